/*
 * Mutable holder that groups an event's name, parameters, payload, count and two time values. It
 * has no behaviour of its own.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.m1_2;

import java.util.HashMap;

public final class EventRecord {
    public long timestamp;
    public m1_2 payload;
    public String name;
    public HashMap params;
    public int count;
    public long triggerTime;
}
