package app.preferences;

import enums.ValueConverter;

import reflect.ValueSerializer;

import store.PreferenceKey;

/**
 * Base for enum-valued settings. It carries the key, the default constant, and the serializer and
 * converter given at construction.
 */
public abstract class TypedSetting implements Preference {
  public final ValueConverter converter;

  public final PreferenceKey key;

  public final Enum defaultValue;

  public final ValueSerializer serializer;

  public TypedSetting(PreferenceKey key, ValueSerializer serializer, ValueConverter converter, Enum defaultValue) {
    this.key = key;
    this.serializer = serializer;
    this.converter = converter;
    this.defaultValue = defaultValue;
  }
}
