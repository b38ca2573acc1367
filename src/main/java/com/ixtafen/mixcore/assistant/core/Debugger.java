/*
 * Static logging front end over android.util.Log. Every d, i, w and e overload funnels into its
 * three-argument form, which builds an optional "[tag] >> " prefix and always logs under the
 * global sTAG rather than the tag argument. Debug, info and warn output is dropped unless sDebug
 * is on, while error output is never gated. A static initializer seeds sDebug and sTAG from system
 * properties read through SystemPropertiesAssistant, and setDebug or setTAG can change them later.
 * After each logged line, a Listener held in sListener, if set, receives the same level, tag,
 * message and throwable.
 */
package com.ixtafen.mixcore.assistant.core;

import android.util.Log;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Objects;

/**
 * 日志工具，除Error外的级别只在{@link Debugger#sDebug}为true时打印.<br>
 */
public class Debugger {

	/**
	 * Log的级别.<br>
	 */
	@IntDef({
			// The values are DEBUG=1, INFO=2, WARN=4 and ERROR=8, so the numeric order differs
			// from the declaration order here.
			Level.DEBUG,
			Level.WARN,
			Level.INFO,
			Level.ERROR
	})
	@Retention(RetentionPolicy.CLASS)
	@Target({
			ElementType.FIELD,
			ElementType.PARAMETER,
			ElementType.METHOD,
			ElementType.LOCAL_VARIABLE
	})
	public @interface Level {
		/** Debug. */int DEBUG = 1;
		/** Warn. */int WARN = 4;
		/** Info. */int INFO = 2;
		/** Error. */int ERROR = 8;
	}

	/** 用于外部扩展打印. */@Nullable
	static Listener sListener;
	/**
	 * Throwing rather than leaving the constructor empty makes even reflective instantiation fail.
	 */
	private Debugger() { throw new AssertionError(); }

	/**
	 * Written by the static initializer and by setDebug, and read at the top of every d, i and w
	 * call.
	 */
	static boolean sDebug;
	/**
	 * This initializer runs before the static block below in textual order, so any Debugger.e call
	 * made while the properties are being read already sees "No.Draw".
	 */
	@NonNull static String sTAG = "No.Draw";

	static {
		String debug = SystemPropertiesAssistant.getProperties(SystemPropertiesAssistant.PROPERTIES_DEBUG);
		// Only "1" or "true" after trimming turns debug on, so " true " enables it while "TRUE" or
		// "yes" do not, because equals is case-sensitive.
		sDebug = debug != null && (debug .trim().equals("1") || debug.trim().equals("true"));

		String tag = SystemPropertiesAssistant.getProperties(SystemPropertiesAssistant.PROPERTIES_TAG);
		// A null result, such as a failed reflective read, keeps the current default.
		sTAG = tag == null ? sTAG : tag;
	}

	public static void d(@Nullable String msg) {
		// The single-argument forms return early on a null msg, while the two- and three-argument
		// forms still log when only the tag or the throwable is non-null.
		if (msg == null) { return; }
		d(null, msg, null);
	}

	public static void e(@Nullable String msg) {
		if (msg == null) { return; }
		e(null, msg, null);
	}

	@NonNull
	private static String getMessage(@Nullable String tag, @Nullable String msg) {
		StringBuilder builder = new StringBuilder();

		if (tag != null) {
			builder.append("[");
			builder.append(tag);
			builder.append("] >> ");
		}

		builder.append(msg == null ? "" : msg);

		return builder.toString();
	}

	/**
	 * 获取Tag，默认的tag是"No.Draw".<br>
	 * @return Tag.
	 */
	@NonNull
	public static String getTag() { return sTAG; }

	/**
	 * Info.<br>
	 * @param msg msg
	 */
	public static void i(@Nullable String msg) {
		if (msg == null) { return; }
		i(null, msg, null);
	}

	/**
	 * 根据DEBUG来确定是否打印DEBUG级别的日志,如果需要自己定义标识，可以修改{@link Debugger#sDebug}值.<br>
	 * @return {@link Debugger#sDebug}
	 */
	public static boolean isDebug() { return sDebug; }

	/**
	 * 可通过代码设置Debug标识.<br>
	 * @param isDebug 设值Debug.
	 */
	public static void setDebug(boolean isDebug) { Debugger.sDebug = isDebug; }

	/**
	 * 设置Tag, 为null时使用默认的tag "No.Draw".
	 * @param tag to be set.
	 */
	public static void setTAG(@Nullable String tag) { Debugger.sTAG = Objects.toString(tag, "No.Draw"); }

	/**
	 * Warn.<br>
	 * @param msg msg
	 */
	public static void w(@Nullable String msg) {
		if (msg == null) { return; }
		w(null, msg, null);
	}

	/**
	 * A call such as d("x", null) with a literal null matches both this overload and the Throwable
	 * one, so it will not compile unless the null is cast.
	 */
	public static void d(@Nullable String tag, @Nullable String msg) { d(tag, msg, null); }

	public static void e(@Nullable String tag, @Nullable String msg) { e(tag, msg, null); }

	public static void i(@Nullable String tag, @Nullable String msg) { i(tag, msg, null); }

	public static void w(@Nullable String tag, @Nullable String msg) { w(tag, msg, null); }

	public static void d(@Nullable String msg, @Nullable Throwable tr) { d(null, msg, tr); }

	public static void e(@Nullable String msg, @Nullable Throwable tr) { e(null, msg, tr); }

	public static void i(@Nullable String msg, @Nullable Throwable tr) { i(null, msg, tr); }

	public static void w(@Nullable String msg, @Nullable Throwable tr) { w(null, msg, tr); }

	/**
	 * 根据DEBUG来确定是否打印DEBUG级别的日志,如果需要自己定义标识，可以修改{@link Debugger#sDebug}值.<br>
	 * @param tag tag
	 * @param msg msg
	 * @param tr tr
	 */
	public static void d(@Nullable String tag, @Nullable String msg, @Nullable Throwable tr) {
		// The gate comes first, so nothing is formatted when debug is off.
		if (!sDebug) { return; }
		// A call with all three arguments null logs nothing and never reaches the listener.
		if ((tag == null) && (msg == null) && (tr == null)) { return; }
		String message = getMessage(tag, msg);

		if (tr == null) {
			Log.d(Debugger.sTAG, message);
		} else {
			Log.d(Debugger.sTAG, message, tr);
		}

		// The field is read once into a local, so the null check and the call use the same
		// reference.
		Listener listener = sListener;
		if (listener == null) { return; }
		// The listener gets the global sTAG, and the per-call tag only as part of message.
		listener.print(Level.DEBUG, sTAG, message, tr);
	}

	/**
	 * Error.<br>
	 * @param tag tag
	 * @param msg msg
	 * @param tr tr
	 */
	public static void e(@Nullable String tag, @Nullable String msg, @Nullable Throwable tr) {
		// Unlike d, i and w, there is no sDebug check, so errors are always written.
		if ((tag == null) && (msg == null) && (tr == null)) { return; }
		String message = getMessage(tag, msg);

		if (tr == null) {
			Log.e(Debugger.sTAG, message);
		} else {
			Log.e(Debugger.sTAG, message, tr);
		}

		Listener listener = sListener;
		if (listener == null) { return; }
		listener.print(Level.ERROR, sTAG, message, tr);
	}

	/**
	 * Information.<br>
	 * @param tag tag
	 * @param msg msg
	 * @param tr tr
	 */
	public static void i(@Nullable String tag, @Nullable String msg, @Nullable Throwable tr) {
		if (!sDebug) { return; }
		if ((tag == null) && (msg == null) && (tr == null)) { return; }
		String message = getMessage(tag, msg);

		if (tr == null) {
			Log.i(Debugger.sTAG, message);
		} else {
			Log.i(Debugger.sTAG, message, tr);
		}

		Listener listener = sListener;
		if (listener == null) { return; }
		listener.print(Level.INFO, sTAG, message, tr);
	}

	/**
	 * Warn.<br>
	 * @param tag tag
	 * @param msg msg
	 * @param tr tr
	 */
	public static void w(@Nullable String tag, @Nullable String msg, @Nullable Throwable tr) {
		if (!sDebug) { return; }
		if ((tag == null) && (msg == null) && (tr == null)) { return; }
		String message = getMessage(tag, msg);

		if (tr == null) {
			Log.w(Debugger.sTAG, message);
		} else {
			Log.w(Debugger.sTAG, message, tr);
		}

		Listener listener = sListener;
		if (listener == null) { return; }
		listener.print(Level.WARN, sTAG, message, tr);
	}

	/** 用于打印拓展内容，实际上也就是日志内容打印到其他地方 */
	public interface Listener {
		/**
		 * Called on the logging thread right after the matching Log call, and msg already includes
		 * any "[tag] >> " prefix.
		 */
		void print(@Level int level, @NonNull String tag, @NonNull String msg, @Nullable Throwable tr);
	}
}
