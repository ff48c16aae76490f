/*
 * Fills a SearchActivity's iscollage field from the launch intent's "iscollage" int extra, keeping
 * the field's current value when the extra is absent.
 */
package cmj.app_mall.collage;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class SearchActivity$$Router$$Autowired implements ISyringe {
  private JsonService serializationService;

  @Override
  public void inject(final Object target) {
    serializationService = JsonService.Factory.getInstance().create();
    SearchActivity substitute = (SearchActivity) target;
    substitute.iscollage = substitute.getIntent().getIntExtra("iscollage", substitute.iscollage);
  }
}
