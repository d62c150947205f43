/*
 * Manages stream channels held in a storage object, and wraps each storage call so that any
 * failure surfaces as MisaRiaChannelManagerException. A channel is created OPEN, stamped with the
 * current time, and receives elements tagged with a time and a random id; reads take the head of
 * its element list. The single-thread scheduler behind removeStreamChannelWithDelay exists only
 * between start and stop. stop shuts that scheduler down, cancelling removals still pending, and
 * then stops the storage.
 */
package com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.channel.impl;

import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.channel.MisaRiaChannelManager;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.channel.exception.MisaRiaChannelManagerException;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.MisaRiaChannelAbstractStorage;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.element.MisaRiaStreamChannelElement;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.status.MisaRiaStreamChannelStatus;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.status.type.MisaRiaStreamChannelStatusType;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.stream.MisaRiaStreamChannel;

import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MisaRiaChannelManagerImpl implements MisaRiaChannelManager {

    private MisaRiaChannelAbstractStorage misaRiaChannelAbstractStorage;
    /**
     * volatile so that isStarted on any thread sees the value written by start or stop; null means
     * not started.
     */
    private volatile ScheduledExecutorService scheduledExecutorService;

    public MisaRiaChannelManagerImpl(MisaRiaChannelAbstractStorage misaRiaChannelAbstractStorage) {
        this.misaRiaChannelAbstractStorage = misaRiaChannelAbstractStorage;
    }

    @Override
    public boolean isStarted() {
        return scheduledExecutorService != null;
    }

    @Override
    public void start() {
        misaRiaChannelAbstractStorage.start();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public void stop() {
        // Needs a prior start, since the field is null otherwise; shutdownNow cancels any delayed
        // removal that has not yet run.
        scheduledExecutorService.shutdownNow();
        scheduledExecutorService = null;
        misaRiaChannelAbstractStorage.stop();
    }

    @Override
    public void saveStreamChannel(String channelId) throws MisaRiaChannelManagerException {
        storage(() -> {
            // A new channel starts with no elements and an OPEN status stamped with the current
            // time.
            misaRiaChannelAbstractStorage.saveStreamChannel(channelId, new MisaRiaStreamChannel(
                    new MisaRiaStreamChannelStatus(System.currentTimeMillis(), MisaRiaStreamChannelStatusType.STREAM_CHANNEL_OPEN)));
            return null;
        });
    }

    @Override
    public void removeStreamChannelImmediately(String channelId) throws MisaRiaChannelManagerException {
        storage(() -> { misaRiaChannelAbstractStorage.removeStreamChannel(channelId); return null; });
    }

    @Override
    public void removeStreamChannelWithDelay(String channelId, int timeInMilliseconds) {
        // Needs a prior start. Removes straight from the storage map on the scheduler thread,
        // skipping the storage's existence check, so an id that is already gone is simply ignored.
        scheduledExecutorService.schedule(() -> misaRiaChannelAbstractStorage.getStreamChannelMap().remove(channelId),
                timeInMilliseconds, TimeUnit.MILLISECONDS);
    }

    @Override
    public MisaRiaStreamChannelStatusType getMisaRiaStreamChannelStatusType(String channelId) {
        // Reads the map directly, so an unknown id yields STREAM_CHANNEL_NOT_EXISTS instead of an
        // exception.
        MisaRiaStreamChannel misaRiaStreamChannel = misaRiaChannelAbstractStorage.getStreamChannelMap().get(channelId);
        return misaRiaStreamChannel == null ? MisaRiaStreamChannelStatusType.STREAM_CHANNEL_NOT_EXISTS
                : misaRiaStreamChannel.getMisaRiaStreamChannelStatus().getMisaRiaStreamChannelStatusType();
    }

    @Override
    public void putResultToStreamChannel(String channelId, byte[] executionResult) throws MisaRiaChannelManagerException {
        storage(() -> {
            misaRiaChannelAbstractStorage.putNextStreamChannelElement(channelId,
                    new MisaRiaStreamChannelElement(System.currentTimeMillis(), UUID.randomUUID().toString(), executionResult));
            return null;
        });
    }

    @Override
    public byte[] getNextResultFromStreamChannel(String channelId) throws MisaRiaChannelManagerException {
        MisaRiaStreamChannelElement misaRiaStreamChannelElement =
                storage(() -> misaRiaChannelAbstractStorage.getNextStreamChannelElement(channelId));
        // An empty channel gives a null element, which turns into a null result rather than an
        // error.
        return misaRiaStreamChannelElement == null ? null : misaRiaStreamChannelElement.getContent();
    }

    @Override
    public void removeNextResultFromStreamChannel(String channelId) throws MisaRiaChannelManagerException {
        storage(() -> { misaRiaChannelAbstractStorage.removeNextStreamChannelElement(channelId); return null; });
    }

    @Override
    public Boolean isNextElementInStreamChannel(String channelId) throws MisaRiaChannelManagerException {
        return storage(() -> misaRiaChannelAbstractStorage.isNextStreamChannelElement(channelId));
    }

    /**
     * Runs the storage action and turns any checked or runtime exception into the manager
     * exception, keeping the message and the cause.
     */
    private <T> T storage(Callable<T> callable) throws MisaRiaChannelManagerException {
        try {
            return callable.call();
        } catch (Exception e) {
            throw new MisaRiaChannelManagerException(e.getMessage(), e);
        }
    }
}
