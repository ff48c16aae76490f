/*
 * Shows the payment outcome chosen by the injected state. Its button opens the my-list route and
 * closes this page. Destroying the page also clears the ActivityUtils list that InforelPayActivity
 * added itself to.
 */
package com.valtemex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import app.baselibrary.util.ActivityUtils;

import com.valtemex.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/inforelpayfinish", desc = "支付入口页")
public class InforelPayFinishActivity extends BaseActivity {
    @Autowired
    int state;
    TextView resultText, nextButton;

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforel_pay_finish;
    }

    @Override
    public void initView() {
        resultText = (TextView) findViewById(R.id.payResult);
        nextButton = (TextView) findViewById(R.id.next);
        // State 0, the value when no extra arrives, and state 1 both show success with the first
        // icon. Any other value, such as 2 from a failed payment, shows failure with the second
        // icon.
        if (state == 0) {
            resultText.setText("发布成功");
            resultText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.inforel_fl_zhifu01), null, null, null);
        } else if (state == 1) {
            resultText.setText("发布成功");
            resultText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.inforel_fl_zhifu01), null, null, null);
        } else {
            resultText.setText("发布失败");
            resultText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.inforel_fl_zhifu02), null, null, null);
        }
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the route registered by InforelMyListActivity, then finishes so Back does
                // not return to this result page.
                UIRouter.getInstance().openUri(InforelPayFinishActivity.this, "jzrb://inforel/inforelmylist", null);
                finish();
            }
        });
    }

    /**
     * 释放
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.clearActivityList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }
}
