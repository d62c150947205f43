/*
 * Checked exception raised by channel manager operations, with a message and optionally the
 * underlying cause.
 */
package com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.channel.exception;

public class MisaRiaChannelManagerException extends Exception {
    public MisaRiaChannelManagerException(String s) {
        super(s);
    }

    public MisaRiaChannelManagerException(String s, Throwable throwable) {
        super(s, throwable);
    }
}
