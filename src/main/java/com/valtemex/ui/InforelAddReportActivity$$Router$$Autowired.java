/*
 * Fills InforelAddReportActivity.details by reading the "resultAddReport" intent extra as a JSON
 * string and parsing it with the router's JsonService. The target must be that activity, or the
 * cast fails.
 */
package com.valtemex.ui;

import cmj.baselibrary.data.result.GetInforelDetailsResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class InforelAddReportActivity$$Router$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        JsonService jsonService = JsonService.Factory.getInstance().create();
        InforelAddReportActivity t = (InforelAddReportActivity) target;
        t.details = jsonService.parseObject(t.getIntent().getStringExtra("resultAddReport"), GetInforelDetailsResult.class);
    }
}
