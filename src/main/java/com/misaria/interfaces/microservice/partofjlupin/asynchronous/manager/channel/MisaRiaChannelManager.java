package com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.channel;

import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.channel.exception.MisaRiaChannelManagerException;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.status.type.MisaRiaStreamChannelStatusType;

/**
 * Every operation is keyed by channel id except saving and removing a channel, which take the
 * member principal user id.
 */
public interface MisaRiaChannelManager {

    boolean isStarted();

    void start() throws MisaRiaChannelManagerException;

    void stop() throws MisaRiaChannelManagerException;

    void saveStreamChannel(String memberPrincipalUserId) throws MisaRiaChannelManagerException;

    void removeStreamChannelImmediately(String memberPrincipalUserId) throws MisaRiaChannelManagerException;

    /**
     * The delay is given in milliseconds, and the channel is not removed at once as it is by
     * removeStreamChannelImmediately.
     */
    void removeStreamChannelWithDelay(String memberPrincipalUserId, int timeInMilliseconds) throws MisaRiaChannelManagerException;

    MisaRiaStreamChannelStatusType getMisaRiaStreamChannelStatusType(String channelId) throws MisaRiaChannelManagerException;

    void putResultToStreamChannel(String channelId, byte[] executionResult) throws MisaRiaChannelManagerException;

    /**
     * Reading the next result and removing it are separate calls here, unlike the service's
     * combined read-and-remove.
     */
    byte[] getNextResultFromStreamChannel(String channelId) throws MisaRiaChannelManagerException;

    void removeNextResultFromStreamChannel(String channelId) throws MisaRiaChannelManagerException;

    /**
     * Returns a boxed Boolean, so an unboxing caller can hit null.
     */
    Boolean isNextElementInStreamChannel(String channelId) throws MisaRiaChannelManagerException;
}
