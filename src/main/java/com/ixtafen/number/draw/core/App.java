package com.ixtafen.number.draw.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import ad.sdkx.SdkxAds;
import ads.AdCenter;
import androidx.startup.AppInitializer;
import billing.GoogleBillingManager;

import com.cyroren.colour.data.create.BitmapSerializer;
import com.ixtafen.ads.SdkXInitializer;
import com.ixtafen.number.draw.firebase.NewPixelUtils;
import com.ixtafen.pool.StatePool;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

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

    private static final String LOOP_PREFS = "app_loop";
    private static final String FIRST_START = "first_start_time";

    /**
     * When the user first started the app. The catalog's calendar replays from its first day
     * starting then ("the loop"), one day per day.
     */
    private long firstStartTime;

    private Killer killer;
    private AdPrefs settings;
    private Rubbish rubbish;

    /**
     * Set once the ad set-up has completed; the banner is left alone until then.
     */
    public boolean adsReady;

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
        Paper.addSerializer(Bitmap.class, new BitmapSerializer());
        settings = new AdPrefs();
        rubbish = new Rubbish();
        SharedPreferences loop = getSharedPreferences(LOOP_PREFS, MODE_PRIVATE);
        firstStartTime = loop.getLong(FIRST_START, 0L);
        if (firstStartTime == 0L) {
            firstStartTime = System.currentTimeMillis();
            loop.edit().putLong(FIRST_START, firstStartTime).apply();
        }
        // The ad layer: SdkX first (it injects the ad and SDK components), then the ad framework
        // over it, which refuses ads to a subscriber.
        AppInitializer.getInstance(this).initializeComponent(SdkXInitializer.class);
        AdCenter.init(this, new SdkxAds.Builder().withCallback(() -> isVip()).build());
    }

    /**
     * Whether the user's first start is known, so the catalog runs on the user's loop clock.
     */
    public boolean isUserActive() {
        return firstStartTime > 0L;
    }

    public long getLoopUserTime() {
        return firstStartTime;
    }

    public long getLoopTopicsTime() {
        return firstStartTime;
    }

    /**
     * The user's clock runs with the real one: no offset.
     */
    public long getUserTimeDifference() {
        return 0L;
    }

    /**
     * True once the user's loop has caught up with today: then every picture is free.
     */
    public boolean isLoopComplete() {
        return NewPixelUtils.getCurrentDateKey() >= NewPixelUtils.getTodayKey();
    }

    /**
     * The day of the catalog that the user has reached (yyyyMMdd).
     */
    public int getRegisterDay() {
        return NewPixelUtils.getCurrentDateKey();
    }

    /**
     * The day of the topics that the user has reached (yyyyMMdd).
     */
    public int getTopicsDay() {
        return NewPixelUtils.getCurrentDateKeyOffset();
    }

    public AdPrefs getSettings() {
        return settings;
    }

    public Rubbish getRubbish() {
        return rubbish;
    }

    /**
     * The A/B case of this install: 1 for group A, 2 for group B.
     */
    public int getVersionCase() {
        return settings.getAbTest() ? 1 : 2;
    }

    /**
     * Whether the user accepted the privacy policy at the first start.
     */
    public boolean isAcceptPolicy() {
        return getSharedPreferences(".ads", MODE_PRIVATE).getBoolean("isAcceptPolicy", false);
    }

    /**
     * The subscriber flag: a subscriber gets no ads, no locked pictures and no upsell.
     */
    public boolean isConsentGranted() {
        return GoogleBillingManager.isVip();
    }

    public boolean isVip() {
        return isConsentGranted();
    }

    /**
     * Created when first needed: only the protected ".self" pictures reach it.
     */
    private synchronized Killer killer() {
        if (killer == null) killer = new Killer(this);
        return killer;
    }

    public byte[] decryptEasy(byte[] bytes) throws InvalidKeyException,
            InvalidAlgorithmParameterException, BadPaddingException, IllegalBlockSizeException {
        return killer().decryptEasy(bytes);
    }

    /**
     * Decrypts a protected picture file's bytes.
     */
    public byte[] encryptBytes(byte[] bytes) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        try {
            return decryptEasy(bytes);
        } catch (InvalidAlgorithmParameterException e) {
            throw new InvalidKeyException(e);
        }
    }

    /**
     * Encrypts a picture to store it protected; null when the integrity check refuses.
     */
    public byte[] encodeBytes(byte[] bytes) throws GeneralSecurityException {
        return killer().encryptEasy(bytes);
    }
}
