/*
 * Router-generated injector that copies the "drawId" string extra and the "type" int extra from
 * the target ShakeHomeActivity's launching Intent into its fields.
 */
package cmj.app_square.ui;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class ShakeHomeActivity$$Router$$Autowired implements ISyringe {

    private JsonService jsonService ;

    @Override public void inject(Object target) {
        jsonService = JsonService.Factory.getInstance().create();
        ShakeHomeActivity substitute = (ShakeHomeActivity) target;

        //noinspection all
        substitute.drawId = substitute.getIntent().getStringExtra("drawId");
        
        // When the Intent has no "type" extra, the field keeps its current value, which is -1 by
        // default.
        substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
        
        
    }
}
