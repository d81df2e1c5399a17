/*
 * Creates a BecomingNoisyReceiver for injection. Each get takes the AmosPlayer from the stored
 * provider and passes it to the constructor. The javax.inject create overload wraps its provider
 * with asDaggerProvider first.
 */
package fm.aimi.android.app.media;

import dagger.internal.Provider;

public final class BecomingNoisyReceiver_Factory implements Provider {
    private final Provider playerProvider;

    public BecomingNoisyReceiver_Factory(Provider provider) {
        this.playerProvider = provider;
    }

    public static BecomingNoisyReceiver_Factory create(javax.inject.Provider provider) {
        return new BecomingNoisyReceiver_Factory(dagger.internal.Providers.asDaggerProvider(provider));
    }

    public static BecomingNoisyReceiver_Factory create(Provider provider) {
        return new BecomingNoisyReceiver_Factory(provider);
    }

    public static BecomingNoisyReceiver newInstance(AmosPlayer amosPlayer) {
        return new BecomingNoisyReceiver(amosPlayer);
    }

    @Override
    public BecomingNoisyReceiver get() {
        return newInstance((AmosPlayer) this.playerProvider.get());
    }
}
