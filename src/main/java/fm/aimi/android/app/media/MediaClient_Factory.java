/*
 * Provides MediaClient objects for injection. get reads a Context from the stored provider and
 * builds a new MediaClient from it each time. The javax.inject create overload wraps its provider
 * with asDaggerProvider first.
 */
package fm.aimi.android.app.media;

import android.content.Context;

import dagger.internal.Provider;

public final class MediaClient_Factory implements Provider {
    private final Provider applicationContextProvider;

    public MediaClient_Factory(Provider provider) {
        this.applicationContextProvider = provider;
    }

    public static MediaClient_Factory create(javax.inject.Provider provider) {
        return new MediaClient_Factory(dagger.internal.Providers.asDaggerProvider(provider));
    }

    public static MediaClient_Factory create(Provider provider) {
        return new MediaClient_Factory(provider);
    }

    public static MediaClient newInstance(Context context) {
        return new MediaClient(context);
    }

    @Override
    public MediaClient get() {
        return newInstance((Context) this.applicationContextProvider.get());
    }
}
