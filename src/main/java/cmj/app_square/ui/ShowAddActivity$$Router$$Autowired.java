/*
 * Router-generated injector that fills ShowAddActivity.topicData by parsing the "topicData" string
 * extra as JSON into a GetShowTopicListResult. If no JsonService can be created, it logs an error
 * and leaves the field unchanged.
 */
package cmj.app_square.ui;

import android.util.Log;

import cmj.baselibrary.data.result.GetShowTopicListResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class ShowAddActivity$$Router$$Autowired implements ISyringe {

    private JsonService jsonService ;

    @Override public void inject(Object target) {
        jsonService = JsonService.Factory.getInstance().create();
        ShowAddActivity substitute = (ShowAddActivity) target;

        //noinspection all
        if (null != jsonService) {
            // The topic travels as a JSON string extra, not as a Parcelable.
            substitute.topicData = jsonService.parseObject(substitute.getIntent().getStringExtra("topicData"), GetShowTopicListResult.class);
        } else {
            Log.e("AutowiredProcessor", "You want automatic inject the field 'topicData' in class 'ShowAddActivity' , but JsonService not found in Router");
        }
        
    }
}
