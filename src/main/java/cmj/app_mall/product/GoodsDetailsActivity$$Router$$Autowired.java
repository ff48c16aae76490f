/*
 * Fills the detail activity's id and fxid fields from the intent string extras of the same names
 * when the router injects into that activity.
 */
package cmj.app_mall.product;

public class GoodsDetailsActivity$$Router$$Autowired implements com.luojilab.component.componentlib.router.ISyringe {
  private com.luojilab.component.componentlib.service.JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = com.luojilab.component.componentlib.service.JsonService.Factory.getInstance().create();
    GoodsDetailsActivity substitute = (GoodsDetailsActivity)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.fxid = substitute.getIntent().getStringExtra("fxid");
  }
}
