/*
 * Checked exception the channel service throws when no manager is registered for a name or a
 * manager call fails.
 */
package com.misaria.interfaces.microservice.partofjlupin.asynchronous.service.channel.exception;

public class MisaRiaChannelManagerServiceException extends Exception {
    public MisaRiaChannelManagerServiceException(String s) {
        super(s);
    }

    public MisaRiaChannelManagerServiceException(String s, Throwable throwable) {
        super(s, throwable);
    }
}
