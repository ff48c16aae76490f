/*
 * Robolectric tests of publishing an item. addPage logs in and opens the add page through the
 * list's publish button, fill types the title, details and price, and choose picks a class path
 * and an area in their dialogs, polling shown for the dialog on screen. Each test then submits and
 * follows the pages it leads to: the pay-finish page for a free class, or the pay page for a paid
 * one, where the backend's release field is checked. The last two tests check what happens when
 * input is missing or no user is logged in, and that no page opens then.
 */
package com.valtemex.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.valtemex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.Phone;

import static com.valtemex.ui.InforelScreens.login;
import static com.valtemex.ui.InforelScreens.open;
import static com.valtemex.ui.InforelScreens.started;
import static com.valtemex.ui.InforelScreens.tap;
import static com.valtemex.ui.InforelScreens.texts;
import static com.valtemex.ui.InforelScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * I2: publishing with pictures, area and class, paying for a paid class, and the publish page's checks.
 */
// a tall screen: the lists show all their rows
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class InforelPublishTest {
    /**
     * The application's shadow shows whether any activity was started, which the refusal tests
     * check.
     */
    private Application app;

    @Before
    public void setUp() {
        Phone.backend();
        app = RuntimeEnvironment.getApplication();
    }

    /** The add page as the list's 发布 opens it for a logged-in user. */
    private InforelAddActivity addPage() {
        // The login comes first, because without it the 发布 button opens nothing, as the last test
        // shows.
        login("10001");
        InforelListActivity list = open("jzrb://inforel/inforellist", null, InforelListActivity.class);
        list.findViewById(R.id.inforelAdd).performClick();
        return started(InforelAddActivity.class);
    }

    /**
     * Passing an empty string leaves that field empty, which is how the missing-price check is
     * triggered.
     */
    private static void fill(InforelAddActivity add, String title, String details, String prices) {
        ((EditText) add.findViewById(R.id.title)).setText(title);
        ((EditText) add.findViewById(R.id.edtDetails)).setText(details);
        ((EditText) add.findViewById(R.id.prices)).setText(prices);
    }

    /** Picks a class (and subclass) in the class dialog, then an area in the area dialog. */
    private static void choose(InforelAddActivity add, String area, String... classes) {
        add.findViewById(R.id.inforelClass).performClick();
        // Polls until a dialog is showing and its class list contains 生活服务, i.e. the classes have
        // loaded.
        Phone.idleUntil(() -> shown() != null && Phone.texts(shown()).contains("生活服务"));
        View dialog = shown();
        // the first class's subclasses come first: a tap before they arrive would be overwritten by them
        Phone.idleUntil(() -> ((ViewGroup) dialog.findViewById(R.id.instituList)).getChildCount() > 0);
        for (String name : classes) {
            waitFor(dialog, name);
            tap(dialog, name);
        }
        // Expected label: the class names joined by "-", e.g. ("房屋租售", "房屋出租") gives "房屋租售-房屋出租";
        // a single class gives just its name.
        String chosen = String.join("-", classes);
        Phone.idleUntil(() -> chosen.equals(((TextView) add.findViewById(R.id.inforelClass)).getText().toString()));
        add.findViewById(R.id.inforelAddress).performClick();
        Phone.idleUntil(() -> shown() != null && Phone.texts(shown()).contains(area));
        tap(shown(), area);
        // The area label must read exactly the area tapped.
        assertEquals(area, ((TextView) add.findViewById(R.id.inforelAddress)).getText().toString());
    }

    private static View shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null when there is no dialog or the latest one has been dismissed, so idleUntil
        // keeps polling instead of reading a closed dialog.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    @Test
    public void aFreeItemWithAPictureIsPublishedAndThenShowsInTheList() throws Exception {
        InforelAddActivity add = addPage();
        fill(add, "出售九成新书桌", "实木书桌，自提。", "150");
        choose(add, "江陵县", "生活服务");

        // 照片：选图页从手机相册取一张，上传后带回地址
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        add.findViewById(R.id.takePhotos).performClick();
        // The photo page is started for a result, so it is built by hand from the captured intent
        // and its result is handed back below.
        ShadowActivity.IntentForResult photosIntent = shadowOf(add).getNextStartedActivityForResult();
        InforelSelectPhotosActivity photos = Robolectric.buildActivity(InforelSelectPhotosActivity.class, photosIntent.intent).setup().get();
        RecyclerView grid = photos.findViewById(R.id.recycler);
        // The first cell's image starts the gallery with ACTION_GET_CONTENT, which is answered
        // with a temporary file's uri.
        grid.getChildAt(0).findViewById(R.id.img).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File picture = File.createTempFile("desk", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(photos).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        photos.findViewById(R.id.submit).performClick();
        // Submitting uploads the picture and finishes the page, which can take several loop turns.
        Phone.idleUntil(photos::isFinishing);
        shadowOf(add).receiveResult(photosIntent.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        // txtEditPhotos becomes visible once the add page has received pictures.
        assertEquals(View.VISIBLE, add.findViewById(R.id.txtEditPhotos).getVisibility());

        // 生活服务 goes straight to the pay-finish page without any payment.
        add.findViewById(R.id.inforelSubmit).performClick();
        Phone.idleUntil(add::isFinishing);
        InforelPayFinishActivity finish = started(InforelPayFinishActivity.class);
        assertTrue(texts(finish).contains("发布成功"));

        InforelListActivity list = open("jzrb://inforel/inforellist", null, InforelListActivity.class);
        waitFor(list.getWindow().getDecorView(), "出售九成新书桌");
        // A list row shows class|area on one line and the price on the next.
        assertTrue(texts(list).contains("生活服务|江陵县\n150"));
    }

    @Test
    public void aPaidClassGoesToPaymentWhichOnlyAPaidAnswerFinishes() {
        InforelAddActivity add = addPage();
        fill(add, "荆州区一室出租", "近荆州古城，月付。", "900");
        choose(add, "荆州区", "房屋租售", "房屋出租");
        add.findViewById(R.id.inforelSubmit).performClick();
        InforelPayActivity pay = started(InforelPayActivity.class);
        // The 房屋出租 subclass is paid, so submitting opens the pay page with a 5.00 fee instead of
        // finishing.
        assertTrue(texts(pay).contains("本次发布需要支付5.00元"));

        // 支付宝没有付款：取消，不离开支付页
        pay.findViewById(R.id.submit).performClick();
        Phone.idleUntil(() -> "取消支付".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(pay.isFinishing());
        // A payment that does not succeed leaves the item's release field at 0 in the backend.
        assertEquals(0, Phone.backend().find("inforels", "title", "荆州区一室出租").getIntValue("release"));

        // 付款成功：支付宝通知服务器，信息上架
        PayTask.setNextResultStatus("9000");
        pay.findViewById(R.id.submit).performClick();
        Phone.idleUntil(pay::isFinishing);
        assertTrue(texts(started(InforelPayFinishActivity.class)).contains("发布成功"));
        // The server moves release from 0 to 3 only after the payment is notified, which happens
        // later, so the check polls.
        Phone.idleUntil(() -> Phone.backend().find("inforels", "title", "荆州区一室出租").getIntValue("release") == 3);
    }

    @Test
    public void weChatPayFailsWithoutTheWeChatApp() {
        InforelAddActivity add = addPage();
        fill(add, "沙市区车位出租", "地下车位。", "200");
        choose(add, "沙市区", "房屋租售", "房屋出租");
        add.findViewById(R.id.inforelSubmit).performClick();
        InforelPayActivity pay = started(InforelPayActivity.class);
        // Choosing rb1 instead of the default makes submit end on the toast below and a 发布失败 page.
        pay.findViewById(R.id.rb1).performClick();
        pay.findViewById(R.id.submit).performClick();
        Phone.idleUntil(pay::isFinishing);
        assertEquals("您还没有安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(started(InforelPayFinishActivity.class)).contains("发布失败"));
    }

    @Test
    public void missingFieldsAreRefusedBeforeAnythingIsSent() {
        InforelAddActivity add = addPage();
        // On an empty page the title is checked first.
        add.findViewById(R.id.inforelSubmit).performClick();
        Phone.idle(50);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        fill(add, "闲置手机", "可小刀。", "");
        choose(add, "沙市区", "二手物品", "手机数码");
        add.findViewById(R.id.inforelSubmit).performClick();
        Phone.idle(50);
        assertEquals("请输入卖价", ShadowToast.getTextOfLatestToast());

        // 手机数码要填“品牌”
        ((EditText) add.findViewById(R.id.prices)).setText("300");
        // 手机数码 adds a 品牌 field, which must be on screen before submitting can complain about it.
        waitFor(add.getWindow().getDecorView(), "品牌");
        add.findViewById(R.id.inforelSubmit).performClick();
        Phone.idle(200);
        assertEquals("请输入品牌", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Each refusal happens before sending anything: the page stays open and no activity
        // starts.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutALoginThePublishButtonOpensNothing() {
        // Without a login the publish button starts no activity.
        InforelListActivity list = open("jzrb://inforel/inforellist", null, InforelListActivity.class);
        list.findViewById(R.id.inforelAdd).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
