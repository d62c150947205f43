/*
 * Tracks queued tasks in three concurrent maps keyed by a random task id: the call details, the
 * current state, and the result bytes. saveTask creates the details and sets the WAITING state.
 * setTaskStatus and saveTaskResult accept only ids still present in the details map, while each
 * getter looks only in its own map and throws a not-found exception when that map has no entry.
 * removeAllTaskInformation drops one task and stop drops all of them; the started flag is only
 * reported by isStarted, and no other method checks it.
 */
package com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.impl;

import com.misaria.interfaces.common.to.MisaRiaInputParameter;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.MisaRiaQueueManager;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.exception.MisaRiaQueueManagerException;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.exception.MisaRiaQueueManagerTaskResultNotFoundException;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.exception.MisaRiaQueueManagerTaskStatusNotFoundException;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.task.type.MisaRiaQueueManagerTaskType;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.queue.status.state.MisaRiaQueueTaskState;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MisaRiaQueueManagerImpl implements MisaRiaQueueManager {

    /**
     * Stores the call details as an array in the order type, class name, subject name, user id,
     * parameter arrays, input parameter; nothing here reads them back, only their presence is
     * checked.
     */
    private Map<String, Object[]> taskMap = new ConcurrentHashMap<>();
    private Map<String, MisaRiaQueueTaskState> taskStateMap = new ConcurrentHashMap<>();
    private Map<String, byte[]> taskResultMap = new ConcurrentHashMap<>();
    private volatile boolean started;

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
        taskMap.clear();
        taskStateMap.clear();
        taskResultMap.clear();
    }

    @Override
    public String saveTask(MisaRiaQueueManagerTaskType misaRiaQueueManagerTaskType, String memberClassName,
                           String memberSubjectUniqueName, String userId, byte[][] memberCallerParametersAsByteArrays,
                           MisaRiaInputParameter misaRiaInputParameter) {
        String taskId = UUID.randomUUID().toString();
        // Details and state are written under the same id before the id is returned, so a caller
        // never sees an id that has no state.
        taskMap.put(taskId, new Object[]{misaRiaQueueManagerTaskType, memberClassName, memberSubjectUniqueName, userId,
                memberCallerParametersAsByteArrays, misaRiaInputParameter});
        taskStateMap.put(taskId, MisaRiaQueueTaskState.WAITING);
        return taskId;
    }

    @Override
    public void setTaskStatus(String taskId, MisaRiaQueueTaskState misaRiaQueueTaskState) throws MisaRiaQueueManagerException {
        checkTask(taskId);
        // Any state may replace any other; no order of transitions is enforced.
        taskStateMap.put(taskId, misaRiaQueueTaskState);
    }

    @Override
    public MisaRiaQueueTaskState getTaskStatus(String taskId) throws MisaRiaQueueManagerTaskStatusNotFoundException {
        return Optional.ofNullable(taskStateMap.get(taskId))
                .orElseThrow(() -> new MisaRiaQueueManagerTaskStatusNotFoundException("task status not found: " + taskId));
    }

    @Override
    public byte[] getTaskResult(String taskId) throws MisaRiaQueueManagerTaskResultNotFoundException {
        // A task with no saved result throws instead of returning null, e.g. right after saveTask.
        return Optional.ofNullable(taskResultMap.get(taskId))
                .orElseThrow(() -> new MisaRiaQueueManagerTaskResultNotFoundException("task result not found: " + taskId));
    }

    @Override
    public void saveTaskResult(String taskId, byte[] result) throws MisaRiaQueueManagerException {
        checkTask(taskId);
        taskResultMap.put(taskId, result);
    }

    @Override
    public void removeAllTaskInformation(String taskId) {
        // No existence check, so removing an unknown id does nothing.
        taskMap.remove(taskId);
        taskStateMap.remove(taskId);
        taskResultMap.remove(taskId);
    }

    @Override
    public void handleTaskExecuteException(String taskId, String message) throws MisaRiaQueueManagerException {
        // The status is set first, so an unknown id throws before any result is written; message
        // must not be null, because it is encoded on the next line.
        setTaskStatus(taskId, MisaRiaQueueTaskState.EXCEPTION);
        // The message is stored as UTF-8 bytes, so readers must decode it with the same charset.
        saveTaskResult(taskId, message.getBytes(StandardCharsets.UTF_8));
    }

    private void checkTask(String taskId) throws MisaRiaQueueManagerException {
        if (!taskMap.containsKey(taskId)) {
            throw new MisaRiaQueueManagerException("task not found: " + taskId);
        }
    }
}
