/*
 * Binds a ContactData wrapping the activity under the name "BASE", which screens such as settings
 * look up by that name; teardown does nothing.
 */
package com.cyroren.colour.modules.main

import flow.Services
import flow.ServicesFactory

class GodServices(private val mAct: GodActivity) : ServicesFactory() {

    override fun bindServices(services: Services.Binder) {
        services.bind("BASE", ContactData(mAct))
    }

    override fun tearDownServices(services: Services) {
    }

    companion object { }
}
