package app.storage

import com.ixtafen.pool.PoolEntry
import com.ixtafen.pool.StatePool
import prefs.PrefsHelper
import scope.PrefScope
import app.state.value.PreferenceState

open class CachedPref(
	private val group: String?,
	val key: String,
	val defaultValue: Any?,
	val scope: String?,
	private val fallback: (() -> Any?)?
) {
	
	init {
		scope?.let {
			PrefScope.register(PrefScope(this))
		}
	}
	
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
