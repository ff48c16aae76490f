/*
 * Reads the int extra "type" from RegisterActivity's launching Intent into its type field, keeping
 * the field's current value when the extra is absent.
 */
package cmj.app_mine.user;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class RegisterActivity$$Router$$Autowired implements ISyringe {
    private JsonService jsonService;

    @Override
    public void inject(Object target) {
        jsonService = JsonService.Factory.getInstance().create();
        RegisterActivity substitute = (RegisterActivity) target;
        substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    }
}
