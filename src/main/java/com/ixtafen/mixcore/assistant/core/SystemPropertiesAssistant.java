/*
 * Reads an Android system property by reflectively invoking the static
 * SystemProperties.get(String) through a cached ReflectClass, and turns every failure into null.
 */
package com.ixtafen.mixcore.assistant.core;

import androidx.annotation.Nullable;

/**
 * 系统参数.<br>
 */
public final class SystemPropertiesAssistant {
	/** Debug日志标识. */
	static final String PROPERTIES_DEBUG = "debug.ixtafen.log";
	/** Debug日志Tag. */
	static final String PROPERTIES_TAG = "debug.ixtafen.tag";

	/**
	 * 通过反射调用android.os.SystemProperties.get获取系统配置.<br>
	 * @param key the key
	 * @return the properties
	 */
	@Nullable
	public static String getProperties(@Nullable String key) {
		if (key == null) { return null; }

		try {
			// Passing cache as true means the class is looked up by name only once per process.
			ReflectClass clazz = ReflectAssistant.getInstance().getClassForName("android.os.SystemProperties", true);

			if (clazz == null) { return null; }

			Object result = clazz.invokeStaticMethod("get", false, new Class[]{String.class}, new Object[]{key});

			if (result == null) {
				return null;
			}

			if (result instanceof String) {
				return (String) result;
			}

			// A non-String result is converted with toString.
			return result.toString();
		} catch (Throwable tr) {
			// Failures for the debug-flag key, which Debugger reads during its own static
			// initialisation, return null without logging, while failures for other keys go to
			// Debugger.e.
			if (!PROPERTIES_DEBUG.equals(key)) {
				Debugger.e("getProperties(" + key + ") error. ", tr);
			}
		}

		return null;
	}
}
