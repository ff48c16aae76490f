/*
 * Fills IdAuthenticationActivity's mData field by parsing the intent's "mData" string extra as
 * JSON into a GetOnlineshopMyIDCardCheckResult. It uses the router's JsonService. If that service
 * cannot be created, it only logs an error, and mData stays as it was.
 */
package cmj.app_mine.user;

import android.util.Log;

import cmj.baselibrary.data.result.GetOnlineshopMyIDCardCheckResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class IdAuthenticationActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    // mData is package-private, so this class in the same package can assign it directly.
    IdAuthenticationActivity substitute = (IdAuthenticationActivity)target;
    if (null != jsonService) {
      substitute.mData = jsonService.parseObject(substitute.getIntent().getStringExtra("mData"), GetOnlineshopMyIDCardCheckResult.class);
    } else {
      Log.e("AutowiredProcessor", "You want automatic inject the field 'mData' in class 'IdAuthenticationActivity' , but JsonService not found in Router");
    }
  }
}
