/*
 * Simulates taps on push notifications by building a UMessage and giving it to the push agent's
 * click handler, then follows the intents that start. After initThirdPartySdk, a tap starts
 * PushActivity with the message's custom content in BaseConstant.DATA_KEY. PushActivity finishes
 * and starts the screen that content names, or no screen when the content is empty. When push is
 * switched off through PushSettings before the SDK starts, taps start nothing until resumePush and
 * setPushEnabled(true) turn it back on.
 */
package com.hnzxcm.push;

import android.app.Application;
import android.content.Intent;

import app.baselibrary.util.PushSettings;
import cmj.app_news.ui.news.NewsDeatailsActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.BaseConstant;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * T3, push: the app registers once the user agreed, and a clicked message opens its screen through
 * PushActivity, unless the user switched push off.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;

    @Before
    public void setUp() {
        Phone.backend();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Removes the oldest started intent from Robolectric's queue, or returns null when none is
     * left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The user taps a notification whose custom content is that news item. */
    private void clickMessage(String custom) {
        UMessage message = new UMessage();
        message.title = "荆州日报";
        message.text = "长江大桥今日通车";
        message.custom = custom;
        // Calls the handler for a notification with a custom action directly, so no notification
        // has to be shown.
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, message);
    }

    @Test
    public void aClickedMessageOpensItsNewsThroughPushActivity() {
        // 同意协议后的启动：初始化统计和推送
        BaseApplication.getInstance().initThirdPartySdk();
        clickMessage("{\"newsid\":\"1\",\"linktype\":0}");

        Intent push = nextStarted();
        assertEquals(PushActivity.class.getName(), push.getComponent().getClassName());
        // The content is passed on unparsed, and PushActivity reads it from DATA_KEY.
        assertEquals("{\"newsid\":\"1\",\"linktype\":0}", push.getStringExtra(BaseConstant.DATA_KEY));
        PushActivity activity = Robolectric.buildActivity(PushActivity.class, push).setup().get();
        // PushActivity only forwards the message, so it finishes during setup.
        assertTrue(activity.isFinishing());
        Intent news = nextStarted();
        assertEquals(NewsDeatailsActivity.class.getName(), news.getComponent().getClassName());
        // The newsid in the content becomes the newsid extra of the news details screen, which is
        // what linktype 0 opens here.
        assertEquals("1", news.getStringExtra("newsid"));
    }

    @Test
    public void aMessageWithoutContentOpensNothing() {
        BaseApplication.getInstance().initThirdPartySdk();
        // Empty content still reaches PushActivity, which then starts nothing.
        clickMessage("");

        PushActivity activity = Robolectric.buildActivity(PushActivity.class, nextStarted()).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void pushSwitchedOffStaysOffAtTheNextStartUntilTheUserTurnsItBackOn() {
        PushSettings.setPushEnabled(false);
        // The switch is stored as isSwitch in the sp_data preferences; the read uses true as its
        // default, so false proves the off value was written.
        assertFalse(app.getSharedPreferences("sp_data", 0).getBoolean("isSwitch", true));
        BaseApplication.getInstance().initThirdPartySdk();
        // The off state survives SDK start-up instead of being reset to on.
        assertFalse(PushSettings.isPushEnabled());
        clickMessage("{\"newsid\":\"1\",\"linktype\":0}");
        // With push off, a tap starts nothing, not even PushActivity.
        assertNull(nextStarted());

        PushSettings.resumePush(app);
        PushSettings.setPushEnabled(true);
        // Turning push back on shows the 开启成功 toast.
        assertEquals("开启成功", ShadowToast.getTextOfLatestToast());
        clickMessage("{\"newsid\":\"1\",\"linktype\":0}");
        assertEquals(PushActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(PushSettings.isPushEnabled());
    }
}
