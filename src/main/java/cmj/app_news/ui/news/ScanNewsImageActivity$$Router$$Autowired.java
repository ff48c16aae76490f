/*
 * Fills a ScanNewsImageActivity from its intent. Through the router's JsonService, it parses the
 * JSON string extra "mPaths" into imageUrls, or logs an error if no JSON service is registered. It
 * also reads the int extra "mPositon" into position, keeping the current value as the default.
 */
package cmj.app_news.ui.news;

import android.util.Log;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class ScanNewsImageActivity$$Router$$Autowired implements ISyringe {
  private JsonService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = JsonService.Factory.getInstance().create();
    ScanNewsImageActivity substitute = (ScanNewsImageActivity)target;
    if (null != serializationService) {
      substitute.imageUrls = serializationService.parseObject(substitute.getIntent().getStringExtra("mPaths"), String[].class);
    } else {
      Log.e("AutowiredProcessor", "You want automatic inject the field 'mPaths' in class 'ScanNewsImageActivity' , but JsonService not found in Router");
    }
    substitute.position = substitute.getIntent().getIntExtra("mPositon", substitute.position);
  }
}
