package com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.exception;

/**
 * Extends Exception directly, so catching MisaRiaQueueManagerException does not catch it.
 */
public class MisaRiaQueueManagerTaskResultNotFoundException extends Exception {
    public MisaRiaQueueManagerTaskResultNotFoundException(String s) {
        super(s);
    }

    public MisaRiaQueueManagerTaskResultNotFoundException(String s, Throwable throwable) {
        super(s, throwable);
    }
}
