/*
 * Copies three intent extras into InforelPayActivity. The JSON strings in "classListResult" and
 * "InforelMyListResult" are parsed with the router's JsonService into classListResult and
 * myListResult. The int extra "infoid" goes into infoId. The key and field names differ for two of
 * the three.
 */
package com.valtemex.ui;

import android.util.Log;

import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelMyListResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class InforelPayActivity$$Router$$Autowired implements ISyringe {
    private JsonService jsonService;
    @Override
    public void inject(Object target) {
        jsonService = JsonService.Factory.getInstance().create();
        InforelPayActivity t = (InforelPayActivity) target;
        // Without a JsonService, each object field is left untouched and an error is logged
        // instead.
        if (null != jsonService) {
            t.classListResult = jsonService.parseObject(t.getIntent().getStringExtra("classListResult"), GetInforelClassListResult.class);
        } else {
            Log.e("AutowiredProcessor","You want automatic inject the field 'classListResult' in class 'InforelPayActivity' , but JsonService not found in Router");
        }
        // Passing the field's current value as the default means a missing extra leaves infoId
        // unchanged, which is 0 on a fresh activity.
        t.infoId = t.getIntent().getIntExtra("infoid", t.infoId);
        if (null != jsonService) {
            t.myListResult = jsonService.parseObject(t.getIntent().getStringExtra("InforelMyListResult"), GetInforelMyListResult.class);
        } else {
            Log.e("AutowiredProcessor","You want automatic inject the field 'InforelMyListResult' in class 'InforelPayActivity' , but JsonService not found in Router");
        }
    }
}
