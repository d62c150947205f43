/*
 * Declares the contract for a startable store of stream channels keyed by channel id, each holding
 * byte-array results. Callers save a channel, put results into it, check for a next result, read
 * it and remove it in separate calls. The channel is then dropped either at once or after a delay.
 */
package com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.channel;

import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.channel.exception.MisaRiaChannelManagerException;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.status.type.MisaRiaStreamChannelStatusType;

public interface MisaRiaChannelManager {

    boolean isStarted();

    void start() throws MisaRiaChannelManagerException;

    void stop() throws MisaRiaChannelManagerException;

    void saveStreamChannel(String channelId) throws MisaRiaChannelManagerException;

    void removeStreamChannelImmediately(String channelId) throws MisaRiaChannelManagerException;

    /**
     * The delay is an int of milliseconds, so the longest delay it can express is
     * Integer.MAX_VALUE ms, about 24.8 days.
     */
    void removeStreamChannelWithDelay(String channelId, int timeInMilliseconds) throws MisaRiaChannelManagerException;

    MisaRiaStreamChannelStatusType getMisaRiaStreamChannelStatusType(String channelId) throws MisaRiaChannelManagerException;

    void putResultToStreamChannel(String channelId, byte[] executionResult) throws MisaRiaChannelManagerException;

    byte[] getNextResultFromStreamChannel(String channelId) throws MisaRiaChannelManagerException;

    void removeNextResultFromStreamChannel(String channelId) throws MisaRiaChannelManagerException;

    Boolean isNextElementInStreamChannel(String channelId) throws MisaRiaChannelManagerException;
}
