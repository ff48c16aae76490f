/*
 * Reads the int extra "state" into InforelPayFinishActivity.state. The field's current value is
 * kept when the extra is absent, which is 0 on a new activity.
 */
package com.valtemex.ui;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class InforelPayFinishActivity$$Router$$Autowired implements ISyringe {
    private JsonService jsonService;
    @Override
    public void inject(Object target) {
        jsonService = JsonService.Factory.getInstance().create();
        InforelPayFinishActivity t = (InforelPayFinishActivity) target;
        t.state = t.getIntent().getIntExtra("state", t.state);
    }
}
