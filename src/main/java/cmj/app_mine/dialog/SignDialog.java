/*
 * Full-screen dialog that shows a sign-in reward: the gold gained, plus a tip about how many more
 * consecutive days earn extra gold. The caller passes the three numbers through setGoldMsg, which
 * only stores them. onViewCreated reads them once when the view is built, so they must be set
 * before the dialog is shown. Tapping anywhere dismisses it.
 */
package cmj.app_mine.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cmj.app_mine.R;

public class SignDialog extends DialogFragment {

    /**
     * All three values stay 0 until setGoldMsg is called.
     */
    private int goldNum = 0;
    private int day     = 0;
    private int extraGold = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.mine_dialog_sign, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(v -> dismiss());
        TextView mNumText = (TextView) view.findViewById(R.id.mTextView);
        // A zero or negative amount leaves the layout's own text in place; for a goldNum of 5 the
        // label reads "+5".
        if (goldNum > 0) {
            mNumText.setText("+" + goldNum);
        }
        TextView mTips = (TextView) view.findViewById(R.id.mTips);
        // The tip is always shown, even with the default zeros; for a day of 3 and an extraGold of
        // 20, those two numbers are inserted into the sentence.
        mTips.setText("再连续签到" + day + "天可额外获得" + extraGold + "金币");
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // MATCH_PARENT in both directions makes the transparent window cover the whole screen, so
        // the root click listener catches a tap anywhere.
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(layoutParams);
    }

    /**
     * 设置金币信息
     */
    public void setGoldMsg(int goldNum,int day,int extraGold) {
        this.goldNum = goldNum;
        this.day = day;
        this.extraGold = extraGold;
    }
}
