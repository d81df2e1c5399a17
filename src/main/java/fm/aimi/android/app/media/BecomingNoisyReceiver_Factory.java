package fm.aimi.android.app.media;

import app.di.providers.d_2;

/**
 * Each get builds a new BecomingNoisyReceiver around whatever AmosPlayer the provider returns at
 * that moment.
 */
public final class BecomingNoisyReceiver_Factory implements d_2 {
    private final d_2 playerProvider;

    public BecomingNoisyReceiver_Factory(d_2 provider) {
        this.playerProvider = provider;
    }

    public static BecomingNoisyReceiver_Factory create(x9.a_2 provider) {
        return new BecomingNoisyReceiver_Factory(l5.a_2.o(provider));
    }

    public static BecomingNoisyReceiver_Factory create(d_2 provider) {
        return new BecomingNoisyReceiver_Factory(provider);
    }

    public static BecomingNoisyReceiver newInstance(AmosPlayer amosPlayer) {
        return new BecomingNoisyReceiver(amosPlayer);
    }

    @Override
    public BecomingNoisyReceiver get() {
        // A provider of another type fails here with ClassCastException.
        return newInstance((AmosPlayer) this.playerProvider.get());
    }
}
