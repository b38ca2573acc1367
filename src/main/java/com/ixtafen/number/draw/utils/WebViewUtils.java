/*
 * Warms up the WebView engine on the main thread once that thread is idle, using reflection on
 * hidden platform classes. preloadWebView() gets a PreloadTask registered as an idle handler on
 * the main looper. When the handler fires, it first gives any non-main process its own WebView
 * data directory. It then fetches the WebViewFactory provider and calls the provider's
 * startYourEngines(boolean) method. If that method is not found by name, the code searches by
 * signature, first in the provider class and then in its WebViewChromiumFactoryProvider
 * superclass. Failures while finding or starting the engine are logged, not thrown.
 */
package com.ixtafen.number.draw.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Objects;

public final class WebViewUtils {

    private static final String TAG = "WebViewUtils";

    private WebViewUtils() {
        throw new AssertionError("Don't instance this!");
    }

    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    @Nullable
    private static Object chromiumGetProvider() throws ClassNotFoundException, NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        // getProvider is static, so the Class object passed to invoke is an ignored receiver; a
        // null result is turned into an exception by the caller.
        final Class<?> factory = Class.forName("android.webkit.WebViewFactory");
        Method getProvider = getMethod(factory, "getProvider");
        getProvider.setAccessible(true);
        return getProvider.invoke(factory);
    }

    private static void chromiumStartYourEngines(@NonNull Object provider, boolean enable) throws NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        // Lookup order: first the exact name with a boolean parameter anywhere up the class chain,
        // then a signature scan of the provider class. Last, and only for a Chromium-named
        // subclass, its WebViewChromiumFactoryProvider superclass is searched, by scan or by
        // single-letter names.
        Class<?> clazz = provider.getClass();
        Method method;
        try {
            method = getMethod(clazz, "startYourEngines", boolean.class);
        } catch (NoSuchMethodException e) {
            method = findMethodStartYourEngines(clazz);
            if (method == null) {
                // Try to find the method startYourEngines.
                String name = clazz.getSimpleName();
                // The search goes up one level only for a subclass. A name without "Chromium", or
                // the factory provider class itself, which the scan above already covered, ends
                // the search here.
                if (!name.contains("Chromium") || name.endsWith("WebViewChromiumFactoryProvider")) {
                    throw new NoSuchMethodException("Not found method startYourEngines.");
                }
                clazz = clazz.getSuperclass();
                if(clazz == null || !clazz.getSimpleName().equals("WebViewChromiumFactoryProvider")) {
                    throw new NoSuchMethodException("Not found method startYourEngines.");
                }
                try {
                    // If scanning the superclass fails with NoClassDefFoundError, the names a to z
                    // are each tried directly with a boolean parameter, and the first match is
                    // used.
                    method = findMethodStartYourEngines(clazz);
                } catch (NoClassDefFoundError err) {
                    method = null;
                    // try single-letter method names a-z
                    for (int i = 0; i < 26; i++) {
                        char c = (char) (97 + i); // a-z : [97, 122]
                        method = findMethodStartYourEnginesTry(clazz, String.valueOf(c));
                        if (method != null)
                            break;
                    }
                }
                if (method == null)
                    throw new NoSuchMethodException("Not found method startYourEngines.");
            }
        }
        // Logs the resolved name, which differs from startYourEngines when the method was found by
        // scan or by letter.
        Log.i(TAG, "startYourEngines -> ".concat(method.getName()));
        method.setAccessible(true);
        method.invoke(provider, enable);
    }

    @Nullable
    private static Method findMethodStartYourEngines(@NonNull Class<?> clazz) {
        // Returns the first match in getDeclaredMethods order, which is not defined, so a class
        // with two qualifying void(boolean) methods may yield either one.
        final Method[] methods = clazz.getDeclaredMethods();
        for (Method method : methods) {
            // Class.toString() of the primitive void type is "void", so this keeps only methods
            // that return nothing.
            if ("void".equals(method.getReturnType().toString())) {
                Class<?>[] args = method.getParameterTypes();
                if (args.length == 1 && args[0] == boolean.class) {
                    int mod = method.getModifiers();
                    if (!Modifier.isPrivate(mod)
                            && !Modifier.isStatic(mod)
                            && !Modifier.isNative(mod))
                        return method;
                }
            }
        }
        return null;
    }

    @Nullable
    private static Method findMethodStartYourEnginesTry(@NonNull Class<?> clazz, @NonNull String name) {
        try {
            final Method method = clazz.getDeclaredMethod(name, boolean.class);
            // Same filter as the scan: a void return, one boolean parameter, and an instance
            // method that is neither private nor native.
            if (void.class != method.getReturnType())
                return null;
            int mod = method.getModifiers();
            if (!Modifier.isPrivate(mod)
                    && !Modifier.isStatic(mod)
                    && !Modifier.isNative(mod))
                return method;
        } catch (NoSuchMethodException ignored) { }
        return null;
    }

    private static void fixWebViewSameDirFromP(@NonNull String selfProcessName) {
        // Application.getProcessName() and setDataDirectorySuffix exist only from API 28, so older
        // versions return early.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        String processName = Application.getProcessName();
        if (processName == null) return;
        // The package name is the main process name. Any other process, such as one with a
        // ":remote" suffix, gets its own suffix so it does not share the main process's WebView
        // data directory.
        if (!selfProcessName.equals(processName)) {
            WebView.setDataDirectorySuffix(processName);
            Log.i(TAG, "Use patch for web view. Process name " + processName);
        }
    }

    @NonNull
    private static Method getMethod(@NonNull Class<?> clazz, @NonNull String name, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        try {
            return clazz.getDeclaredMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            clazz = clazz.getSuperclass();
            if (clazz == null)
                throw e;
            return getMethod(clazz, name, parameterTypes);
        }
    }

    /**
     * Serves both as a Runnable, posted to reach the main thread, and as the idle handler it then
     * registers there.
     */
    private static class PreloadTask implements MessageQueue.IdleHandler, Runnable {

        @NonNull
        private final Application application;

        public PreloadTask(@NonNull Application application) {
            this.application = application;
        }

        /**
         * The data-directory suffix is applied first, as WebView takes it only before it loads.
         * Any failure is only logged. Returning false removes the handler, so this runs once.
         */
        @Override
        public boolean queueIdle() {
            // fix web view same dir
            WebViewUtils.fixWebViewSameDirFromP(application.getPackageName());
            try {
                long time = SystemClock.uptimeMillis();
                Object result = WebViewUtils.chromiumGetProvider();
                // A null provider becomes a NullPointerException here, which is caught and logged
                // below, so startYourEngines is never called with null.
                Objects.requireNonNull(result);
                WebViewUtils.chromiumStartYourEngines(result, true);
                Log.i(TAG, "Start chromium engine complete: " + (SystemClock.uptimeMillis() - time) + " ms");
            } catch (Throwable e) {
                Log.e(TAG, "Oops!", e);
            }
            return false;
        }

        @Override
        public void run() {
            // Runs on the main thread in both paths of preloadWebView, so myQueue() is the main
            // queue.
            Looper.myQueue().addIdleHandler(this);
        }
    }

    public static void preloadWebView(@NonNull Application app) {
        Objects.requireNonNull(app);
        PreloadTask task = new PreloadTask(app);
        // On the main thread the handler is registered at once; from any other thread the task is
        // posted, so that run() executes on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
