package com.ixtafen.number.draw.core;

import android.app.Application;
import android.content.Context;

import com.ixtafen.pool.StatePool;

import io.paperdb.Paper;

/**
 * The Application. Holds the process-wide flags and stores that the screens read through its
 * static accessors, and runs the start-up work before the first activity is created.
 */
public class App extends Application {

    // The same instance under each name that callers use.
    public static App inst;
    public static App app;
    public static App instance;

    /**
     * Set once the ad set-up has completed; the banner is left alone until then.
     */
    public boolean pending;

    public static App getInst() {
        return inst;
    }

    public static App getApp() {
        return inst;
    }

    public static App getInstance() {
        return inst;
    }

    public static App instance() {
        return inst;
    }

    public static App get() {
        return inst;
    }

    public static App requireApp() {
        if (inst == null) throw new IllegalStateException("App is not created yet");
        return inst;
    }

    public static App currentApp() {
        return inst;
    }

    public static boolean hasInstance() {
        return inst != null;
    }

    public static Context getContext() {
        return inst;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        inst = this;
        app = this;
        instance = this;
        StatePool.init(this);
        Paper.init(this);
    }
}
