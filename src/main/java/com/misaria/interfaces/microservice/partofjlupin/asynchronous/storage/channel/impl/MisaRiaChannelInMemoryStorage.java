package com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.impl;

import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.MisaRiaChannelAbstractStorage;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.element.MisaRiaStreamChannelElement;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.exception.MisaRiaChannelAbstractStorageException;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.stream.MisaRiaStreamChannel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MisaRiaChannelInMemoryStorage extends MisaRiaChannelAbstractStorage {

    private Map<String, MisaRiaStreamChannel> streamChannelMap = new ConcurrentHashMap<>();

    @Override
    public void saveStreamChannel(String memberPrincipalUserId, MisaRiaStreamChannel misaRiaStreamChannel) {
        streamChannelMap.put(memberPrincipalUserId, misaRiaStreamChannel);
    }

    @Override
    public void removeStreamChannel(String channelId) throws MisaRiaChannelAbstractStorageException {
        if (streamChannelMap.remove(channelId) == null) {
            throw new MisaRiaChannelAbstractStorageException("stream channel not found: " + channelId);
        }
    }

    @Override
    public MisaRiaStreamChannel getMisaRiaStreamChannel(String channelId) throws MisaRiaChannelAbstractStorageException {
        MisaRiaStreamChannel misaRiaStreamChannel = streamChannelMap.get(channelId);
        if (misaRiaStreamChannel == null) {
            throw new MisaRiaChannelAbstractStorageException("stream channel not found: " + channelId);
        }
        return misaRiaStreamChannel;
    }

    @Override
    public void removeNextStreamChannelElement(String channelId) throws MisaRiaChannelAbstractStorageException {
        List<MisaRiaStreamChannelElement> misaRiaStreamChannelElements = getStreamChannelElements(channelId);
        if (!misaRiaStreamChannelElements.isEmpty()) {
            misaRiaStreamChannelElements.remove(0);
        }
    }

    @Override
    public void putNextStreamChannelElement(String channelId, MisaRiaStreamChannelElement misaRiaStreamChannelElement)
            throws MisaRiaChannelAbstractStorageException {
        getStreamChannelElements(channelId).add(misaRiaStreamChannelElement);
    }

    @Override
    public void removeStreamChannelElement(String channelId, String elementId) throws MisaRiaChannelAbstractStorageException {
        getStreamChannelElements(channelId).remove(new MisaRiaStreamChannelElement(null, elementId, null));
    }

    @Override
    public MisaRiaStreamChannelElement getNextStreamChannelElement(String channelId) throws MisaRiaChannelAbstractStorageException {
        List<MisaRiaStreamChannelElement> misaRiaStreamChannelElements = getStreamChannelElements(channelId);
        return misaRiaStreamChannelElements.isEmpty() ? null : misaRiaStreamChannelElements.get(0);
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
        return !getStreamChannelElements(channelId).isEmpty();
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        streamChannelMap.clear();
    }
}
