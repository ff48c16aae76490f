/*
 * Fills InforelMyStaticActivity.details by parsing the JSON string in the intent extra
 * "resultMyStatic" into a GetInforelDetailsResult with the router's JsonService. If the factory
 * gives no JsonService, an error is logged and details keeps its prior value, which the activity
 * then reads as it is.
 */
package com.valtemex.ui;

import android.util.Log;

import cmj.baselibrary.data.result.GetInforelDetailsResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class InforelMyStaticActivity$$Router$$Autowired implements ISyringe {
    private JsonService jsonService;
    @Override
    public void inject(Object target) {
        jsonService = JsonService.Factory.getInstance().create();
        InforelMyStaticActivity t = (InforelMyStaticActivity) target;
        if (null != jsonService) {
            t.details = jsonService.parseObject(t.getIntent().getStringExtra("resultMyStatic"), GetInforelDetailsResult.class);
        } else {
            Log.e("AutowiredProcessor","You want automatic inject the field 'resultMyStatic' in class 'InforelMyStaticActivity' , but JsonService not found in Router");
        }
    }
}
