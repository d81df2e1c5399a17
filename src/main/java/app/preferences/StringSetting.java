package app.preferences;

import store.PreferenceKey;

/**
 * Base for settings holding a string with a default value.
 */
public abstract class StringSetting implements Preference {
  public final String defaultValue;

  public final PreferenceKey key;

  public StringSetting(PreferenceKey key, String defaultValue) {
    this.key = key;
    this.defaultValue = defaultValue;
  }
}
