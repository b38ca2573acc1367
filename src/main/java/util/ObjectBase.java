package util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawable helpers of the share views.
 */
public final class ObjectBase {

    private ObjectBase() {
    }

    /**
     * Tints the drawable in place and returns it. It is mutated first, so other drawables made from
     * the same constant state keep their colour.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList tint) {
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(tinted, tint);
        return tinted;
    }
}
