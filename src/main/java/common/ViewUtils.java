package common;

public abstract class ViewUtils {

    /**
     * Throws IllegalArgumentException for a null or empty string.
     */
    public static void requireNonEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("empty");
        }
    }
}
