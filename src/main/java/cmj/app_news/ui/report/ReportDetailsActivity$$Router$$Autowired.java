/*
 * Copies the string intent extra "reportid" into the reportId field of the object passed to
 * inject. That object must be a ReportDetailsActivity, or the cast fails.
 */
package cmj.app_news.ui.report;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class ReportDetailsActivity$$Router$$Autowired implements ISyringe {

    private JsonService serializationService;

    @Override
    public void inject(Object o) {
        serializationService = JsonService.Factory.getInstance().create();
        ReportDetailsActivity t = (ReportDetailsActivity) o;
        t.reportId = t.getIntent().getStringExtra("reportid");
    }
    
}
