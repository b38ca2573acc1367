/*
 * Turns a font name and a style name into a Typeface, loading fonts/<name><extension> from the
 * assets of the View passed as callback. loadTypeface caches the raw font per name, and
 * getTypeface caches the styled result per name and style. Each asset is therefore read once and
 * each style derived once.
 */
package app.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.FontAssetDelegate;

import java.util.HashMap;
import java.util.Map;

import s.FontKey;

import z.Logger;

/**
 * 加载Assets中的字体，并按字体名与样式缓存。
 */
public class TypefaceLoader {

    private final AssetManager assets;
    private final FontKey key = new FontKey();
    private final Map typefaceByKey = new HashMap<>();
    private final Map typefaceByName = new HashMap<>();
    private String extension = ".ttf";

    public TypefaceLoader(final Drawable.Callback callback, final FontAssetDelegate composition) {

        if (callback instanceof View) {
            assets = ((View) callback).getContext().getAssets();
        } else {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            assets = null;
        }
    }

    private Typeface loadTypeface(String str) {
        Typeface typeface = (Typeface) this.typefaceByName.get(str);
        if (typeface != null) {
            return typeface;
        }
        Typeface createFromAsset = Typeface.createFromAsset(this.assets, "fonts/" + str + this.extension);
        this.typefaceByName.put(str, createFromAsset);
        return createFromAsset;
    }

    // 根据样式名中的Italic/Bold应用对应的字体样式
    private Typeface applyStyle(Typeface typeface, String str) {
        boolean isItalic = str.contains("Italic");
        boolean isBold = str.contains("Bold");
        int typefaceStyle;
        // Style names map to Typeface constants: "Bold Italic" gives 3 (BOLD_ITALIC), "Italic" 2,
        // "Bold" 1, and anything else 0 (NORMAL).
        if (isItalic && isBold) {
            typefaceStyle = 3;
        } else if (isItalic) {
            typefaceStyle = 2;
        } else if (isBold) {
            typefaceStyle = 1;
        } else {
            typefaceStyle = 0;
        }
        // A new Typeface is derived only when the loaded font's style differs from the wanted one.
        return typeface.getStyle() == typefaceStyle ? typeface : Typeface.create(typeface, typefaceStyle);
    }

    public Typeface getTypeface(String str, String str2) {
        // One FontKey field is refilled with the name and style on each call and used for both
        // lookup and insert.
        this.key.set(str, str2);
        Typeface typeface = (Typeface) this.typefaceByKey.get(this.key);
        if (typeface != null) {
            return typeface;
        }
        Typeface applyStyle = applyStyle(loadTypeface(str), str2);
        this.typefaceByKey.put(this.key, applyStyle);
        return applyStyle;
    }

    public void attach(FontAssetDelegate composition) {

    }
}
