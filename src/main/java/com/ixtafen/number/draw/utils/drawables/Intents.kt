package com.ixtafen.number.draw.utils.drawables

import android.app.Activity
import android.content.Intent
import com.ixtafen.number.draw.modules.main.GodActivity

object Intents {

    /**
     * Brings the main screen back over the screens opened from it, where it handles the pending
     * flag on resume. With finish, the calling screen closes too.
     */
    @JvmStatic
    fun returnHome(activity: Activity, finish: Boolean) {
        activity.startActivity(Intent(activity, GodActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        if (finish) activity.finish()
    }
}
