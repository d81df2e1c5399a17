/*
 * Base for preferences holding a long, pairing a DataStore key with a default value fixed at
 * construction.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences;

public abstract class LongSetting implements Preference<Long> {
  public final Preferences.Key<Long> key;

  public final long defaultValue;

  public LongSetting(Preferences.Key<Long> key, long defaultValue) {
    this.key = key;
    this.defaultValue = defaultValue;
  }
}
