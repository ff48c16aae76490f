/*
 * Injects routed intent extras into a SpecialTopicActivity before it uses them.
 */
package cmj.app_news.ui.news;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class SpecialTopicActivity$$Router$$Autowired implements ISyringe {
    private JsonService serializationService;

    @Override
    public void inject(Object target) {
        this.serializationService = JsonService.Factory.getInstance().create();
        SpecialTopicActivity substitute = (SpecialTopicActivity) target;
        // Copies the "id" string extra into topicId, which stays null when the extra is missing.
        substitute.topicId = substitute.getIntent().getStringExtra("id");
    }
}
