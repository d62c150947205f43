/*
 * Exercises the in-memory stream channel stack and the queue manager through their public calls.
 * The first test opens two channels under "ms" and schedules one for delayed removal. It then
 * fills the other with three one-byte results, deletes the middle one by element id, and checks
 * that reads come back in put order and fail once the channel is closed or the name is unknown.
 * The second test follows two tasks through status, result, removal and failure handling. Each
 * test starts the manager it uses and stops it at the end.
 */
package com.misaria.interfaces.microservice.partofjlupin.asynchronous;

import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.channel.impl.MisaRiaChannelManagerImpl;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.exception.MisaRiaQueueManagerException;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.exception.MisaRiaQueueManagerTaskResultNotFoundException;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.exception.MisaRiaQueueManagerTaskStatusNotFoundException;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.impl.MisaRiaQueueManagerImpl;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.service.channel.exception.MisaRiaChannelManagerServiceException;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.service.channel.impl.MisaRiaChannelManagerServiceImpl;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.impl.MisaRiaChannelInMemoryStorage;
import org.junit.Test;

import java.util.Collections;

import static com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.task.type.MisaRiaQueueManagerTaskType.*;
import static com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.status.type.MisaRiaStreamChannelStatusType.*;
import static com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.queue.status.state.MisaRiaQueueTaskState.*;
import static org.junit.Assert.*;

public class MisaRiaAsynchronousTest {

    /**
     * Kept as a field so the test can reach element ids and removal by element id, which the
     * service does not offer.
     */
    private MisaRiaChannelInMemoryStorage misaRiaChannelInMemoryStorage = new MisaRiaChannelInMemoryStorage();
    private MisaRiaChannelManagerImpl misaRiaChannelManager = new MisaRiaChannelManagerImpl(misaRiaChannelInMemoryStorage);
    private MisaRiaChannelManagerServiceImpl misaRiaChannelManagerService =
            new MisaRiaChannelManagerServiceImpl(Collections.singletonMap("ms", misaRiaChannelManager));
    private MisaRiaQueueManagerImpl misaRiaQueueManager = new MisaRiaQueueManagerImpl();

    @Test
    public void streamChannelResultsComeBackInPutOrderUntilClosed() throws Exception {
        misaRiaChannelManager.start();
        String channel = misaRiaChannelManagerService.openStreamChannel("ms");
        String delayedChannel = misaRiaChannelManagerService.openStreamChannel("ms");
        // The channel is checked as still open right after this call, because the 200 ms removal
        // has not yet run.
        misaRiaChannelManagerService.closeStreamChannelWithDelay(delayedChannel, "ms", 200);
        assertEquals(STREAM_CHANNEL_OPEN, misaRiaChannelManagerService.getMisaRiaStreamChannelStatus("ms", delayedChannel));
        for (byte result = 1; result <= 3; result++) {
            misaRiaChannelManagerService.putResultToStreamChannel("ms", channel, new byte[]{result});
        }
        // Index 1 holds the element with byte 2, so the channel is left with 1 then 3.
        misaRiaChannelInMemoryStorage.removeStreamChannelElement(channel,
                misaRiaChannelInMemoryStorage.getStreamChannelElements(channel).get(1).getElementId());
        // Reading without removing leaves 1 at the head, so the next line sees 1 again.
        assertArrayEquals(new byte[]{1}, misaRiaChannelManagerService.getNextResultFromStreamChannel("ms", channel));
        assertArrayEquals(new byte[]{1}, misaRiaChannelManagerService.getNextResultWithRemoveFromStreamChannel("ms", channel));
        assertArrayEquals(new byte[]{3}, misaRiaChannelManagerService.getNextResultWithRemoveFromStreamChannel("ms", channel));
        assertFalse(misaRiaChannelManagerService.isNextElementInStreamChannel("ms", channel));
        misaRiaChannelManagerService.closeStreamChannel(channel, "ms");
        // The channel is gone, so the storage lookup fails and the error reaches the caller
        // wrapped as a service exception.
        assertThrows(MisaRiaChannelManagerServiceException.class,
                () -> misaRiaChannelManagerService.putResultToStreamChannel("ms", channel, new byte[]{4}));
        assertThrows(MisaRiaChannelManagerServiceException.class, () -> misaRiaChannelManagerService.openStreamChannel("other"));
        // Polls every 50 ms for up to 100 rounds, about 5 seconds, so the check waits for the
        // scheduler without relying on a single fixed sleep.
        for (int i = 0; i < 100 && misaRiaChannelManager.getMisaRiaStreamChannelStatusType(delayedChannel) == STREAM_CHANNEL_OPEN; i++) {
            Thread.sleep(50);
        }
        assertEquals(STREAM_CHANNEL_NOT_EXISTS, misaRiaChannelManager.getMisaRiaStreamChannelStatusType(delayedChannel));
        misaRiaChannelManager.stop();
        assertFalse(misaRiaChannelManager.isStarted());
    }

    @Test
    public void taskIsFollowedUntilItsInformationIsRemoved() throws Exception {
        misaRiaQueueManager.start();
        // An empty parameter array and a null input parameter are enough to create a task.
        String taskId = misaRiaQueueManager.saveTask(PUBLISH_TO_FIRST_AVAILABLE_SUBSCRIBER, "M", "s", "u", new byte[0][], null);
        String otherTaskId = misaRiaQueueManager.saveTask(PUBLISH_TO_ALL_AVAILABLE_SUBSCRIBERS, "M", "s", "u", new byte[0][], null);
        assertEquals(WAITING, misaRiaQueueManager.getTaskStatus(otherTaskId));
        // No result has been saved yet, so the getter throws instead of returning null.
        assertThrows(MisaRiaQueueManagerTaskResultNotFoundException.class, () -> misaRiaQueueManager.getTaskResult(taskId));
        misaRiaQueueManager.saveTaskResult(taskId, new byte[]{7});
        misaRiaQueueManager.setTaskStatus(taskId, DONE);
        assertEquals(DONE, misaRiaQueueManager.getTaskStatus(taskId));
        assertArrayEquals(new byte[]{7}, misaRiaQueueManager.getTaskResult(taskId));
        misaRiaQueueManager.removeAllTaskInformation(taskId);
        assertThrows(MisaRiaQueueManagerTaskStatusNotFoundException.class, () -> misaRiaQueueManager.getTaskStatus(taskId));
        // After removal the id is missing from the details map, so setTaskStatus fails its check.
        assertThrows(MisaRiaQueueManagerException.class, () -> misaRiaQueueManager.setTaskStatus(taskId, DONE));
        // The other task is still WAITING here; the handler sets EXCEPTION and stores the message
        // as UTF-8 bytes.
        misaRiaQueueManager.handleTaskExecuteException(otherTaskId, "failed");
        assertEquals(EXCEPTION, misaRiaQueueManager.getTaskStatus(otherTaskId));
        assertEquals("failed", new String(misaRiaQueueManager.getTaskResult(otherTaskId), "UTF-8"));
        // stop clears every task map and resets the flag that isStarted reports.
        misaRiaQueueManager.stop();
        assertFalse(misaRiaQueueManager.isStarted());
    }
}
