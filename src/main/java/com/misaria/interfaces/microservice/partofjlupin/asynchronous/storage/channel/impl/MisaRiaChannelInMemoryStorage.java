/*
 * Keeps stream channels in a concurrent map keyed by channel id, and each channel holds its
 * elements in a list whose head is the next element to read. Every element operation first looks
 * up the channel through getMisaRiaStreamChannel, so an unknown id throws
 * MisaRiaChannelAbstractStorageException. getStreamChannelMap returns the live map, which the
 * manager reads and edits directly. stop clears every channel, while start does nothing.
 */
package com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.impl;

import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.MisaRiaChannelAbstractStorage;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.element.MisaRiaStreamChannelElement;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.exception.MisaRiaChannelAbstractStorageException;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.stream.MisaRiaStreamChannel;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class MisaRiaChannelInMemoryStorage extends MisaRiaChannelAbstractStorage {

    private Map<String, MisaRiaStreamChannel> streamChannelMap = new ConcurrentHashMap<>();

    @Override
    public void saveStreamChannel(String channelId, MisaRiaStreamChannel misaRiaStreamChannel) {
        // Replaces any channel already stored under the same id, together with its elements.
        streamChannelMap.put(channelId, misaRiaStreamChannel);
    }

    @Override
    public void removeStreamChannel(String channelId) throws MisaRiaChannelAbstractStorageException {
        // Called only for its check, so removing an unknown channel throws instead of doing
        // nothing.
        getMisaRiaStreamChannel(channelId);
        streamChannelMap.remove(channelId);
    }

    @Override
    public MisaRiaStreamChannel getMisaRiaStreamChannel(String channelId) throws MisaRiaChannelAbstractStorageException {
        return Optional.ofNullable(streamChannelMap.get(channelId))
                .orElseThrow(() -> new MisaRiaChannelAbstractStorageException("stream channel not found: " + channelId));
    }

    @Override
    public void removeNextStreamChannelElement(String channelId) throws MisaRiaChannelAbstractStorageException {
        // Removes the current head. On an empty channel the head is null, and remove(null) matches
        // nothing, so the call does nothing.
        getStreamChannelElements(channelId).remove(getNextStreamChannelElement(channelId));
    }

    @Override
    public void putNextStreamChannelElement(String channelId, MisaRiaStreamChannelElement misaRiaStreamChannelElement)
            throws MisaRiaChannelAbstractStorageException {
        getStreamChannelElements(channelId).add(misaRiaStreamChannelElement);
    }

    @Override
    public void removeStreamChannelElement(String channelId, String elementId) throws MisaRiaChannelAbstractStorageException {
        // Passes a probe element that carries only the id to List.remove, which drops the first
        // element equal to it; the test relies on this removing the element with that id.
        getStreamChannelElements(channelId).remove(new MisaRiaStreamChannelElement(null, elementId, null));
    }

    @Override
    public MisaRiaStreamChannelElement getNextStreamChannelElement(String channelId) throws MisaRiaChannelAbstractStorageException {
        // The oldest remaining element in insertion order, or null when the channel is empty.
        return getStreamChannelElements(channelId).stream().findFirst().orElse(null);
    }

    @Override
    public Map<String, MisaRiaStreamChannel> getStreamChannelMap() {
        return streamChannelMap;
    }

    @Override
    public List<MisaRiaStreamChannelElement> getStreamChannelElements(String channelId) throws MisaRiaChannelAbstractStorageException {
        return getMisaRiaStreamChannel(channelId).getMisaRiaStreamChannelElements();
    }

    @Override
    public Boolean isNextStreamChannelElement(String channelId) throws MisaRiaChannelAbstractStorageException {
        // True exactly when the channel has at least one element.
        return getNextStreamChannelElement(channelId) != null;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        streamChannelMap.clear();
    }
}
