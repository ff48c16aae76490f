/*
 * Copies the navigation extras albumid, newsid and comnum from the target activity's launching
 * Intent into its @Autowired fields; the JsonService it creates is not read here.
 */
package cmj.app_news.ui.news;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class CommentListActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    CommentListActivity substitute = (CommentListActivity)target;
    substitute.albumid = substitute.getIntent().getStringExtra("albumid");
    substitute.newsid = substitute.getIntent().getStringExtra("newsid");
    // When the Intent has no comnum extra, the field keeps its current value.
    substitute.comnum = substitute.getIntent().getIntExtra("comnum", substitute.comnum);
  }
}
