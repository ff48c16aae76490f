/*
 * Copies the launch intent's "liveid" string extra into a LiveDetailsActivity's liveId field;
 * inject casts its argument, so the target must be that activity.
 */
package cmj.app_news.ui.live;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class LiveDetailsActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    LiveDetailsActivity substitute = (LiveDetailsActivity)target;
    substitute.liveId = substitute.getIntent().getStringExtra("liveid");
  }
}
