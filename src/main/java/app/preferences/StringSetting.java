/*
 * Base for settings holding a String, pairing a String-typed DataStore key with a default value
 * set once at construction.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences;

public abstract class StringSetting implements Preference<String> {
  public final String defaultValue;

  public final Preferences.Key<String> key;

  public StringSetting(Preferences.Key<String> key, String defaultValue) {
    this.key = key;
    this.defaultValue = defaultValue;
  }
}
