package app.storage

import com.ixtafen.pool.PoolEntry
import com.ixtafen.pool.StatePool
import prefs.PrefsHelper
import app.state.value.PreferenceState

/**
 * A stored value in the preference group [group] (null for the default one). [scope] says what it
 * holds, e.g. "banner展示数"; [fallback] gives the value when nothing is stored, else [defaultValue].
 */
open class CachedPref(
	private val group: String?,
	val key: String,
	val defaultValue: Any?,
	val scope: String?,
	private val fallback: (() -> Any?)?
) {
	
	private var cachedPool: PoolEntry? = null
	val pool: PoolEntry
		get() {
			cachedPool?.let { return it }
			val group = group ?: PrefsHelper.defaultSpfName
			// Keys in the default file are used bare. Other groups get a prefix, e.g. group "a",
			// key "b" gives "a-b".
			val id = if (group == PrefsHelper.defaultSpfName) key else "$group-$key"
			return StatePool.obtain(id, false).apply {
				if (needsProvider(1)) {
					setProvider(PreferenceState.create(key, group) {
						fallback?.invoke() ?: defaultValue as Any
					})
				}
				cachedPool = this
			}
		}
	
	var value: Any?
		get() {
			pool.setActive(true)
			// The default's type picks the reader. For any other type the stored value is ignored
			// and the default is always returned.
			return when (defaultValue) {
				is Int -> pool.readInt() ?: defaultValue
				is Boolean -> pool.readBoolean() ?: defaultValue
				is Float -> pool.readFloat() ?: defaultValue
				is Long -> pool.readLong() ?: defaultValue
				is String -> pool.readString() ?: defaultValue
				else -> defaultValue
			}
		}
		set(value) {
			pool.write(value)
		}
	
	
}
