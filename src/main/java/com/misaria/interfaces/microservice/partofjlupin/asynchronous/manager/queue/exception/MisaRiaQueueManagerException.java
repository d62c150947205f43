/*
 * Checked exception for general queue manager failures; the task status and task result not-found
 * exceptions do not extend it.
 */
package com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.exception;

public class MisaRiaQueueManagerException extends Exception {
    public MisaRiaQueueManagerException(String s) {
        super(s);
    }

    public MisaRiaQueueManagerException(String s, Throwable throwable) {
        super(s, throwable);
    }
}
