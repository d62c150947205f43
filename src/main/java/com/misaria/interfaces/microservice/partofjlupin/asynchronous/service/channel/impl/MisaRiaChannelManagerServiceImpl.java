/*
 * Routes stream channel operations to a channel manager chosen by microservice name from the map
 * given at construction. Each public method passes a lambda to manager, which looks up the name
 * and throws MisaRiaChannelManagerServiceException when no manager is registered. It also rewraps
 * any MisaRiaChannelManagerException in that same service exception, keeping the message and the
 * cause. Channel ids are random UUID strings created when a channel is opened, and callers pass
 * that id back on later calls. The close methods take the channel before the name, while the other
 * methods take the name first.
 */
package com.misaria.interfaces.microservice.partofjlupin.asynchronous.service.channel.impl;

import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.channel.MisaRiaChannelManager;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.channel.exception.MisaRiaChannelManagerException;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.service.channel.MisaRiaChannelManagerService;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.service.channel.exception.MisaRiaChannelManagerServiceException;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.status.type.MisaRiaStreamChannelStatusType;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public class MisaRiaChannelManagerServiceImpl implements MisaRiaChannelManagerService {

    /**
     * Own callback type, because the lambdas must be able to throw the checked manager exception,
     * which the java.util.function interfaces do not allow.
     */
    private interface ManagerCall<T> {
        T call(MisaRiaChannelManager misaRiaChannelManager) throws MisaRiaChannelManagerException;
    }

    /**
     * The caller's map is held by reference, so lookups see any later change the caller makes to
     * it.
     */
    private Map<String, MisaRiaChannelManager> misaRiaChannelManagerMap;

    public MisaRiaChannelManagerServiceImpl(Map<String, MisaRiaChannelManager> misaRiaChannelManagerMap) {
        this.misaRiaChannelManagerMap = misaRiaChannelManagerMap;
    }

    @Override
    public String openStreamChannel(String microserviceName) throws MisaRiaChannelManagerServiceException {
        // The id is made before the lookup, so an unknown name opens no channel and throws instead
        // of returning the id.
        String resultChannel = UUID.randomUUID().toString();
        return manager(microserviceName, misaRiaChannelManager -> {
            misaRiaChannelManager.saveStreamChannel(resultChannel);
            return resultChannel;
        });
    }

    @Override
    public void closeStreamChannel(String resultChannel, String microserviceName) throws MisaRiaChannelManagerServiceException {
        manager(microserviceName, misaRiaChannelManager -> {
            misaRiaChannelManager.removeStreamChannelImmediately(resultChannel);
            return null;
        });
    }

    @Override
    public void closeStreamChannelWithDelay(String resultChannel, String microserviceName, int timeInMillis)
            throws MisaRiaChannelManagerServiceException {
        manager(microserviceName, misaRiaChannelManager -> {
            // Returns as soon as the removal is scheduled; the channel stays readable until the
            // manager's scheduler runs the removal.
            misaRiaChannelManager.removeStreamChannelWithDelay(resultChannel, timeInMillis);
            return null;
        });
    }

    @Override
    public MisaRiaStreamChannelStatusType getMisaRiaStreamChannelStatus(String microserviceName, String resultChannel)
            throws MisaRiaChannelManagerServiceException {
        // An unknown channel yields STREAM_CHANNEL_NOT_EXISTS rather than an exception.
        return manager(microserviceName, misaRiaChannelManager -> misaRiaChannelManager.getMisaRiaStreamChannelStatusType(resultChannel));
    }

    @Override
    public void putResultToStreamChannel(String microserviceName, String resultChannel, byte[] executionResult)
            throws MisaRiaChannelManagerServiceException {
        manager(microserviceName, misaRiaChannelManager -> {
            misaRiaChannelManager.putResultToStreamChannel(resultChannel, executionResult);
            return null;
        });
    }

    @Override
    public byte[] getNextResultWithRemoveFromStreamChannel(String microserviceName, String resultChannel)
            throws MisaRiaChannelManagerServiceException {
        // Peek first; null means the channel is empty, so nothing is removed, e.g. an empty
        // channel returns null and is left untouched. The removal is a separate call that takes
        // whatever is at the head at that moment.
        byte[] executionResult = getNextResultFromStreamChannel(microserviceName, resultChannel);
        if (executionResult != null) {
            removeNextResultFromStreamChannel(microserviceName, resultChannel);
        }
        return executionResult;
    }

    @Override
    public byte[] getNextResultFromStreamChannel(String microserviceName, String resultChannel)
            throws MisaRiaChannelManagerServiceException {
        // Null when the channel has no elements; an unknown channel throws.
        return manager(microserviceName, misaRiaChannelManager -> misaRiaChannelManager.getNextResultFromStreamChannel(resultChannel));
    }

    @Override
    public void removeNextResultFromStreamChannel(String microserviceName, String resultChannel)
            throws MisaRiaChannelManagerServiceException {
        manager(microserviceName, misaRiaChannelManager -> {
            misaRiaChannelManager.removeNextResultFromStreamChannel(resultChannel);
            return null;
        });
    }

    @Override
    public Boolean isNextElementInStreamChannel(String microserviceName, String resultChannel)
            throws MisaRiaChannelManagerServiceException {
        // False for an empty channel; an unknown channel throws instead of returning false.
        return manager(microserviceName, misaRiaChannelManager -> misaRiaChannelManager.isNextElementInStreamChannel(resultChannel));
    }

    private <T> T manager(String microserviceName, ManagerCall<T> managerCall) throws MisaRiaChannelManagerServiceException {
        // A name with no registered manager fails here before any channel work, e.g. "other" in
        // the test.
        MisaRiaChannelManager misaRiaChannelManager = Optional.ofNullable(misaRiaChannelManagerMap.get(microserviceName))
                .orElseThrow(() -> new MisaRiaChannelManagerServiceException("no channel manager for microservice: " + microserviceName));
        try {
            return managerCall.call(misaRiaChannelManager);
        } catch (MisaRiaChannelManagerException e) {
            // Keeps the manager's message and nests its exception as the cause.
            throw new MisaRiaChannelManagerServiceException(e.getMessage(), e);
        }
    }
}
