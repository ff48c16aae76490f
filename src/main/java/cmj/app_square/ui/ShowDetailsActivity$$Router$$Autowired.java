/*
 * Copies a ShowDetailsActivity's launch extras into its fields. The string extra "showid" goes to
 * showId. The JSON string extra "data" is parsed into a GetShowListResult for showData. inject
 * casts its target to ShowDetailsActivity, so any other object fails with a ClassCastException.
 */
package cmj.app_square.ui;

import android.util.Log;

import cmj.baselibrary.data.result.GetShowListResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class ShowDetailsActivity$$Router$$Autowired implements ISyringe {
    private JsonService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = JsonService.Factory.getInstance().create();
        ShowDetailsActivity substitute = (ShowDetailsActivity) target;
        substitute.showId = substitute.getIntent().getStringExtra("showid");
        // With no JsonService, showData keeps its current value and the error below is logged
        // instead.
        substitute.showData = serializationService == null ? substitute.showData : serializationService.parseObject(substitute.getIntent().getStringExtra("data"), GetShowListResult.class);
        if (null == serializationService) {
            Log.e("AutowiredProcessor", "You want automatic inject the field 'data' in class 'ShowDetailsActivity' , but JsonService not found in Router");
        }
    }
}
