/*
 * Pairs a stream channel status type with a time in milliseconds, both boxed or object values that
 * may be null.
 */
package com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.status;

import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.status.type.MisaRiaStreamChannelStatusType;

public class MisaRiaStreamChannelStatus {

    private Long putTimeInMillis;
    private MisaRiaStreamChannelStatusType misaRiaStreamChannelStatusType;

    public MisaRiaStreamChannelStatus(Long putTimeInMillis, MisaRiaStreamChannelStatusType misaRiaStreamChannelStatusType) {
        this.putTimeInMillis = putTimeInMillis;
        this.misaRiaStreamChannelStatusType = misaRiaStreamChannelStatusType;
    }

    public Long getPutTimeInMillis() {
        return putTimeInMillis;
    }

    public MisaRiaStreamChannelStatusType getMisaRiaStreamChannelStatusType() {
        return misaRiaStreamChannelStatusType;
    }

    /**
     * For a time of 1000 and an open channel this prints
     * MisaRiaStreamChannelStatus{putTimeInMillis=1000,
     * misaRiaStreamChannelStatusType=STREAM_CHANNEL_OPEN}. Null fields print as null.
     */
    @Override
    public String toString() {
        return "MisaRiaStreamChannelStatus{" +
                "putTimeInMillis=" + putTimeInMillis +
                ", misaRiaStreamChannelStatusType=" + misaRiaStreamChannelStatusType +
                '}';
    }
}
