/*
 * Fills InforelClassListActivity.result by reading the "result" intent extra as a JSON string and
 * parsing it with the router's JsonService. The target must be that activity, or the cast fails.
 */
package com.valtemex.ui;

import cmj.baselibrary.data.result.GetInforelClassListResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class InforelClassListActivity$$Router$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        JsonService jsonService = JsonService.Factory.getInstance().create();
        InforelClassListActivity t = (InforelClassListActivity) target;
        t.result = jsonService.parseObject(t.getIntent().getStringExtra("result"), GetInforelClassListResult.class);
    }
}
