/*
 * Looks up string resources by name in the package that owns R.string.defaultStringId, and returns
 * an empty string when no resource has that name.
 */
package com.ixtafen.ads

import android.content.Context
import android.content.res.Resources

internal class StringResourceValueReader(context: Context) {
    private val resources: Resources = context.resources
    private val packageName: String = resources.getResourcePackageName(R.string.defaultStringId)
    fun getString(name: String): String {
        val id = resources.getIdentifier(name, "string", packageName)
        return if (id == 0) "" else resources.getString(id)
    }

}
