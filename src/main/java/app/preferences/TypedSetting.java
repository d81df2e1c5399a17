/*
 * Base for enum-valued settings kept under an Integer-typed key, holding the enum's KClass, its
 * entries and a default entry.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences;

import kotlin.enums.EnumEntries;

import kotlin.reflect.KClass;

public abstract class TypedSetting<T extends Enum<T>> implements Preference<T> {
  public final EnumEntries<T> enumValues;

  public final Preferences.Key<Integer> key;

  public final T defaultValue;

  /**
   * Despite its name, this field holds the enum's KClass, not a serializer object.
   */
  public final KClass<T> serializer;

  public TypedSetting(Preferences.Key<Integer> key, KClass<T> serializer, EnumEntries<T> converter, T defaultValue) {
    this.key = key;
    this.serializer = serializer;
    this.enumValues = converter;
    this.defaultValue = defaultValue;
  }
}
