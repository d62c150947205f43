/*
 * Declares a channel API addressed by a microservice name plus a channel id. openStreamChannel
 * returns a string, and later calls pass that string back as resultChannel. They use it to put
 * results, read the next one with or without removing it, remove it, test for one, and close the
 * channel at once or after a delay.
 */
package com.misaria.interfaces.microservice.partofjlupin.asynchronous.service.channel;

import com.misaria.interfaces.microservice.partofjlupin.asynchronous.service.channel.exception.MisaRiaChannelManagerServiceException;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.status.type.MisaRiaStreamChannelStatusType;

public interface MisaRiaChannelManagerService {

    String openStreamChannel(String microserviceName) throws MisaRiaChannelManagerServiceException;

    /**
     * Argument order differs across methods: the close calls take the channel first and the
     * microservice name second, while the status and result calls take the microservice name
     * first. Both are Strings, so swapping them still compiles.
     */
    void closeStreamChannel(String resultChannel, String microserviceName) throws MisaRiaChannelManagerServiceException;

    void closeStreamChannelWithDelay(String resultChannel, String microserviceName, int timeInMillis) throws MisaRiaChannelManagerServiceException;

    MisaRiaStreamChannelStatusType getMisaRiaStreamChannelStatus(String microserviceName, String resultChannel)
            throws MisaRiaChannelManagerServiceException;

    void putResultToStreamChannel(String microserviceName, String resultChannel, byte[] executionResult)
            throws MisaRiaChannelManagerServiceException;

    /**
     * Reads and removes the next result in one call, where getNextResultFromStreamChannel and
     * removeNextResultFromStreamChannel split the two steps.
     */
    byte[] getNextResultWithRemoveFromStreamChannel(String microserviceName, String resultChannel)
            throws MisaRiaChannelManagerServiceException;

    byte[] getNextResultFromStreamChannel(String microserviceName, String resultChannel)
            throws MisaRiaChannelManagerServiceException;

    void removeNextResultFromStreamChannel(String microserviceName, String resultChannel)
            throws MisaRiaChannelManagerServiceException;

    Boolean isNextElementInStreamChannel(String microserviceName, String resultChannel)
            throws MisaRiaChannelManagerServiceException;
}
