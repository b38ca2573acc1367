/*
 * Holds one lazily created Gson, built to leave HTML characters unescaped and to skip inner
 * classes; callers reach it through gson(), which creates the holder on first use.
 */
package com.ixtafen.number.draw.ad.constant;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonX {

    private static volatile GsonX inst = null;
    private final Gson gson;

    private GsonX() {
        // Every caller of gson() shares this one configured instance.
        gson = new GsonBuilder()
                .disableHtmlEscaping()
                .disableInnerClassSerialization()
                .create();
    }

    public static GsonX getInst() {
        if (null == inst) inst = new GsonX();
        return inst;
    }

    public static Gson gson() {
        return getInst().gson;
    }
}
