/*
 * Fills MessageNoticeActivity's result field by parsing the "result" intent extra as JSON into a
 * GetUserNoticeNumResult through the router's JsonService. If no JsonService is available, it logs
 * an error and leaves the field unset.
 */
package cmj.app_mine.user;

import android.util.Log;

import cmj.baselibrary.data.result.GetUserNoticeNumResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class MessageNoticeActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    // A JsonService is obtained on every inject call rather than kept between calls.
    jsonService = JsonService.Factory.getInstance().create();
    MessageNoticeActivity substitute = (MessageNoticeActivity)target;
    if(null != jsonService) {
      substitute.result = jsonService.parseObject(substitute.getIntent().getStringExtra("result"), GetUserNoticeNumResult.class);// 消息通知

    } else {
      Log.e("AutowiredProcessor", "You want automatic inject the field 'result' in class 'MessageNoticeActivity' , but JsonService not found in Router");
    }
  }
}
