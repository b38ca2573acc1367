/*
 * Binds an ActivityHolder for the given activity under the name "BASE" when services are set up.
 * Teardown releases nothing.
 */
package app.main.screens

import com.ixtafen.number.draw.modules.main.GodActivity
import flow.Services
import flow.ServicesFactory

class MainModule(private val activity: GodActivity) : ServicesFactory() {
    override fun bindServices(services: Services.Binder) {
        services.bind("BASE", ActivityHolder(activity))
    }

    override fun tearDownServices(services: Services) {
    }

    companion object {
        const val SPAN_LIMIT = 8
    }
}
