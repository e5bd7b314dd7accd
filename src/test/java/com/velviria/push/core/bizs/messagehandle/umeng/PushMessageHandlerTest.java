/*
 * Tests how custom push messages are handled. message builds a UMessage whose extra holds action
 * 1, the action content and optionally a big image URL. With an image, the handler broadcasts the
 * arrival and posts a big-picture notification. The action then runs only once the notification's
 * intent reaches NotifyManagerIntentService. Without an image, the handler broadcasts and runs the
 * action at once, opening a web URL in WebBrowserActivity. A third test checks that a later
 * picture message leaves the earlier notification's action unchanged.
 */
package com.velviria.push.core.bizs.messagehandle.umeng;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.velviria.push.core.PushManager;
import com.velviria.push.core.notify.NotifyManagerIntentService;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import oms.mmc.app.WebBrowserActivity;
import oms.mmc.web.WebIntentParams;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import mmc.server.Await;
import mmc.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushMessageHandlerTest {

    Application app;
    PushAgent agent;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        PushManager.getInstance().dispatchInit(app);
        agent = PushAgent.getInstance(app);
        // 只看本测试的广播（APP 启动时恢复的用户会发出用户变更广播）
        shadowOf(app).clearBroadcastIntents();
    }

    static UMessage message(String content, String bigimgurl) throws Exception {
        JSONObject extra = new JSONObject().put("action", "1").put("actioncontent", content)
                .put("titletext", "今日运势").put("contentext", "点开看看");
        // bigimgurl is left out entirely when null, which is what puts the handler on its
        // no-picture path in these tests.
        if (bigimgurl != null) {
            extra.put("bigimgurl", bigimgurl);
        }
        return new UMessage(new JSONObject().put("title", "今日运势").put("text", "点开看看")
                .put("play_sound", true).put("extra", extra));
    }

    @Test
    public void bigPictureMessageNotifiesAndItsTapRunsTheAction() throws Exception {
        LocalServer.FILES_DIR.mkdirs();
        // Writes an 8x8 PNG as push.png under LocalServer.FILES_DIR. The message's URL ends in
        // /files/push.png, and the test expects the local server to answer it with this file.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(LocalServer.FILES_DIR, "push.png"));
        agent.messageHandler.dealWithCustomMessage(app, message("mmc.base.MainActivity", "https://img.example/files/push.png"));

        // The broadcast is read without waiting, so it must go out before dealWithCustomMessage
        // returns. The notification is polled for because it may come later.
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.velviria.umpush.msg.coming", broadcast.getAction());
        assertEquals("mmc.base.MainActivity", broadcast.getStringExtra("actioncontent"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Await.until(() -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("今日运势", notification.extras.getString(Notification.EXTRA_TITLE));
        // The template extra names the style class, which shows that the big-picture style was
        // used.
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        // No activity is started yet, because with a picture the action waits for the tap.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Sending the PendingIntent only records a start of NotifyManagerIntentService, and
        // Robolectric does not run it. The test therefore builds the service with that intent and
        // calls startCommand itself.
        notification.contentIntent.send();
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(NotifyManagerIntentService.class, service).create().startCommand(0, 1);
        assertEquals("mmc.base.MainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageWithoutPictureRunsTheActionAtOnce() throws Exception {
        agent.messageHandler.dealWithCustomMessage(app, message("https://m.example/huodong", null));

        assertEquals("com.velviria.umpush.msg.coming", shadowOf(app).getBroadcastIntents().get(0).getAction());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), started.getComponent().getClassName());
        // The action content is a URL here, and it is passed on as the url of the WebIntentParams
        // extra.
        assertEquals("https://m.example/huodong", ((WebIntentParams) started.getParcelableExtra("com_velviria_web_intent_params")).url);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification is posted for a message without a picture.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void aSecondPictureMessageLeavesTheFirstNotificationsTapAction() throws Exception {
        LocalServer.FILES_DIR.mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(LocalServer.FILES_DIR, "push.png"));
        agent.messageHandler.dealWithCustomMessage(app, message("mmc.base.MainActivity", "https://img.example/files/push.png"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Await.until(() -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification first = shadowOf(nm).getAllNotifications().get(0);

        // The second message has another action but the same image. The first notification's
        // intent, sent right after, must still carry the first action content.
        agent.messageHandler.dealWithCustomMessage(app, message("https://m.example/huodong", "https://img.example/files/push.png"));
        first.contentIntent.send();
        assertEquals("mmc.base.MainActivity", shadowOf(app).getNextStartedService().getStringExtra("actioncontent"));
    }
}
