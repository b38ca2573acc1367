/*
 * Immutable pairing of a string key with a long time value.
 */
package app.tasks2;

public final class TaggedTime {
    public final String key;
    public final long time;

    public TaggedTime(String key, long time) {
        super();
        this.key = key;
        this.time = time;
    }
}
