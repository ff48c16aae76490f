/*
 * Tests the mall's group buying through MallScreens' static helpers. details() opens a group goods
 * by router URI and waits for its name, and the tests go on through spec choice, order
 * confirmation and payment to the group order screen. Server rows read by row() and newestOrder()
 * are compared with what each screen shows. The QR test decodes the share dialog's image with
 * ZXing and compares the result with a link built from Phone.backend().url(). Joining is tried
 * first by the group's own opener, then by a second user without an address and with one.
 */
package cmj.app_mall;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cmj.app_mall.collage.CollageDetailsActivity;
import cmj.app_mall.collage.InvitationCollageActivity;
import cmj.app_mall.dialog.CollageDialog;
import cmj.app_mall.dialog.ShareQRcodeImageDialog;
import cmj.app_mall.order.CollageOrderActivity;
import cmj.app_mall.order.MakeSureOrderActivity;
import cmj.baselibrary.dialog.CollageShareDialog;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubserver.Phone;

import static cmj.app_mall.MallScreens.choose;
import static cmj.app_mall.MallScreens.dialog;
import static cmj.app_mall.MallScreens.hasAddress;
import static cmj.app_mall.MallScreens.loginAs;
import static cmj.app_mall.MallScreens.newestOrder;
import static cmj.app_mall.MallScreens.open;
import static cmj.app_mall.MallScreens.payWithAlipay;
import static cmj.app_mall.MallScreens.row;
import static cmj.app_mall.MallScreens.started;
import static cmj.app_mall.MallScreens.texts;
import static cmj.app_mall.MallScreens.toast;
import static cmj.app_mall.MallScreens.waitFor;
import static cmj.app_mall.MallScreens.waitToast;
import static cmj.app_mall.MallScreens.waitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * L3: group buying: the details of a group goods, opening a group and inviting to it, its QR code,
 * joining another user's group, which completes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CollageTest {

    @Before
    public void setUp() {
        Phone.backend();
    }

    private static CollageDetailsActivity details(String goodsid, String name) {
        // The goods id goes into the URI query, so 101 gives ...collagedetails?id=101; waiting for
        // the name means the details have loaded.
        CollageDetailsActivity details = open("jzrb://mall/collagedetails?id=" + goodsid, CollageDetailsActivity.class);
        waitFor(details.getWindow().getDecorView(), name);
        return details;
    }

    @Test
    public void openingAGroupPaysItAndInvitesFriendsToIt() {
        loginAs("10001");
        CollageDetailsActivity details = details("101", "洪湖莲藕");
        // The sold count in the label comes from the goods row's sealnum, so the expected text
        // follows the data.
        assertTrue(texts(details.getWindow().getDecorView()).contains("2人拼·已拼" + row("mallgoods", "goodsid", "101").getIntValue("sealnum") + "件"));
        details.findViewById(R.id.mCollageBuy).performClick();
        MakeSureOrderActivity confirm = choose(details, "5斤装");
        waitFor(confirm.getWindow().getDecorView(), "收件人：张三");
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("¥29.90"));
        payWithAlipay(confirm);

        CollageOrderActivity order = waitStarted(CollageOrderActivity.class);
        waitFor(order.getWindow().getDecorView(), "等待成团");
        JSONObject group = newestOrder("10001");
        // The label offers a two-person group; after the opener pays, the order has statusid 1 and
        // needpeople 1.
        assertEquals(1, group.getIntValue("statusid"));
        assertEquals(1, group.getIntValue("needpeople"));
        order.findViewById(R.id.mOrderInvation).performClick();
        InvitationCollageActivity invite = started(InvitationCollageActivity.class);
        waitFor(invite.getWindow().getDecorView(), "人即可组团成功");
        // The invite screen's list must also show another group goods.
        MallScreens.waitForItem(invite.findViewById(R.id.mRecyclerView), "公安葡萄");
    }

    @Test
    public void aSoldOutGroupGoodsCannotBeBought() {
        CollageDetailsActivity details = details("103", "荆州鱼糕礼盒");
        // For the sold-out goods both buy buttons are disabled.
        assertFalse(details.findViewById(R.id.mCollageBuy).isEnabled());
        assertFalse(details.findViewById(R.id.mBuy).isEnabled());
    }

    @Test
    public void theQrCodeOfAGroupGoodsHoldsItsShareLink() throws Exception {
        CollageDetailsActivity details = details("102", "公安葡萄");
        details.findViewById(R.id.share).performClick();
        dialog(details, CollageShareDialog.class).getView().findViewById(R.id.mQRCode).performClick();
        ImageView code = dialog(details, ShareQRcodeImageDialog.class).getView().findViewById(R.id.mQRcodeImageView);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // Pixels are read row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // PURE_BARCODE tells the reader that the image holds only the code, with nothing else
        // around it.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The decoded text must be the backend's base URL followed by the goods page path and its
        // query.
        assertEquals(Phone.backend().url() + "mall/goods/102.html?siteid=10022", text);
    }

    /** Taps "join" on the first waiting group of the details page, then "join" on its dialog. */
    private static void joinFirstGroup(CollageDetailsActivity details) {
        // findViewById searches depth-first and returns the first match, so this is the join
        // button of the first group row.
        details.findViewById(R.id.mCollageGroupAdapter).findViewById(R.id.mDoCollage).performClick();
        dialog(details, CollageDialog.class).getView().findViewById(R.id.mCollageDo).performClick();
    }

    @Test
    public void joiningAnotherUsersGroupCompletesIt() {
        loginAs("10001");
        CollageDetailsActivity mine = details("104", "江陵千张");
        mine.findViewById(R.id.mCollageBuy).performClick();
        payWithAlipay(choose(mine, "1kg"));
        waitStarted(CollageOrderActivity.class);
        JSONObject group = newestOrder("10001");
        // Waiting for the opener's masked phone shows that the new group is listed on the page.
        CollageDetailsActivity again = details("104", "138****0001");
        joinFirstGroup(again);
        MakeSureOrderActivity own = choose(again, "1kg");
        own.findViewById(R.id.mSubmitOrder).performClick();
        // The opener cannot join the group they opened.
        waitToast("不能参加自己开的团");

        loginAs("10002");
        // User 10002 starts with no address, so the submit below asks for one.
        hasAddress("10002", false);
        CollageDetailsActivity details = details("104", "138****0001");
        joinFirstGroup(details);
        MakeSureOrderActivity confirm = choose(details, "1kg");
        confirm.findViewById(R.id.mSubmitOrder).performClick();
        assertEquals("请添加收货地址", toast());

        hasAddress("10002", true);
        // Once the address exists, choose is called again without a spec, giving a new
        // confirmation screen that shows the recipient.
        confirm = choose(details);
        waitFor(confirm.getWindow().getDecorView(), "收件人：王五");
        payWithAlipay(confirm);
        CollageOrderActivity order = waitStarted(CollageOrderActivity.class);
        waitFor(order.getWindow().getDecorView(), "已成团");
        // The joiner's order points to the opener's order through fromorderid.
        assertEquals(group.getString("orderid"), newestOrder("10002").getString("fromorderid"));
        // needpeople is read from the object fetched before the join and must now be 0.
        assertEquals(0, group.getIntValue("needpeople"));
    }
}
