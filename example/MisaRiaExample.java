/*
 * Runs a demo that echoes the command-line arguments through an in-memory stream channel and then
 * through a queue task. A channel manager backed by in-memory storage is registered in a service
 * under the name "echo", and both managers are started. Each argument is put into a fresh channel
 * and drained in put order, and the channel is closed after a delay, with its status printed
 * before and after that delay. All arguments joined by spaces are then saved as a task, given a
 * result and marked DONE, and the state and result are printed before both managers stop.
 */
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.channel.impl.MisaRiaChannelManagerImpl;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.impl.MisaRiaQueueManagerImpl;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.service.channel.impl.MisaRiaChannelManagerServiceImpl;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.impl.MisaRiaChannelInMemoryStorage;

import java.util.Collections;

import static com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.queue.task.type.MisaRiaQueueManagerTaskType.*;
import static com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.queue.status.state.MisaRiaQueueTaskState.*;

public class MisaRiaExample {

    public static void main(String[] args) throws Exception {
        MisaRiaChannelManagerImpl misaRiaChannelManager = new MisaRiaChannelManagerImpl(new MisaRiaChannelInMemoryStorage());
        MisaRiaChannelManagerServiceImpl misaRiaChannelManagerService =
                new MisaRiaChannelManagerServiceImpl(Collections.singletonMap("echo", misaRiaChannelManager));
        MisaRiaQueueManagerImpl misaRiaQueueManager = new MisaRiaQueueManagerImpl();
        // start must run before closeStreamChannelWithDelay, because the scheduler that performs
        // the delayed removal only exists after start.
        misaRiaChannelManager.start();
        misaRiaQueueManager.start();

        String channel = misaRiaChannelManagerService.openStreamChannel("echo");
        for (String arg : args) {
            misaRiaChannelManagerService.putResultToStreamChannel("echo", channel, arg.getBytes());
        }
        // Each pass reads and removes the head element, so the arguments print in the order they
        // were put.
        while (misaRiaChannelManagerService.isNextElementInStreamChannel("echo", channel)) {
            System.out.println(new String(misaRiaChannelManagerService.getNextResultWithRemoveFromStreamChannel("echo", channel)));
        }
        misaRiaChannelManagerService.closeStreamChannelWithDelay(channel, "echo", 100);
        // The 0 ms check runs before the 100 ms removal, normally printing the open status; the
        // 300 ms check runs after it, normally printing STREAM_CHANNEL_NOT_EXISTS.
        for (int wait : new int[]{0, 300}) {
            Thread.sleep(wait);
            System.out.println(misaRiaChannelManager.getMisaRiaStreamChannelStatusType(channel));
        }

        byte[] words = String.join(" ", args).getBytes();
        // The new task starts in WAITING, and that state is what the next line prints next to the
        // id.
        String taskId = misaRiaQueueManager.saveTask(PUBLISH_TO_FIRST_AVAILABLE_SUBSCRIBER, "Echo", "echo", "user", new byte[][]{words}, null);
        System.out.println(taskId + " " + misaRiaQueueManager.getTaskStatus(taskId));
        misaRiaQueueManager.saveTaskResult(taskId, words);
        misaRiaQueueManager.setTaskStatus(taskId, DONE);
        System.out.println(misaRiaQueueManager.getTaskStatus(taskId) + " " + new String(misaRiaQueueManager.getTaskResult(taskId)));
        // stop clears the channel storage and every task map, so nothing survives into another
        // run.
        misaRiaChannelManager.stop();
        misaRiaQueueManager.stop();
    }
}
