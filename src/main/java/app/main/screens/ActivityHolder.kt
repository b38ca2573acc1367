/*
 * Wraps a GodActivity so it can be bound as a service object.
 */
package app.main.screens

import com.ixtafen.number.draw.modules.main.GodActivity

class ActivityHolder(val activity: GodActivity)
