/*
 * Fills a VideoDetailsActivity's routed fields from its intent. The "data" extra is parsed as JSON
 * into a video list item, and the "videoid" extra is read as an int.
 */
package cmj.app_news.ui.news;

import android.util.Log;

import cmj.baselibrary.data.result.GetVideoListResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class VideoDetailsActivity$$Router$$Autowired implements ISyringe {
  private JsonService serializationService;

  @Override
  public void inject(Object target) {
    this.serializationService = JsonService.Factory.getInstance().create();
    VideoDetailsActivity substitute = (VideoDetailsActivity) target;
    // Without a JSON service, videoItem stays null and an error is logged, so the activity's
    // initData then finishes it.
    if (this.serializationService != null) {
      substitute.videoItem = this.serializationService.parseObject(substitute.getIntent().getStringExtra("data"), GetVideoListResult.class);
    } else {
      Log.e("AutowiredProcessor", "You want automatic inject the field 'data' in class 'VideoDetailsActivity' , but JsonService not found in Router");
    }
    // When the "videoid" extra is absent, the field's current value is kept, which is 0 by
    // default.
    substitute.videoId = substitute.getIntent().getIntExtra("videoid", substitute.videoId);
  }
}
