/*
 * Copies the string extra "msg" into InforelReportFinishActivity.msg. A missing extra sets the
 * field to null, because getStringExtra returns null.
 */
package com.valtemex.ui;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class InforelReportFinishActivity$$Router$$Autowired implements ISyringe {
    private JsonService jsonService;
    @Override
    public void inject(Object target) {
        jsonService = JsonService.Factory.getInstance().create();
        InforelReportFinishActivity t = (InforelReportFinishActivity) target;
        t.msg = t.getIntent().getStringExtra("msg");
    }
}
