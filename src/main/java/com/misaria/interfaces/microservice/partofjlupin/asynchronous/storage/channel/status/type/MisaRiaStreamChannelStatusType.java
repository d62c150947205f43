/*
 * Stream channel states a status lookup can report: open, or no channel for the id.
 */
package com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.status.type;

public enum MisaRiaStreamChannelStatusType {
    STREAM_CHANNEL_OPEN,
    STREAM_CHANNEL_NOT_EXISTS
}
