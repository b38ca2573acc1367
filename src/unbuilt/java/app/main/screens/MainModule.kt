package app.main.screens

import com.ixtafen.number.draw.modules.main.GodActivity
import x8.r_2
import x8.s_2

class MainModule(private val activity: GodActivity) : s_2() {
    override fun a(services: r_2.b_2) {
        // Makes the activity available under the "BASE" name.
        services.d("BASE", ActivityHolder(activity))
    }

    override fun b(services: r_2) {
    }

    companion object {
        const val SPAN_LIMIT = 8
    }
}
