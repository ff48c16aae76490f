/*
 * Walks seed user 10001's mall and group orders under Robolectric. Each test opens an order list,
 * taps a button on one order's item, and checks both the server's order row and what the list or
 * order page shows afterwards. The helpers find an item by its order number label, answer the
 * CommonDialog the list asks with, and read the order's statusid. The buttons mOrderBtn0 and
 * mOrderBtn1 act according to the order's state: in these tests they open logistics, a refund, a
 * comment or the pay page, or they cancel and then delete an order.
 */
package cmj.app_mall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mall.order.CollageOrderActivity;
import cmj.app_mall.order.CollageOrderListActivity;
import cmj.app_mall.order.LogisticsActivity;
import cmj.app_mall.order.MallPayActivity;
import cmj.app_mall.order.ProductOrderActivity;
import cmj.app_mall.order.ProductOrderListActivity;
import cmj.app_mall.order.RefundActivity;
import cmj.app_mall.order.WriteOrderCommentActivity;
import cmj.baselibrary.dialog.CommonDialog;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubserver.Phone;

import static cmj.app_mall.MallScreens.click;
import static cmj.app_mall.MallScreens.dialog;
import static cmj.app_mall.MallScreens.item;
import static cmj.app_mall.MallScreens.loginAs;
import static cmj.app_mall.MallScreens.open;
import static cmj.app_mall.MallScreens.row;
import static cmj.app_mall.MallScreens.started;
import static cmj.app_mall.MallScreens.texts;
import static cmj.app_mall.MallScreens.toast;
import static cmj.app_mall.MallScreens.type;
import static cmj.app_mall.MallScreens.waitFor;
import static cmj.app_mall.MallScreens.waitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * L4: my orders: the single and group order lists, logistics, confirming receipt, a refund, a comment
 * with a picture, paying an unpaid order, cancelling and deleting an order.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Before
    public void setUp() {
        Phone.backend();
        // Every test here acts as seed user 10001, whose orders the lists show.
        loginAs("10001");
    }

    private static RecyclerView orders() {
        ProductOrderListActivity list = open("jzrb://mall/productorder", ProductOrderListActivity.class);
        RecyclerView orders = list.findViewById(R.id.mRecyclerView);
        // An order number label appearing shows that the list has loaded.
        waitFor(orders, "订单编号:");
        return orders;
    }

    /** Taps that button of the order's item in the list. */
    private static void tap(RecyclerView orders, String orderid, int button) {
        // Finds the item by its full order number label and taps that button inside it.
        item(orders, "订单编号:" + orderid).findViewById(button).performClick();
    }

    /** Says yes on the dialog the list asks with. */
    private static void sure(RecyclerView orders) {
        // The dialog belongs to the list's activity, which is reached through the list's context.
        dialog((Activity) orders.getContext(), CommonDialog.class).getView().findViewById(R.id.mSure).performClick();
    }

    private static int status(String orderid) {
        return row("mallorders", "orderid", orderid).getIntValue("statusid");
    }

    @Test
    public void aSentOrderShowsItsLogisticsAndItsReceiptIsConfirmed() {
        RecyclerView orders = orders();
        assertTrue(texts(item(orders, "订单编号:202612010001")).contains("已发货"));
        tap(orders, "202612010001", R.id.mOrderBtn0);
        View logistics = started(LogisticsActivity.class).getWindow().getDecorView();
        waitFor(logistics, "快件已到达荆州沙市营业部，正在派送");
        assertTrue(texts(logistics).contains("顺丰速运:SF1234567890"));
        assertTrue(texts(logistics).contains("在途中"));

        tap(orders, "202612010001", R.id.mOrderBtn1);
        sure(orders);
        // Confirming receipt sets statusid 4 on the server. The list then shows the order as
        // awaiting a comment.
        Phone.idleUntil(() -> status("202612010001") == 4);
        Phone.idleUntil(() -> texts(item(orders, "订单编号:202612010001")).contains("待评价"));
    }

    @Test
    public void aRefundOfAPaidOrderIsAskedWithItsReason() {
        tap(orders(), "202612020002", R.id.mOrderBtn0);
        RefundActivity refund = started(RefundActivity.class);
        click(refund.findViewById(R.id.mRadioGroup), "拍错了/多拍了");
        refund.findViewById(R.id.mSubmitComment).performClick();
        Phone.idleUntil(refund::isFinishing);
        // The refund request sets statusid -2 and stores the chosen reason as appremark.
        assertEquals(-2, status("202612020002"));
        assertEquals("拍错了/多拍了", row("mallrefunds", "orderid", "202612020002").getString("appremark"));
        // A freshly opened list shows the order as refunding.
        assertTrue(texts(item(orders(), "订单编号:202612020002")).contains("退款中"));
    }

    @Test
    public void aCommentWithAPictureIsRefusedEmptyThenShownOnTheGoods() throws Exception {
        tap(orders(), "202612030003", R.id.mOrderBtn1);
        WriteOrderCommentActivity write = started(WriteOrderCommentActivity.class);
        write.findViewById(R.id.mSubmitComment).performClick();
        // An empty comment is refused at once, so the toast is read without waiting.
        assertEquals("随便说些什么吧", toast());

        RecyclerView images = write.findViewById(R.id.mRecyclerView);
        // The first image slot starts a picker that returns a result.
        images.getChildAt(0).findViewById(R.id.mImageView).performClick();
        Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = File.createTempFile("oil", ".png");
        // A temp .png file with a few bytes is returned as the picked picture.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picture has been added once the adapter holds one item and a delete button is shown.
        Phone.idleUntil(() -> images.getAdapter().getItemCount() == 1 && images.findViewById(R.id.mImageDel) != null);

        type(write, R.id.mOrderCommentMsg, "油很香，炒菜不起沫。");
        write.findViewById(R.id.mSubmitComment).performClick();
        Phone.idleUntil(write::isFinishing);
        // The comment sets statusid 5, and the first stored image ends with the picked file's
        // name.
        assertEquals(5, status("202612030003"));
        JSONObject comment = row("mallcomments", "notes", "油很香，炒菜不起沫。");
        assertTrue(comment.getJSONArray("images").getString(0).endsWith(picture.getName()));
        View details = open("jzrb://mall/productdetails?id=202", cmj.app_mall.product.GoodsDetailsActivity.class).getWindow().getDecorView();
        // Goods 202's details page now counts one comment.
        waitFor(details, "评价(1)");
    }

    @Test
    public void anUnpaidOrderIsPaidFromMyOrders() {
        tap(orders(), "202612060006", R.id.mOrderBtn1);
        MallPayActivity pay = started(MallPayActivity.class);
        assertTrue(texts(pay.getWindow().getDecorView()).contains("¥76.00"));
        // Set before the tap so that the next Alipay call reports success.
        PayTask.setNextResultStatus("9000");
        pay.findViewById(R.id.mPayGo).performClick();
        ProductOrderActivity order = waitStarted(ProductOrderActivity.class);
        waitFor(order.getWindow().getDecorView(), "已付款");
        assertEquals(1, status("202612060006"));
    }

    @Test
    public void anUnpaidOrderIsCancelledThenDeleted() {
        RecyclerView orders = orders();
        // On an unpaid order the first button cancels it, giving statusid -1. On the cancelled
        // order the same button deletes it, setting isdel to 1.
        tap(orders, "202612070007", R.id.mOrderBtn0);
        sure(orders);
        Phone.idleUntil(() -> status("202612070007") == -1);
        Phone.idleUntil(() -> texts(item(orders, "订单编号:202612070007")).contains("已取消"));

        tap(orders, "202612070007", R.id.mOrderBtn0);
        sure(orders);
        Phone.idleUntil(() -> row("mallorders", "orderid", "202612070007").getIntValue("isdel") == 1);
        // Each poll lays the list out again so that the removed item's view is dropped.
        Phone.idleUntil(() -> {
            MallScreens.layout(orders);
            return !texts(orders).contains("订单编号:202612070007");
        });
    }

    @Test
    public void groupOrdersListOpensAnOrderWithItsLogistics() {
        CollageOrderListActivity list = open("jzrb://mall/collageorder", CollageOrderListActivity.class);
        RecyclerView orders = list.findViewById(R.id.mRecyclerView);
        // waitForItem lays the list out on each poll, so an item beyond the first views still gets
        // one.
        MallScreens.waitForItem(orders, "订单编号:202612040004");
        assertTrue(texts(item(orders, "订单编号:202612040004")).contains("拼团成功，待收货"));
        item(orders, "订单编号:202612040004").performClick();
        View order = started(CollageOrderActivity.class).getWindow().getDecorView();
        waitFor(order, "已签收，签收人：本人");
        assertTrue(texts(order).contains("待收货"));
    }

    @Test
    public void myOrdersPageNamesItsMallGroupAndGoldLists() {
        // The mine module's orders page names the mall, group and gold order lists.
        String page = texts(open("jzrb://mine/order", cmj.app_mine.user.UserOrderActivity.class).getWindow().getDecorView());
        assertTrue(page.contains("商城订单") && page.contains("拼团订单") && page.contains("金币订单"));
    }
}
