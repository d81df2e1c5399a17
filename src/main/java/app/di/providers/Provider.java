/*
 * Marker interface that lets this package's providers be used wherever dagger's provider type is
 * expected.
 */
package app.di.providers;

public interface Provider extends dagger.internal.Provider {
}
