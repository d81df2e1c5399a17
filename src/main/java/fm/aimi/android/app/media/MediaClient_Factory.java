package fm.aimi.android.app.media;

import android.content.Context;

import app.di.providers.d_2;

/**
 * Each get builds a new MediaClient from whatever Context the provider returns; a provider of
 * another type throws ClassCastException there.
 */
public final class MediaClient_Factory implements d_2 {
    private final d_2 applicationContextProvider;

    public MediaClient_Factory(d_2 provider) {
        this.applicationContextProvider = provider;
    }

    public static MediaClient_Factory create(x9.a_2 provider) {
        return new MediaClient_Factory(l5.a_2.o(provider));
    }

    public static MediaClient_Factory create(d_2 provider) {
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
