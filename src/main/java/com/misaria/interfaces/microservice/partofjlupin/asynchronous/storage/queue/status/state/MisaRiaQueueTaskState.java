package com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.queue.status.state;

/**
 * A queued task's state: WAITING once saved and not yet taken, EXCEPTION when its execution failed.
 */
public enum MisaRiaQueueTaskState {
    WAITING,
    IN_PROGRESS,
    DONE,
    EXCEPTION
}
