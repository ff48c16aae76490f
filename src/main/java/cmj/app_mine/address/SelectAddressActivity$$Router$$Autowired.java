/*
 * Fills SelectAddressActivity.addressId from the int extra "addressid", keeping the field's
 * current value when the extra is absent.
 */
package cmj.app_mine.address;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class SelectAddressActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;
  
  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    SelectAddressActivity substitute = (SelectAddressActivity) target;
    substitute.addressId = substitute.getIntent().getIntExtra("addressid", substitute.addressId);
  }
}
