/*
 * Copies the "pid" int intent extra into the target's questionId field, keeping the field's
 * current value when the extra is absent; the target is cast to GovernQuestionDetailActivity.
 */
package cmj.app_government.ui.ask;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class GovernQuestionDetailActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    GovernQuestionDetailActivity substitute = (GovernQuestionDetailActivity)target;
    substitute.questionId = substitute.getIntent().getIntExtra("pid", substitute.questionId);
  }
}
