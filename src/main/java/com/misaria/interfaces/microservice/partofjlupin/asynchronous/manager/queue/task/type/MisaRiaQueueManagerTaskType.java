/*
 * Fixed set of delivery modes a queued task can be saved with.
 */
package com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.task.type;

public enum MisaRiaQueueManagerTaskType {

    PUBLISH_TO_FIRST_AVAILABLE_SUBSCRIBER,
    PUBLISH_TO_ALL_AVAILABLE_SUBSCRIBERS,
}
