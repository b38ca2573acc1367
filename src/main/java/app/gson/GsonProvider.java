/*
 * Supplies one lazily created Gson, built on the first getInstance call. It writes characters such
 * as < and & unescaped and skips non-static inner classes when serializing or deserializing.
 */
package app.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonProvider {
    private static volatile GsonProvider instance;
    private final Gson gson;

    private GsonProvider() {
        GsonBuilder builder = new GsonBuilder();
        
        this.gson = builder
                .disableHtmlEscaping()
                .disableInnerClassSerialization()
                .create();
    }
    
    public static GsonProvider getInstance() {
        if (instance == null) {
            instance = new GsonProvider();
        }
        return instance;
    }
    
    public static Gson getGson() {
        return getInstance().gson;
    }
}
