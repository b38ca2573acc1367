/*
 * Binds a ContactData holding the activity under CONTACT_BASE when Flow builds services;
 * tearDownServices releases nothing.
 */
package com.ixtafen.number.draw.modules.main

import flow.Services
import flow.ServicesFactory

class GodServices constructor(private val mAct: GodActivity) :
  ServicesFactory() {

  override fun bindServices(services: Services.Binder) {
    services.bind(CONTACT_BASE, ContactData(mAct))
  }

  override fun tearDownServices(services: Services) {
  }

  companion object {
    const val CONTACT_BASE = "BASE"
  }
}
