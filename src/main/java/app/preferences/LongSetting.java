package app.preferences;

import store.PreferenceKey;

/**
 * Base for settings stored as a long with a fixed default.
 */
public abstract class LongSetting implements Preference {
  public final PreferenceKey key;

  public final long defaultValue;

  public LongSetting(PreferenceKey key, long defaultValue) {
    this.key = key;
    this.defaultValue = defaultValue;
  }
}
