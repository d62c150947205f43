/*
 * States a queued task can hold; saveTask starts each task in WAITING.
 */
package com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.queue.status.state;

public enum MisaRiaQueueTaskState {
    WAITING,
    IN_PROGRESS,
    DONE,
    EXCEPTION
}
