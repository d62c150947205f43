/*
 * Holds a stream channel's status and its ordered element list. The list is returned live, so
 * storage code adds and removes elements through the getter. The copy-on-write list lets readers
 * iterate while other threads change it, with each write copying the backing array.
 */
package com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.stream;

import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.element.MisaRiaStreamChannelElement;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.status.MisaRiaStreamChannelStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MisaRiaStreamChannel {

    private MisaRiaStreamChannelStatus misaRiaStreamChannelStatus;
    /**
     * Elements are only appended, so index 0 is always the oldest element still present.
     */
    private List<MisaRiaStreamChannelElement> misaRiaStreamChannelElements = new CopyOnWriteArrayList<>();

    public MisaRiaStreamChannel(MisaRiaStreamChannelStatus misaRiaStreamChannelStatus) {
        this.misaRiaStreamChannelStatus = misaRiaStreamChannelStatus;
    }

    public MisaRiaStreamChannelStatus getMisaRiaStreamChannelStatus() {
        return misaRiaStreamChannelStatus;
    }

    public List<MisaRiaStreamChannelElement> getMisaRiaStreamChannelElements() {
        return misaRiaStreamChannelElements;
    }
}
