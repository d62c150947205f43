package com.misaria.interfaces.microservice.partofjlupin.asynchronous;

import com.misaria.interfaces.common.to.MisaRiaInputParameter;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.exception.MisaRiaQueueManagerException;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.exception.MisaRiaQueueManagerTaskResultNotFoundException;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.exception.MisaRiaQueueManagerTaskStatusNotFoundException;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.impl.MisaRiaQueueManagerImpl;
import org.junit.Before;
import org.junit.Test;

import static com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.task.type.MisaRiaQueueManagerTaskType.PUBLISH_TO_ALL_AVAILABLE_SUBSCRIBERS;
import static com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.task.type.MisaRiaQueueManagerTaskType.PUBLISH_TO_FIRST_AVAILABLE_SUBSCRIBER;
import static com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.queue.status.state.MisaRiaQueueTaskState.*;
import static org.junit.Assert.*;

public class MisaRiaQueueManagerTest {

    private MisaRiaQueueManagerImpl misaRiaQueueManagerImpl = new MisaRiaQueueManagerImpl();

    @Before
    public void start() {
        misaRiaQueueManagerImpl.start();
        assertTrue(misaRiaQueueManagerImpl.isStarted());
    }

    private String saveTask() throws Exception {
        return misaRiaQueueManagerImpl.saveTask(PUBLISH_TO_FIRST_AVAILABLE_SUBSCRIBER, "Member", "subject", "user",
                new byte[][]{{1}}, new MisaRiaInputParameter());
    }

    @Test
    public void taskIsFollowedUntilItsInformationIsRemoved() throws Exception {
        String taskId = saveTask();
        String otherTaskId = misaRiaQueueManagerImpl.saveTask(PUBLISH_TO_ALL_AVAILABLE_SUBSCRIBERS, "Member", "subject",
                "user", new byte[0][], new MisaRiaInputParameter());
        assertNotEquals(taskId, otherTaskId);
        assertEquals(WAITING, misaRiaQueueManagerImpl.getTaskStatus(otherTaskId));
        misaRiaQueueManagerImpl.setTaskStatus(taskId, IN_PROGRESS);
        assertEquals(IN_PROGRESS, misaRiaQueueManagerImpl.getTaskStatus(taskId));
        try {
            misaRiaQueueManagerImpl.getTaskResult(taskId);
            fail();
        } catch (MisaRiaQueueManagerTaskResultNotFoundException expected) {
        }
        misaRiaQueueManagerImpl.saveTaskResult(taskId, new byte[]{7});
        misaRiaQueueManagerImpl.setTaskStatus(taskId, DONE);
        assertEquals(DONE, misaRiaQueueManagerImpl.getTaskStatus(taskId));
        assertArrayEquals(new byte[]{7}, misaRiaQueueManagerImpl.getTaskResult(taskId));
        misaRiaQueueManagerImpl.removeAllTaskInformation(taskId);
        try {
            misaRiaQueueManagerImpl.getTaskStatus(taskId);
            fail();
        } catch (MisaRiaQueueManagerTaskStatusNotFoundException expected) {
        }
        misaRiaQueueManagerImpl.stop();
        assertFalse(misaRiaQueueManagerImpl.isStarted());
    }

    @Test
    public void failedExecutionKeepsItsMessageAsResult() throws Exception {
        String taskId = saveTask();
        misaRiaQueueManagerImpl.handleTaskExecuteException(taskId, "failed");
        assertEquals(EXCEPTION, misaRiaQueueManagerImpl.getTaskStatus(taskId));
        assertEquals("failed", new String(misaRiaQueueManagerImpl.getTaskResult(taskId), "UTF-8"));
    }

    @Test(expected = MisaRiaQueueManagerException.class)
    public void stateOfAnUnknownTaskThrows() throws Exception {
        misaRiaQueueManagerImpl.setTaskStatus("unknown", DONE);
    }
}
