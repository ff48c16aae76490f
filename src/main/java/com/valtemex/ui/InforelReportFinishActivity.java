/*
 * Confirms a finished report and offers one button that opens the inforellist route and closes
 * this page.
 */
package com.valtemex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;

import com.valtemex.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/inforelreportfinish", desc = "报料成功入口页")
public class InforelReportFinishActivity extends BaseActivity {
    @Autowired
    String msg;
    private TextView nextButton;

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforelreport_finish;
    }

    @Override
    public void initView() {
        nextButton = (TextView) findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag isFrist=false reaches the list page through the bundle passed to
                // openUri. finish() then removes this page so Back does not return to it.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFrist", false);
                UIRouter.getInstance().openUri(InforelReportFinishActivity.this, "jzrb://inforel/inforellist", bundle);
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
