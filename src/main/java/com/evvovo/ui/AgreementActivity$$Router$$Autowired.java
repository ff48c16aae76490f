/*
 * Fills the activity's type field from the intent's "type" extra, leaving the field's current
 * value in place when that extra is absent.
 */
package com.evvovo.ui;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class AgreementActivity$$Router$$Autowired implements ISyringe {
  private JsonService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = JsonService.Factory.getInstance().create();

    AgreementActivity substitute = (AgreementActivity) target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
