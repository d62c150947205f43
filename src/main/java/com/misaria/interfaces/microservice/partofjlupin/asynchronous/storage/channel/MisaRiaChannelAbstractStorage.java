/*
 * Abstract backing store that maps channel ids to MisaRiaStreamChannel objects and, per channel,
 * holds MisaRiaStreamChannelElement entries reached through next-element methods or as a full
 * list. Subclasses decide where the data lives, and start and stop bracket its use. Per-channel
 * operations throw MisaRiaChannelAbstractStorageException; the map accessor and lifecycle methods
 * declare none.
 */
package com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel;

import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.element.MisaRiaStreamChannelElement;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.exception.MisaRiaChannelAbstractStorageException;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.stream.MisaRiaStreamChannel;

import java.util.List;
import java.util.Map;

public abstract class MisaRiaChannelAbstractStorage {

    public abstract void saveStreamChannel(String channelId, MisaRiaStreamChannel misaRiaStreamChannel)
            throws MisaRiaChannelAbstractStorageException;

    public abstract void removeStreamChannel(String channelId) throws MisaRiaChannelAbstractStorageException;

    public abstract MisaRiaStreamChannel getMisaRiaStreamChannel(String channelId) throws MisaRiaChannelAbstractStorageException;

    public abstract void removeNextStreamChannelElement(String channelId) throws MisaRiaChannelAbstractStorageException;

    public abstract void putNextStreamChannelElement(String channelId,
                                              MisaRiaStreamChannelElement misaRiaStreamChannelElement)
            throws MisaRiaChannelAbstractStorageException;

    /**
     * Targets an element by its id rather than by position, unlike removeNextStreamChannelElement.
     */
    public abstract void removeStreamChannelElement(String channelId, String elementId) throws MisaRiaChannelAbstractStorageException;

    public abstract MisaRiaStreamChannelElement getNextStreamChannelElement(String channelId) throws MisaRiaChannelAbstractStorageException;

    /**
     * Exposes the whole id-to-channel map; whether it is a live view or a copy is left to the
     * subclass.
     */
    public abstract Map<String, MisaRiaStreamChannel> getStreamChannelMap();

    public abstract List<MisaRiaStreamChannelElement> getStreamChannelElements(String channelId) throws MisaRiaChannelAbstractStorageException;

    /**
     * Returns a boxed Boolean, so unboxing a null from a subclass would throw
     * NullPointerException.
     */
    public abstract Boolean isNextStreamChannelElement(String channelId) throws MisaRiaChannelAbstractStorageException;

    public abstract void start();

    public abstract void stop();

}
