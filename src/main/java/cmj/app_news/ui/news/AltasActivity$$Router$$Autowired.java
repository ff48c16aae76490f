/*
 * Copies the "id" and "newsid" string extras of the target activity's launching intent into the
 * AltasActivity fields albumId and newsId when inject is called. It also obtains a JsonService
 * instance from its factory.
 */
package cmj.app_news.ui.news;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class AltasActivity$$Router$$Autowired implements ISyringe {
  private JsonService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = JsonService.Factory.getInstance().create();
    AltasActivity substitute = (AltasActivity)target;
    substitute.albumId = substitute.getIntent().getStringExtra("id");
    substitute.newsId = substitute.getIntent().getStringExtra("newsid");
  }
}
