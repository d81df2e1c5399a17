package app.preferences;

import store.PreferenceKey;

/**
 * Base for settings identified only by a key, with no default value.
 */
public abstract class SimpleSetting implements Preference {
  public final PreferenceKey key;

  public SimpleSetting(PreferenceKey key) {
    this.key = key;
  }
}
