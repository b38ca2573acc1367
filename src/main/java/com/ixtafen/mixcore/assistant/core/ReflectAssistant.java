/*
 * Lazily created process-wide singleton that turns class names into ReflectClass wrappers via
 * Class.forName and, when asked, caches them in an ArrayMap keyed by name.
 */
package com.ixtafen.mixcore.assistant.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

/**
 * 反射工具.<br>
 */
public final class ReflectAssistant {
	private final ArrayMap<String, ReflectClass> classes = new ArrayMap<>();

	@NonNull
	static ReflectAssistant getInstance() { return InstanceHolder.getInstance(); }

	private ReflectAssistant() {}

	@Nullable
	ReflectClass getClassForName(@NonNull String className, boolean cache) {
		// A cached entry is returned even when cache is false, and a miss with cache false builds
		// a new wrapper on every call.
		ReflectClass value = classes.get(className);

		if (value == null) {
			try {
				value = new ReflectClass(Class.forName(className));
				if (cache) classes.put(className, value);
			} catch (ClassNotFoundException e) {
				Debugger.e(className + " not found.");
			}
		}

		return value;
	}

	/**
	 * The JVM creates INSTANCE on the first getInstance call, when this holder class is
	 * initialised.
	 */
	private static final class InstanceHolder {
		private static final ReflectAssistant INSTANCE = new ReflectAssistant();

		static ReflectAssistant getInstance() { return INSTANCE; }
	}
}
