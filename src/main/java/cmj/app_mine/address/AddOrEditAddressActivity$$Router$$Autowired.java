/*
 * Fills the Autowired address field of AddOrEditAddressActivity from the Intent that launched it.
 */
package cmj.app_mine.address;

import cmj.baselibrary.data.result.GetAddressDetailsResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class AddOrEditAddressActivity$$Router$$Autowired implements ISyringe {
  private JsonService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = JsonService.Factory.getInstance().create();
    AddOrEditAddressActivity substitute = (AddOrEditAddressActivity)target;
    // Reads the Parcelable extra under key "address"; without it the field stays null and the
    // activity works in add mode.
    substitute.address = (GetAddressDetailsResult) substitute.getIntent().getParcelableExtra("address");
    }
  }
