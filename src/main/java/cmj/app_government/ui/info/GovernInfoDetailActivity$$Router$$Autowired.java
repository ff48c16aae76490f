/*
 * Copies the "infoid" int extra from the target activity's intent into its infoId field. If the
 * extra is absent, the field's current value is kept as the default.
 */
package cmj.app_government.ui.info;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class GovernInfoDetailActivity$$Router$$Autowired implements ISyringe {
  private JsonService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = JsonService.Factory.getInstance().create();
    GovernInfoDetailActivity substitute = (GovernInfoDetailActivity)target;
    substitute.infoId = substitute.getIntent().getIntExtra("infoid", substitute.infoId);
  }
}
