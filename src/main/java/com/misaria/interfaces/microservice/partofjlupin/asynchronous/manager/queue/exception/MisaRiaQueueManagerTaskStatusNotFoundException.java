package com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.exception;

/**
 * Extends Exception directly, so catching MisaRiaQueueManagerException does not catch it.
 */
public class MisaRiaQueueManagerTaskStatusNotFoundException extends Exception {
    public MisaRiaQueueManagerTaskStatusNotFoundException(String s) {
        super(s);
    }

    public MisaRiaQueueManagerTaskStatusNotFoundException(String s, Throwable throwable) {
        super(s, throwable);
    }
}
