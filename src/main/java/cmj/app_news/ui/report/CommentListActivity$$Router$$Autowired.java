/*
 * Fills CommentListActivity's clueId from the launching intent's string extra "id" when the router
 * injects the activity, and also creates a JSON service instance.
 */
package cmj.app_news.ui.report;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class CommentListActivity$$Router$$Autowired implements ISyringe {
  private JsonService serializationService;

  @Override
  public void inject(Object target) {
    this.serializationService = JsonService.Factory.getInstance().create();
    CommentListActivity substitute = (CommentListActivity) target;
    substitute.clueId = substitute.getIntent().getStringExtra("id");
  }
}
