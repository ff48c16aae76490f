/*
 * Runs the app's entry paths under Robolectric against Phone's backend: MainActivity with and
 * without the stored "versionCode", the guide, router URIs opened through UIRouter, the web page's
 * JavaScript bridge and the WeChat pay callback activity. Robolectric only records started
 * activities; nextStarted pops the next recorded intent and the test builds the target activity
 * from it. Each expected start must be taken in order, and a null result means nothing was
 * started. agreed() writes the current version code, which keeps MainActivity open instead of
 * sending the user to the guide.
 */
package com.evvovo.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.SpUtil;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.weight.web.AppWebJavaScript;

import com.alibaba.fastjson.JSON;
import com.evvovo.R;
import com.evvovo.wxapi.WXPayEntryActivity;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as the launcher runs it: A1 main screen, A2 guide, A3 agreement, A4 web and e-paper,
 * A5 version and ad, A6 WeChat callbacks, and the router's error path.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private Application app;

    @Before
    public void setUp() {
        Phone.backend();
        app = RuntimeEnvironment.getApplication();
    }

    private void agreed() {
        SpUtil.getInstance().put("versionCode", DensityUtils.getVersionCode(app));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void mainScreenShowsTheComponentTabsTheNewVersionAndThePopUpAd() {
        agreed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The version notice and the pop-up ad are both dialogs, so the test waits for two.
        Phone.idleUntil(() -> ShadowDialog.getShownDialogs().size() >= 2);

        RadioGroup tabs = main.findViewById(R.id.mTabBar);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals("[新闻, 政务, 广场, 我的, 电子报]", titles.toString());

        AlertDialog version = null;
        Dialog ad = null;
        // AlertDialog is taken as the version notice and any other dialog as the ad; if more show,
        // the last of each kind wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                version = (AlertDialog) dialog;
            } else {
                ad = dialog;
            }
        }
        assertEquals("新增报料功能，修复已知问题", ((TextView) version.findViewById(android.R.id.message)).getText().toString());
        // Clicking the ad image dismisses the ad and opens WebActivity with a "message" extra
        // naming the ad page.
        ad.findViewById(R.id.mAdImage).performClick();
        assertFalse(ad.isShowing());
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("message").contains("/ad/marathon.html"));
    }

    @Test
    public void aFirstRunGoesThroughTheGuideAndItsLastPageEntersTheMainScreen() throws Exception {
        // No "versionCode" is stored, so MainActivity finishes at once and starts GuideActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        Intent guideIntent = nextStarted();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = guide.findViewById(R.id.mViewPager);
        // Jumps to the third page without animation; reaching it stores nothing, and only the
        // enter button writes "versionCode".
        pager.setCurrentItem(2, false);
        Phone.idle(100);
        assertFalse(SpUtil.getInstance().contains("versionCode"));
        guide.findViewById(R.id.mEnter).performClick();

        assertEquals(DensityUtils.getVersionCode(app), SpUtil.getInstance().getInt("versionCode"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void agreementRoutesShowTheServersAgreementAndTheContactPageItsPhone() {
        // type=2 opens the user agreement, whose title arrives from the server.
        assertTrue(UIRouter.getInstance().openUri(app, "jzrb://app/agreement?type=2", null));
        AgreementActivity user = Robolectric.buildActivity(AgreementActivity.class, nextStarted()).setup().get();
        TextView userTitle = user.findViewById(R.id.mTopHeadView).findViewById(R.id.mTitle);
        Phone.idleUntil(() -> "用户协议".equals(userTitle.getText().toString()));

        // the contact page takes its title from the last entry and the phone from the first
        assertTrue(UIRouter.getInstance().openUri(app, "jzrb://app/agreement?type=8", null));
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, nextStarted()).setup().get();
        TextView tel = page.findViewById(R.id.mTel);
        Phone.idleUntil(() -> tel.getText().length() > 0);
        assertEquals("联系电话： 0716-8888888", tel.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.mTelLayout).getVisibility());
        TextView title = page.findViewById(R.id.mTopHeadView).findViewById(R.id.mTitle);
        assertEquals("版权声明", title.getText().toString());
    }

    @Test
    public void webRouteLoadsItsPageAndTheEPaperTabLoadsTheEPaper() {
        Bundle bundle = new Bundle();
        // WebActivity reads a WebMessage serialized to JSON in the "message" extra.
        bundle.putString("message", JSON.toJSONString(new WebMessage("http://stub.local/page.html", true)));
        assertTrue(UIRouter.getInstance().openUri(app, "jzrb://app/ZXWebViewVC", bundle));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, nextStarted()).setup().get();
        WebView web = page.findViewById(R.id.mWebView);
        Phone.idleUntil(() -> "http://stub.local/page.html".equals(shadowOf(web).getLastLoadedUrl()));

        agreed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.mTabBar);
        // The e-paper tab is the last button of the tab bar; checking its id switches to it.
        tabs.check(tabs.getChildAt(tabs.getChildCount() - 1).getId());
        Phone.idle(100);
        WebView epaper = main.findViewById(R.id.mContainer).findViewById(R.id.mWebView);
        Phone.idleUntil(() -> shadowOf(epaper).getLastLoadedUrl() != null);
        // Only the scheme and the path end are asserted, so the host can vary.
        assertTrue(shadowOf(epaper).getLastLoadedUrl().endsWith("/wap/epaper.html"));
        assertTrue(shadowOf(epaper).getLastLoadedUrl().startsWith("https://"));
    }

    @Test
    public void theWebPagesBridgeAnswersOnlyPagesOfTheSiteTheAppOpened() {
        Phone.loginAs("10001");
        Bundle bundle = new Bundle();
        bundle.putString("message", JSON.toJSONString(new WebMessage("http://stub.local/page.html", true)));
        assertTrue(UIRouter.getInstance().openUri(app, "jzrb://app/ZXWebViewVC", bundle));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, nextStarted()).setup().get();
        WebView web = page.findViewById(R.id.mWebView);
        // The bridge is taken from the interfaces registered on the WebView under "jsInterfaceGo".
        AppWebJavaScript bridge = (AppWebJavaScript) shadowOf(web).getJavascriptInterface("jsInterfaceGo");
        Phone.idleUntil(() -> "http://stub.local/page.html".equals(shadowOf(web).getLastLoadedUrl()));
        // the pages the view goes through, as the engine keeps them
        shadowOf(web).pushEntryToHistory("http://stub.local/page.html");
        shadowOf(web).pushEntryToHistory("http://stub.local/next.html");
        // While the current history entry is on the opened page's site, the bridge gives the
        // logged-in user id and routes goPage.
        assertEquals("10001", bridge.getUserId());
        bridge.goPage("jzrb://app/agreement?type=2");
        Phone.idle(50);
        assertEquals(AgreementActivity.class.getName(), nextStarted().getComponent().getClassName());

        // a link the page follows to another site
        shadowOf(web).pushEntryToHistory("http://other.example/page.html");
        // Once the current entry is on another site, the user id is an empty string and goPage
        // starts nothing.
        assertEquals("", bridge.getUserId());
        bridge.goPage("jzrb://app/agreement?type=2");
        Phone.idle(50);
        assertNull(nextStarted());
    }

    @Test
    public void weChatPayAnswerIsBroadcastToTheApp() {
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                received.add(intent);
            }
        }, new android.content.IntentFilter("WXPay"));
        // errCode -2 is sent and must come back unchanged in the broadcast.
        PayResp resp = new PayResp();
        resp.errCode = -2;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        // Sends the response to WXPayEntryActivity the way WeChat does; the started intent is
        // recorded rather than run.
        MMessageActV2.send(app, args);
        Intent fromWeChat = nextStarted();
        // Adds the token extra that an intent from WeChat carries before the entry activity is
        // built from it.
        fromWeChat.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();
        Phone.idle(50);
        assertTrue(entry.isFinishing());
        // The extra defaults to 0, so a broadcast without it cannot match -2.
        assertEquals(-2, received.get(0).getIntExtra("data", 0));
    }

    @Test
    public void anUnknownRouteOpensNothing() {
        // An unknown path, an unknown host and an empty string must each return false and start
        // nothing.
        assertFalse(UIRouter.getInstance().openUri(app, "jzrb://app/nosuchpage", null));
        assertFalse(UIRouter.getInstance().openUri(app, "jzrb://nosuchhost/agreement", null));
        assertFalse(UIRouter.getInstance().openUri(app, "", null));
        assertNull(nextStarted());
    }
}
