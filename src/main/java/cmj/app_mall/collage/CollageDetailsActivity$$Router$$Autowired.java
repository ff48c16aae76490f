/*
 * Fills the routed fields of CollageDetailsActivity from its launch intent. Each of id, oid and
 * fxid is read as a string extra under the same key, and a missing extra leaves that field null.
 */
package cmj.app_mall.collage;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

// Generated codes of Router, do not modify!
public class CollageDetailsActivity$$Router$$Autowired implements ISyringe {
    private JsonService jsonService;


    @Override
    public void inject(Object target) {
        // inject casts target straight to CollageDetailsActivity, so it must only be handed that
        // activity.
        jsonService = JsonService.Factory.getInstance().create();
        CollageDetailsActivity substitute = (CollageDetailsActivity) target;

        substitute.id = substitute.getIntent().getStringExtra("id");
        substitute.oid = substitute.getIntent().getStringExtra("oid");
        substitute.fxid = substitute.getIntent().getStringExtra("fxid");
    }
}
