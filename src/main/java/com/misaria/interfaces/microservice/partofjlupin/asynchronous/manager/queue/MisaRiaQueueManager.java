/*
 * Declares the contract for a startable task queue. saveTask stores a call described by member
 * class, subject name, user, byte-array parameters and an input parameter, and returns a string
 * task id. That id keys the per-task operations: setting and reading its state, saving and
 * fetching its byte-array result, reporting an execution failure, and removing everything kept for
 * it.
 */
package com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue;

import com.misaria.interfaces.common.to.MisaRiaInputParameter;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.exception.MisaRiaQueueManagerException;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.exception.MisaRiaQueueManagerTaskResultNotFoundException;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.exception.MisaRiaQueueManagerTaskStatusNotFoundException;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.task.type.MisaRiaQueueManagerTaskType;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.queue.status.state.MisaRiaQueueTaskState;

public interface MisaRiaQueueManager {

    boolean isStarted();

    void start() throws MisaRiaQueueManagerException;

    void stop() throws MisaRiaQueueManagerException;

    /**
     * The returned string is the handle for this task; without it the status, result and cleanup
     * calls cannot address the task.
     */
    String saveTask(MisaRiaQueueManagerTaskType misaRiaQueueManagerTaskType,
                    String memberClassName,
                    String memberSubjectUniqueName,
                    String userId,
                    byte[][] memberCallerParametersAsByteArrays,
                    MisaRiaInputParameter misaRiaInputParameter) throws MisaRiaQueueManagerException;

    void setTaskStatus(String taskId, MisaRiaQueueTaskState misaRiaQueueTaskState) throws MisaRiaQueueManagerException;

    /**
     * Throws its own not-found exception, not MisaRiaQueueManagerException, so a catch of the
     * general type misses it.
     */
    MisaRiaQueueTaskState getTaskStatus(String taskId) throws MisaRiaQueueManagerTaskStatusNotFoundException;

    /**
     * Like getTaskStatus, this throws an exception outside the MisaRiaQueueManagerException
     * hierarchy, so callers must catch it separately.
     */
    byte[] getTaskResult(String taskId) throws MisaRiaQueueManagerTaskResultNotFoundException;

    void saveTaskResult(String taskId, byte[] result) throws MisaRiaQueueManagerException;

    void removeAllTaskInformation(String taskId) throws MisaRiaQueueManagerException;

    void handleTaskExecuteException(String taskId, String message) throws MisaRiaQueueManagerException;
}
