/*
 * Configuration flag with a name, a default and an optional ValueSupplier, resolved by
 * resolveValue. Resolution may refresh the cachedValue of every flag in
 * MeasurementConstants.allFlags, and each of those writes happens under the static globalLock that
 * all flags share.
 */
package app.measurement;

import C4.c_2;

import java.util.List;

public final class ConfigFlag {
    public static final Object globalLock = new Object();
    public final Object instanceLock = new Object();
    public volatile Object cachedValue = null;
    public final String flagName;
    public final Object defaultValue;
    public final ValueSupplier provider;

    public ConfigFlag(String flagName, Object defaultValue, ValueSupplier provider) {
        this.flagName = flagName;
        this.defaultValue = defaultValue;
        this.provider = provider;
    }

    public final Object resolveValue(Object obj) {
        synchronized (this.instanceLock) {
        }
        // A non-null argument is returned as is, skipping all lookups.
        if (obj != null) {
            return obj;
        }
        // Without AppFlags.instance nothing else is consulted.
        if (AppFlags.instance == null) {
            return this.defaultValue;
        }
        synchronized (globalLock) {
            if (c_2.j()) {
                // When c_2.j() is true no supplier runs, and an unset cached value falls back to
                // the default.
                return this.cachedValue == null ? this.defaultValue : this.cachedValue;
            }
        }
        try {
            // Refreshes every registered flag, storing null when its supplier is absent or throws
            // IllegalStateException. A SecurityException ends the refresh silently, but the
            // IllegalStateException thrown here when c_2.j() turns true reaches the caller.
            for (ConfigFlag configFlag : (List<ConfigFlag>) MeasurementConstants.allFlags) {
                if (!c_2.j()) {
                    try {
                        ValueSupplier valueSupplier = configFlag.provider;
                        obj = valueSupplier != null ? valueSupplier.getValue() : null;
                    } catch (IllegalStateException e) {
                        obj = null;
                    }
                    Object lock = globalLock;
                    synchronized (lock) {
                        configFlag.cachedValue = obj;
                    }
                } else {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }
            }
        } catch (SecurityException e) {
        }
        // This flag's supplier is then called directly, and its cached value is not used here.
        ValueSupplier valueSupplier = this.provider;
        if (valueSupplier == null) {
            return this.defaultValue;
        }
        try {
            return valueSupplier.getValue();
        } catch (SecurityException e) {
            return this.defaultValue;
        } catch (IllegalStateException e) {
            return this.defaultValue;
        }
    }
}
