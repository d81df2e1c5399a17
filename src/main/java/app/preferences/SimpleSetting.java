/*
 * Base for settings that hold only a String-typed DataStore key, with no default value kept.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences;

public abstract class SimpleSetting implements Preference<Boolean> {
  public final Preferences.Key<String> key;

  public SimpleSetting(Preferences.Key<String> key) {
    this.key = key;
  }
}
