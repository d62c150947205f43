package com.misaria.interfaces.microservice.partofjlupin.asynchronous;

import com.misaria.interfaces.microservice.partofjlupin.asynchronous.manager.channel.impl.MisaRiaChannelManagerImpl;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.service.channel.exception.MisaRiaChannelManagerServiceException;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.service.channel.impl.MisaRiaChannelManagerServiceImpl;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.element.MisaRiaStreamChannelElement;
import com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.impl.MisaRiaChannelInMemoryStorage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Collections;
import java.util.List;

import static com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.status.type.MisaRiaStreamChannelStatusType.STREAM_CHANNEL_NOT_EXISTS;
import static com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.status.type.MisaRiaStreamChannelStatusType.STREAM_CHANNEL_OPEN;
import static org.junit.Assert.*;

public class MisaRiaStreamChannelTest {

    private MisaRiaChannelInMemoryStorage misaRiaChannelInMemoryStorage = new MisaRiaChannelInMemoryStorage();
    private MisaRiaChannelManagerImpl misaRiaChannelManagerImpl = new MisaRiaChannelManagerImpl(misaRiaChannelInMemoryStorage);
    private MisaRiaChannelManagerServiceImpl misaRiaChannelManagerServiceImpl =
            new MisaRiaChannelManagerServiceImpl(Collections.singletonMap("ms", misaRiaChannelManagerImpl));

    @Before
    public void start() {
        misaRiaChannelManagerImpl.start();
        assertTrue(misaRiaChannelManagerImpl.isStarted());
    }

    @After
    public void stop() {
        misaRiaChannelManagerImpl.stop();
        assertFalse(misaRiaChannelManagerImpl.isStarted());
    }

    @Test
    public void resultsComeBackInPutOrderUntilClosed() throws Exception {
        String channel = misaRiaChannelManagerServiceImpl.openStreamChannel("ms");
        misaRiaChannelManagerServiceImpl.putResultToStreamChannel("ms", channel, new byte[]{1});
        misaRiaChannelManagerServiceImpl.putResultToStreamChannel("ms", channel, new byte[]{2});
        assertArrayEquals(new byte[]{1}, misaRiaChannelManagerServiceImpl.getNextResultFromStreamChannel("ms", channel));
        assertArrayEquals(new byte[]{1}, misaRiaChannelManagerServiceImpl.getNextResultWithRemoveFromStreamChannel("ms", channel));
        misaRiaChannelManagerServiceImpl.removeNextResultFromStreamChannel("ms", channel);
        assertFalse(misaRiaChannelManagerServiceImpl.isNextElementInStreamChannel("ms", channel));
        assertNull(misaRiaChannelManagerServiceImpl.getNextResultWithRemoveFromStreamChannel("ms", channel));
        misaRiaChannelManagerServiceImpl.closeStreamChannel(channel, "ms");
        assertEquals(STREAM_CHANNEL_NOT_EXISTS, misaRiaChannelManagerServiceImpl.getMisaRiaStreamChannelStatus("ms", channel));
        try {
            misaRiaChannelManagerServiceImpl.putResultToStreamChannel("ms", channel, new byte[]{3});
            fail();
        } catch (MisaRiaChannelManagerServiceException expected) {
        }
    }

    @Test
    public void delayedCloseLeavesTheChannelOpenForAWhile() throws Exception {
        String channel = misaRiaChannelManagerServiceImpl.openStreamChannel("ms");
        misaRiaChannelManagerServiceImpl.closeStreamChannelWithDelay(channel, "ms", 200);
        assertEquals(STREAM_CHANNEL_OPEN, misaRiaChannelManagerServiceImpl.getMisaRiaStreamChannelStatus("ms", channel));
        for (int i = 0; i < 100 && misaRiaChannelManagerServiceImpl.getMisaRiaStreamChannelStatus("ms", channel) == STREAM_CHANNEL_OPEN; i++) {
            Thread.sleep(50);
        }
        assertEquals(STREAM_CHANNEL_NOT_EXISTS, misaRiaChannelManagerServiceImpl.getMisaRiaStreamChannelStatus("ms", channel));
    }

    @Test(expected = MisaRiaChannelManagerServiceException.class)
    public void unknownMicroserviceThrows() throws Exception {
        misaRiaChannelManagerServiceImpl.openStreamChannel("other");
    }

    @Test
    public void storageRemovesAnElementById() throws Exception {
        String channel = misaRiaChannelManagerServiceImpl.openStreamChannel("ms");
        for (byte b = 1; b <= 3; b++) {
            misaRiaChannelManagerServiceImpl.putResultToStreamChannel("ms", channel, new byte[]{b});
        }
        MisaRiaStreamChannelElement middle = misaRiaChannelInMemoryStorage.getStreamChannelElements(channel).get(1);
        misaRiaChannelInMemoryStorage.removeStreamChannelElement(channel, middle.getElementId());
        List<MisaRiaStreamChannelElement> elements = misaRiaChannelInMemoryStorage.getStreamChannelElements(channel);
        assertEquals(2, elements.size());
        assertArrayEquals(new byte[]{3}, elements.get(1).getContent());
        assertTrue(misaRiaChannelInMemoryStorage.getStreamChannelMap().containsKey(channel));
    }
}
