/*
 * Checked exception thrown by channel storage operations, with a message and optionally the cause
 * that triggered it.
 */
package com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.exception;

public class MisaRiaChannelAbstractStorageException extends Exception {
    public MisaRiaChannelAbstractStorageException(String s) {
        super(s);
    }

    public MisaRiaChannelAbstractStorageException(String s, Throwable throwable) {
        super(s, throwable);
    }
}
