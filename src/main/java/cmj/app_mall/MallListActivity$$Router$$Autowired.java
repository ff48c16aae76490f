/*
 * Copies the intent extras "isgroup", "id" and "isfirst" into MallListActivity's fields. Each
 * field's current value serves as the default when its extra is missing, so isfirst stays true
 * unless the caller overrides it.
 */
package cmj.app_mall;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class MallListActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;
  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
      MallListActivity substitute = (MallListActivity)target;
    substitute.isgroup = substitute.getIntent().getBooleanExtra("isgroup", substitute.isgroup);
    // The extra key "id" is written into the field id_2.
    substitute.id_2 = substitute.getIntent().getIntExtra("id", substitute.id_2);
    substitute.isfirst = substitute.getIntent().getBooleanExtra("isfirst", substitute.isfirst);
  }
}
