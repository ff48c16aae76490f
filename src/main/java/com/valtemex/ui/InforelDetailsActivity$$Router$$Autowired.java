/*
 * Fills an InforelDetailsActivity's inforelId from the "inforelId" int extra of its launching
 * intent, and keeps the field's current value when that extra is absent.
 */
package com.valtemex.ui;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class InforelDetailsActivity$$Router$$Autowired implements ISyringe {
  private JsonService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = JsonService.Factory.getInstance().create();
    InforelDetailsActivity substitute = (InforelDetailsActivity)target;
    substitute.inforelId = substitute.getIntent().getIntExtra("inforelId", substitute.inforelId);
  }
}
