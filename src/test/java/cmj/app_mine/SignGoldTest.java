package cmj.app_mine;

import android.app.Dialog;
import android.app.DialogFragment;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.adapter.SignDataAdapter;
import cmj.app_mine.goldmall.GoldMallActivity;
import cmj.app_mine.goldmall.MakeGoldActivity;
import cmj.app_mine.user.SignActivity;
import cmj.app_mine.user.UserLevelActivity;
import cmj.baselibrary.data.result.GetUserSignLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Phone;

import static cmj.app_mine.MineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * M4: the daily sign-in from the mine tab (once a day, the seventh day in a row gives more), earning
 * gold from the gold mall, and the user's level.
 */
@RunWith(RobolectricTestRunner.class)
public class SignGoldTest {

    @Before
    public void setUp() {
        Phone.backend();
    }

    private static String text(SignActivity sign, int id) {
        return ((TextView) sign.findViewById(id)).getText().toString();
    }

    /**
     * Returns the same activity once its calendar adapter holds at least one day, so callers read
     * texts only after the sign log has loaded.
     */
    private static SignActivity loaded(SignActivity sign) {
        RecyclerView days = sign.findViewById(R.id.mRecyclerView);
        Phone.idleUntil(() -> days.getAdapter().getItemCount() > 0);
        return sign;
    }

    /** The gold that the dialog after signing in shows. */
    private static String signDialogGold(SignActivity sign) {
        // Waits until a dialog fragment tagged "SignActivity" is present, then reads its
        // mTextView, which holds the gold text such as "+5".
        Phone.idleUntil(() -> sign.getFragmentManager().findFragmentByTag("SignActivity") != null);
        Dialog dialog = ((DialogFragment) sign.getFragmentManager().findFragmentByTag("SignActivity")).getDialog();
        return ((TextView) dialog.findViewById(R.id.mTextView)).getText().toString();
    }

    @Test
    public void signingInFromTheMineTabAddsTheDaysGoldOnce() {
        loginAs("10005");
        int before = gold("10005");
        mineTab().findViewById(R.id.mMineSign).performClick();
        SignActivity sign = loaded(started(SignActivity.class));
        assertEquals("当前金币:" + before, text(sign, R.id.mSignTotalGold));
        assertEquals(View.GONE, sign.findViewById(R.id.mSignFinish).getVisibility());

        sign.findViewById(R.id.mSignTodo).performClick();
        // Signing in must add exactly 5 gold. The dialog shows "+5", and both the header and the
        // backend balance move from before to before + 5, for example 100 to 105.
        assertEquals("+5", signDialogGold(sign));
        assertEquals("当前金币:" + (before + 5), text(sign, R.id.mSignTotalGold));
        assertEquals(View.VISIBLE, sign.findViewById(R.id.mSignFinish).getVisibility());
        assertEquals(before + 5, gold("10005"));

        // the calendar marks today, and a new visit finds the day signed
        RecyclerView calendar = sign.findViewById(R.id.mRecyclerView);
        List<GetUserSignLog> days = ((SignDataAdapter) calendar.getAdapter()).getData();
        boolean today = false;
        for (GetUserSignLog day : days) {
            // OR-accumulates over all days, so today ends true if any entry is flagged both as
            // today and as signed.
            today |= day.getIstaday() == 1 && day.getIssign() == 1;
        }
        assertTrue(today);
        // A second SignActivity, opened by URI, must show the signed state and the new total, so
        // the sign-in was stored and not only displayed.
        SignActivity again = loaded(open("jzrb://mine/usersign", null, SignActivity.class));
        assertEquals(View.VISIBLE, again.findViewById(R.id.mSignFinish).getVisibility());
        assertEquals("当前金币:" + (before + 5), text(again, R.id.mSignTotalGold));
    }

    @Test
    public void theGoldMallShowsTheDaysTasksAndItsSignTaskLeadsToSigningIn() {
        loginAs("10006");
        GoldMallActivity mall = open("jzrb://mine/goldmall", null, GoldMallActivity.class);
        Phone.idleUntil(() -> ((TextView) mall.findViewById(R.id.mUserTodayGold)).getText().length() > 0);
        assertEquals("今日还可获得35金币", ((TextView) mall.findViewById(R.id.mUserTodayGold)).getText().toString());

        mall.findViewById(R.id.mUserMakeGold).performClick();
        MakeGoldActivity make = started(MakeGoldActivity.class);
        RecyclerView tasks = make.findViewById(R.id.mRecyclerView);
        // Waits for more than one task because position 1 is read below.
        Phone.idleUntil(() -> tasks.getAdapter().getItemCount() > 1);
        assertEquals(String.valueOf(gold("10006")), ((TextView) make.findViewById(R.id.mTotalGlodNum)).getText().toString());
        assertEquals("今日任务(0/18)", ((TextView) make.findViewById(R.id.mTodayTask)).getText().toString());
        // For this not-yet-signed user, position 1 must be the daily sign task, and its button
        // must be visible.
        View signTask = item(tasks, 1);
        assertEquals("每日签到", ((TextView) signTask.findViewById(R.id.mName)).getText().toString());
        CheckedTextView signButton = signTask.findViewById(R.id.mSign);
        assertEquals(View.VISIBLE, signButton.getVisibility());
        signButton.performClick();
        // started fails unless the click launched SignActivity.
        started(SignActivity.class);
    }

    @Test
    public void theLevelPageShowsTheServersLevelAndPoints() {
        loginAs("10003");
        UserLevelActivity level = open("jzrb://mine/userlevel", null, UserLevelActivity.class);
        TextView message = level.findViewById(R.id.mLevelMsg);
        // The level strings are read only after the message text is non-empty.
        Phone.idleUntil(() -> message.length() > 0);
        assertEquals("Lv7", ((TextView) level.findViewById(R.id.mLevelStr)).getText().toString());
        assertEquals("Lv8", ((TextView) level.findViewById(R.id.mLevelNext)).getText().toString());
        // The two point figures in the message sum to 1200.
        assertEquals("已有820积分，再获取380积分升级", message.getText().toString());
    }
}
