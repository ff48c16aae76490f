/*
 * Drives the lottery screens against the stub backend, with a shadow accelerometer registered in
 * setUp so shake() can hand a strong reading to the listeners registered with the sensor manager.
 * Each test opens a screen by route, shakes, and waits with Phone.idleUntil for the server's
 * answer to appear as a tagged dialog, a toast or list rows. It then checks the screen text and,
 * through SquareScreens.count, how many rows the backend's "draws" collection holds. The first
 * test follows a winning draw on through my prizes, the prize details, the lottery details and the
 * winners list.
 */
package cmj.app_square;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.adapter.LotteryListAdapter;
import cmj.app_square.ui.LotteryDetailActivity;
import cmj.app_square.ui.LotteryListActivity;
import cmj.app_square.ui.MineLotteryDetailActivity;
import cmj.app_square.ui.MineLotteryListActivity;
import cmj.app_square.ui.ShakeHomeActivity;
import cmj.app_square.ui.WinLotteryListActivity;
import cmj.baselibrary.data.result.GetLotteryListResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.List;

import stubserver.Phone;

import static cmj.app_square.SquareScreens.app;
import static cmj.app_square.SquareScreens.dialog;
import static cmj.app_square.SquareScreens.holder;
import static cmj.app_square.SquareScreens.list;
import static cmj.app_square.SquareScreens.loginAs;
import static cmj.app_square.SquareScreens.nextStarted;
import static cmj.app_square.SquareScreens.open;
import static cmj.app_square.SquareScreens.started;
import static cmj.app_square.SquareScreens.tap;
import static cmj.app_square.SquareScreens.texts;
import static cmj.app_square.SquareScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * S4: lotteries: the list, a shake of the phone drawing (the server decides and counts the draws
 * left), my prizes, the details and the winners; and the rules of a draw.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {
    /**
     * Shared by setUp and shake(): the shadow of the application's sensor manager and the sensor
     * whose events are injected.
     */
    private ShadowSensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void setUp() {
        Phone.backend();
        sensors = shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Registering the sensor with the shadow manager makes it available to screens that ask
        // the sensor manager for an accelerometer.
        sensors.addSensor(accelerometer);
    }

    /** The phone is shaken hard: about 3 g. */
    private void shake() {
        // The vector's magnitude is sqrt(25² + 12² + 9.8²) = sqrt(865.04) ≈ 29.4 m/s², three times
        // 9.8; the timestamp is the current time in nanoseconds, the unit SensorEvent uses.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{25f, 12f, 9.8f})
                .setTimestamp(System.nanoTime()).build());
    }

    /**
     * Returns the plain index in the adapter's data, with no header offset, and fails the test
     * naming the drawid when that lottery is absent.
     */
    private static int position(RecyclerView list, String drawid) {
        List<GetLotteryListResult> lotteries = ((LotteryListAdapter) list.getAdapter()).getData();
        for (int i = 0; i < lotteries.size(); i++) {
            if (drawid.equals(lotteries.get(i).getDrawid())) {
                return i;
            }
        }
        throw new AssertionError("no lottery " + drawid);
    }

    @Test
    public void shakingDrawsUntilTheServerAwardsAPrizeThatThenShowsInMyPrizesAndTheWinners() {
        loginAs("10001");
        LotteryListActivity lotteries = open("jzrb://square/shakehome", null, LotteryListActivity.class);
        RecyclerView list = list(lotteries, R.id.lottery_mRecyclerView, 4);
        String screen = texts(lotteries);
        assertTrue(screen, screen.contains("冬至摇汤圆\n0/6\n进行中"));
        // holder lays the list out at that position first, so the row's text can be read even when
        // it starts off screen.
        String ended = Phone.texts(holder(list, position(list, "4")).itemView);
        assertTrue(ended, ended.contains("国庆摇月饼\n1/1\n已结束"));

        tap(list, position(list, "1"));
        ShakeHomeActivity shakeHome = started(ShakeHomeActivity.class);
        shake();
        // dialog returns an empty string until a showing DialogFragment carries that tag, so the
        // wait ends once the server's answer is on screen.
        Phone.idleUntil(() -> dialog(shakeHome, "很遗憾，但还有机会").length() > 0);
        assertTrue(dialog(shakeHome, "很遗憾，但还有机会").contains("您还有2次机会，再摇一次吧"));

        shake();
        Phone.idleUntil(() -> dialog(shakeHome, "汤圆一袋").length() > 0);
        assertTrue(dialog(shakeHome, "汤圆一袋"), dialog(shakeHome, "汤圆一袋").contains("2等奖\n汤圆一袋\n"));
        shake();
        // A third shake after the prize brings up a dialog under another tag; only its appearance
        // is awaited.
        Phone.idleUntil(() -> dialog(shakeHome, "已经中奖").length() > 0);

        shakeHome.findViewById(R.id.mRightTextView).performClick();
        MineLotteryListActivity prizes = started(MineLotteryListActivity.class);
        RecyclerView mine = list(prizes, R.id.mine_lottery_mRecyclerView, 2);
        assertTrue(texts(prizes), texts(prizes).contains("汤圆一袋\n消费码：JZ0100002\n有效期至：2027-02-28"));
        tap(mine, 0);
        MineLotteryDetailActivity prize = started(MineLotteryDetailActivity.class);
        TextView number = prize.findViewById(R.id.mine_lottery_detail_number);
        // The prize code is filled in after the detail request answers, so the test waits for
        // non-empty text before comparing.
        Phone.idleUntil(() -> number.getText().length() > 0);
        assertEquals("JZ0100002", number.getText().toString());
        assertEquals("荆州区北京路88号 荆州老字号食品店", ((TextView) prize.findViewById(R.id.mine_lottery_detail_address)).getText().toString());

        // This image on the shake screen opens the lottery details, whose header prize list then
        // opens the winners.
        shakeHome.findViewById(R.id.shake_home_iv_select_jiang).performClick();
        LotteryDetailActivity detail = started(LotteryDetailActivity.class);
        Phone.idleUntil(() -> texts(detail).contains("荆州老字号食品店"));
        assertTrue(texts(detail), texts(detail).contains("一等奖1份\n汤圆礼盒\n二等奖4份\n汤圆一袋"));
        detail.findViewById(R.id.lottery_detail_header_jiang_list).performClick();
        WinLotteryListActivity winners = started(WinLotteryListActivity.class);
        list(winners, R.id.win_lottery_mRecyclerView, 2);
        assertTrue(texts(winners), texts(winners).contains("本期奖品由荆州老字号食品店提供\n荆州读者"));
        assertTrue(texts(winners).contains("JZ0100002"));
    }

    @Test
    public void whenTheDrawsAreUsedUpTheServerRefusesMore() {
        loginAs("10002");
        ShakeHomeActivity shakeHome = open("jzrb://square/shakedetail?drawId=2", null, ShakeHomeActivity.class);
        shake();
        Phone.idleUntil(() -> dialog(shakeHome, "很遗憾，但还有机会").contains("您还有1次机会"));
        shake();
        Phone.idleUntil(() -> dialog(shakeHome, "机会用完").contains("您的抽奖机会已用完"));
        // After the two shakes the backend holds exactly two rows of lottery 2 in its draws
        // collection.
        assertEquals(2, SquareScreens.count("draws", "drawid", "2"));
    }

    @Test
    public void aLotteryNotStartedYetCannotBeDrawnAndShowsItsStartOnItsPage() {
        loginAs("10002");
        ShakeHomeActivity shakeHome = open("jzrb://square/shakedetail?drawId=3", null, ShakeHomeActivity.class);
        shake();
        // The refusal comes as a toast, polled until it matches.
        Phone.idleUntil(() -> "活动还没开始".equals(toast()));
        ImageView image = shakeHome.findViewById(R.id.shake_home_iv);
        // getCreatedFromResId checks that the image shows the yao_qiangguang drawable after the
        // refused shake.
        assertEquals(R.drawable.yao_qiangguang, shadowOf(image.getDrawable()).getCreatedFromResId());
        // No draw row exists for lottery 3, so the refused shake recorded nothing.
        assertEquals(0, SquareScreens.count("draws", "drawid", "3"));

        LotteryListActivity lotteries = open("jzrb://square/shakehome", null, LotteryListActivity.class);
        RecyclerView list = list(lotteries, R.id.lottery_mRecyclerView, 4);
        tap(list, position(list, "3"));
        LotteryDetailActivity detail = started(LotteryDetailActivity.class);
        TextView foot = detail.findViewById(R.id.lottery_detail_foot);
        // The foot turns visible after the details load; its text is then the start time followed
        // by a suffix.
        Phone.idleUntil(() -> foot.getVisibility() == View.VISIBLE);
        assertEquals("2027-01-25 10:00:00开抢", foot.getText().toString());
    }

    @Test
    public void withoutALoginAShakeDrawsNothingAndMyPrizesAsksForALogin() {
        ShakeHomeActivity shakeHome = open("jzrb://square/shakedetail?drawId=1", null, ShakeHomeActivity.class);
        shake();
        // The toast is read right after the shake without idling, so the refusal happens before
        // any request is awaited.
        assertEquals("您还没有登录", toast());
        shakeHome.findViewById(R.id.mRightTextView).performClick();
        assertTrue(nextStarted().getComponent().getClassName().endsWith("LoginActivity"));
        // count compares string values, so this counts draw rows whose userid reads as the text
        // null; there must be none.
        assertEquals(0, SquareScreens.count("draws", "userid", "null"));
    }
}
