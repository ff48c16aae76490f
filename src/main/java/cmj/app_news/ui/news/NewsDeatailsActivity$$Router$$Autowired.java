/*
 * Copies routed intent extras into the news details activity: "newsid" into newsId, and "isFromAd"
 * and "isCloud" into fromAd and cloudFlag. Those last two keep their current values when the extra
 * is absent.
 */
package cmj.app_news.ui.news;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class NewsDeatailsActivity$$Router$$Autowired implements ISyringe{
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    NewsDeatailsActivity substitute = (NewsDeatailsActivity)target;
    substitute.newsId = substitute.getIntent().getStringExtra("newsid");
    substitute.fromAd = substitute.getIntent().getBooleanExtra("isFromAd", substitute.fromAd);
    substitute.cloudFlag = substitute.getIntent().getIntExtra("isCloud", substitute.cloudFlag);
  }
}
