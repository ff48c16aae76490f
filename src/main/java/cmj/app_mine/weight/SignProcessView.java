package cmj.app_mine.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cmj.app_mine.R;

/**@描述 签到页面 进度条
 * */

public class SignProcessView extends LinearLayout {

    private ProgressBar progressBar;

    private ImageView signIcon0;
    private ImageView signIcon1;
    private ImageView signIcon2;
    private ImageView signIcon3;
    private ImageView signIcon4;
    private ImageView signIcon5;
    private ImageView signIcon6;

    private TextView rewardText0;
    private TextView rewardText1;
    private TextView rewardText2;
    private TextView rewardText3;
    private TextView rewardText4;
    private TextView rewardText5;
    private TextView rewardText6;

    public SignProcessView(Context context) {
        this (context, null);
    }

    public SignProcessView(Context context, @Nullable AttributeSet attrs) {
        this (context, attrs, 0);
    }

    public SignProcessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SignProcessView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        View mView = LayoutInflater.from(context).inflate(R.layout.mine_layout_sign_process_view, null);

        progressBar = (ProgressBar) mView.findViewById(R.id.mProgressBar);

        signIcon0 = (ImageView) mView.findViewById(R.id.mProcessIV0);
        signIcon1 = (ImageView) mView.findViewById(R.id.mProcessIV1);
        signIcon2 = (ImageView) mView.findViewById(R.id.mProcessIV2);
        signIcon3 = (ImageView) mView.findViewById(R.id.mProcessIV3);
        signIcon4 = (ImageView) mView.findViewById(R.id.mProcessIV4);
        signIcon5 = (ImageView) mView.findViewById(R.id.mProcessIV5);
        signIcon6 = (ImageView) mView.findViewById(R.id.mProcessIV6);

        rewardText0 = (TextView) mView.findViewById(R.id.mProcessTV0);
        rewardText1 = (TextView) mView.findViewById(R.id.mProcessTV1);
        rewardText2 = (TextView) mView.findViewById(R.id.mProcessTV2);
        rewardText3 = (TextView) mView.findViewById(R.id.mProcessTV3);
        rewardText4 = (TextView) mView.findViewById(R.id.mProcessTV4);
        rewardText5 = (TextView) mView.findViewById(R.id.mProcessTV5);
        rewardText6 = (TextView) mView.findViewById(R.id.mProcessTV6);

        addView(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**@描述: 设置每个阶段的签到积分
     * @param signValue 前六天的积分
     * @param lastDayScore 第七天的积分
     * */

    @SuppressLint("SetTextI18n")
    public void setRewardValues(int signValue, int lastDayScore) {
        rewardText0.setText("+" + String.valueOf(signValue));
        rewardText1.setText("+" + String.valueOf(signValue));
        rewardText2.setText("+" + String.valueOf(signValue));
        rewardText3.setText("+" + String.valueOf(signValue));
        rewardText4.setText("+" + String.valueOf(signValue));
        rewardText5.setText("+" + String.valueOf(signValue));
        rewardText6.setText("+" + String.valueOf(lastDayScore));
    }

    /**@描述: 设置进度显示   已签到，显示ICON 文字   以及进度条百分比
     * @param signDay 已签到天数
     * */

    public void showSignedProgress(int signDay) {
        switch (signDay) {
            case 1:
                setIconSigned(signIcon0);
                setTextRed(rewardText0);
                break;
            case 2:
                setIconSigned(signIcon0, signIcon1);
                setTextRed(rewardText0, rewardText1);
                setProgressView(10);
                break;
            case 3:
                setIconSigned(signIcon0, signIcon1, signIcon2);
                setTextRed(rewardText0, rewardText1, rewardText2);
                setProgressView(20);
                break;
            case 4:
                setIconSigned(signIcon0, signIcon1, signIcon2, signIcon3);
                setTextRed(rewardText0, rewardText1, rewardText2, rewardText3);
                setProgressView(30);
                break;
            case 5:
                setIconSigned(signIcon0, signIcon1, signIcon2, signIcon3, signIcon4);
                setTextRed(rewardText0, rewardText1, rewardText2, rewardText3, rewardText4);
                setProgressView(40);
                break;
            case 6:
                setIconSigned(signIcon0, signIcon1, signIcon2, signIcon3, signIcon4, signIcon5);
                setTextRed(rewardText0, rewardText1, rewardText2, rewardText3, rewardText4, rewardText5);
                setProgressView(50);
                break;
            case 7:
                setIconSigned(signIcon0, signIcon1, signIcon2, signIcon3, signIcon4, signIcon5, signIcon6);
                setTextRed(rewardText0, rewardText1, rewardText2, rewardText3, rewardText4, rewardText5, rewardText6);
                setProgressView(60);
                break;
            default:
                break;
        }
    }

    /**@描述: 只点亮当天的 ICON 文字   以及设置进度条百分比
     * @param signDay 当天是第几天
     * */

    public void showSignedStep(int signDay) {
        switch (signDay) {
            case 1:
                setIconSigned(signIcon0);
                setTextRed(rewardText0);
                break;
            case 2:
                setIconSigned(signIcon1);
                setTextRed(rewardText1);
                setProgressView(10);
                break;
            case 3:
                setIconSigned(signIcon2);
                setTextRed(rewardText2);
                setProgressView(20);
                break;
            case 4:
                setIconSigned(signIcon3);
                setTextRed(rewardText3);
                setProgressView(30);
                break;
            case 5:
                setIconSigned(signIcon4);
                setTextRed(rewardText4);
                setProgressView(40);
                break;
            case 6:
                setIconSigned(signIcon5);
                setTextRed(rewardText5);
                setProgressView(50);
                break;
            case 7:
                setIconSigned(signIcon6);
                setTextRed(rewardText6);
                setProgressView(60);
                break;
            default:
                break;
        }
    }

    /**@描述: 设置进度条 百分之
     * @param progress 进度值
     * */

    private void setProgressView(int progress) {
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.N){
            progressBar.setProgress(progress, true);
        }else {
            progressBar.setProgress(progress);
        }
    }

    /**@描述: 设置 积分渲染
     * @param views 要标红的积分文字
     * */

    private void setTextRed(TextView...views) {
        for(TextView view : views) {
            view.setTextColor(getResources().getColor(R.color.base_red_light));
        }
    }

    /**@描述: 设置icon
     * @param views 要显示已签到图标的控件
     * */

    private void setIconSigned(ImageView...views) {
        for (ImageView view : views) {
            view.setImageResource(R.drawable.mine_signed_process_icon);
        }
    }
}
