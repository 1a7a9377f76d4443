/*
 * Pairs a string with the wall-clock time in milliseconds at which create built it; both fields
 * stay public and mutable.
 */
package session.stamp;

public class TimestampedValue {
    public long timestamp;  // ms
    public String value;

    public static TimestampedValue create(String value) {
        TimestampedValue v = new TimestampedValue();
        v.value = value;
        v.timestamp = System.currentTimeMillis();
        return v;
    }
}
