/*
 * Tests the push setup and the push module's serial executor. The first test initialises push and
 * checks the agent's registration id, channel and handlers. It then starts with an activity and
 * expects one more device registration on the local server, with tags for channel, version and
 * language. The second test fills every executor slot with blocked tasks and queues a counting
 * task behind failing ones. It then checks that the counting task still runs once the slots are
 * freed.
 */
package com.velviria.push.core;

import android.app.Activity;
import android.content.Context;

import com.velviria.push.core.async.AsyncTask;
import com.velviria.push.core.bizs.messagehandle.umeng.PushClickHandler;
import com.velviria.push.core.bizs.messagehandle.umeng.PushMessageHandler;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mmc.server.Await;
import mmc.server.LocalServer;
import oms.mmc.util.PackageUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    static int registrations() {
        // Counts the device-register POSTs the local server recorded, holding the list's lock
        // while counting.
        synchronized (LocalServer.REQUESTS) {
            return Collections.frequency(LocalServer.REQUESTS, "POST /api/v1/device/register.json");
        }
    }

    @Test
    public void initRegistersAndStartRegistersTheDeviceAndAppliesItsTags() throws Exception {
        LocalServer.start();
        Context app = RuntimeEnvironment.getApplication();
        PushManager.getInstance().dispatchInit(app);
        PushAgent agent = PushAgent.getInstance(app);
        assertFalse(agent.getRegistrationId().isEmpty());
        assertEquals("kjyx_appzxcs_az_3001", agent.messageChannel);
        assertTrue(agent.messageHandler instanceof PushMessageHandler);
        assertTrue(agent.clickHandler instanceof PushClickHandler);

        // 先前测试留下的标签会让设备不再注册
        agent.getTagManager().tags.clear();
        // Counted before the start, so only the registration caused by dispatchStart is measured.
        int before = registrations();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PushManager.getInstance().dispatchStart(activity);
        // Tags are polled for because they need not be set when dispatchStart returns. The whole
        // list is then compared, in order.
        Await.until(() -> !agent.getTagManager().tags.isEmpty());
        assertEquals(Arrays.asList("kjyx_appzxcs_az_3001", "v" + PackageUtils.getVersionName(app), "en"),
                agent.getTagManager().tags);
        assertEquals(before + 1, registrations());
    }

    @Test
    public void serialQueueGoesOnAfterAQueuedTaskThrows() throws Exception {
        // One blocking task per processor. For example, with 4 processors, 4 tasks block on
        // release while lastRan and 4 failing tasks wait in the queue.
        int slots = Runtime.getRuntime().availableProcessors();
        CountDownLatch started = new CountDownLatch(slots);
        CountDownLatch release = new CountDownLatch(1);
        // 占满执行位置，之后的任务进队列；队列后进先出，先放进去的最后执行
        for (int i = 0; i < slots; i++) {
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                started.countDown();
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        // Waits until every slot is busy, so none of the tasks queued next can start early.
        started.await();
        CountDownLatch lastRan = new CountDownLatch(1);
        // Queued before the failing tasks, so in last-in first-out order it runs only after all of
        // them have thrown.
        AsyncTask.SERIAL_EXECUTOR.execute(lastRan::countDown);
        for (int i = 0; i < slots; i++) {
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                throw new IllegalStateException("queued task fails");
            });
        }
        release.countDown();
        // Fails the test if lastRan has not counted down within five seconds.
        assertTrue(lastRan.await(5, TimeUnit.SECONDS));
    }
}
