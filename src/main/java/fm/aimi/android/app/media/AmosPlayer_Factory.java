/*
 * Builds AmosPlayer objects for dependency injection. Each get call asks all six stored providers
 * for a value, casts it, and passes it to newInstance, which calls the AmosPlayer constructor. The
 * two create overloads accept either javax.inject or Dagger providers, and the javax ones are
 * wrapped with Providers.asDaggerProvider first. Nothing is cached here, so whether get returns a
 * shared player depends only on the providers passed in.
 */
package fm.aimi.android.app.media;

import android.media.AudioManager;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.amos.data.PlaybackRepository;

import dagger.internal.Provider;

import timer.PlayerTimer;

import telemetry.Telemetry;

public final class AmosPlayer_Factory implements Provider {
    /**
     * amosProvider must yield a PlaybackRepository, which becomes the first AmosPlayer constructor
     * argument.
     */
    private final Provider amosProvider;
    private final Provider audioManagerProvider;
    private final Provider currentMediaHolderProvider;
    private final Provider playerLicenseCheckerProvider;
    private final Provider playerTimerProvider;
    private final Provider telemetryRepositoryProvider;

    /**
     * The argument order is amos, timer, media holder, telemetry, audio manager, license checker,
     * which differs from the field order. A swapped pair of different types fails only at the cast
     * in get.
     */
    public AmosPlayer_Factory(Provider amosProvider, Provider playerTimerProvider, Provider currentMediaHolderProvider, Provider telemetryRepositoryProvider, Provider audioManagerProvider, Provider playerLicenseCheckerProvider) {
        this.amosProvider = amosProvider;
        this.playerTimerProvider = playerTimerProvider;
        this.currentMediaHolderProvider = currentMediaHolderProvider;
        this.telemetryRepositoryProvider = telemetryRepositoryProvider;
        this.audioManagerProvider = audioManagerProvider;
        this.playerLicenseCheckerProvider = playerLicenseCheckerProvider;
    }

    /**
     * Wraps each javax.inject provider with asDaggerProvider and then calls the same constructor,
     * keeping the argument order.
     */
    public static AmosPlayer_Factory create(javax.inject.Provider amosProvider, javax.inject.Provider playerTimerProvider, javax.inject.Provider currentMediaHolderProvider, javax.inject.Provider telemetryRepositoryProvider, javax.inject.Provider audioManagerProvider, javax.inject.Provider playerLicenseCheckerProvider) {
        return new AmosPlayer_Factory(dagger.internal.Providers.asDaggerProvider(amosProvider), dagger.internal.Providers.asDaggerProvider(playerTimerProvider), dagger.internal.Providers.asDaggerProvider(currentMediaHolderProvider), dagger.internal.Providers.asDaggerProvider(telemetryRepositoryProvider), dagger.internal.Providers.asDaggerProvider(audioManagerProvider), dagger.internal.Providers.asDaggerProvider(playerLicenseCheckerProvider));
    }

    public static AmosPlayer_Factory create(Provider amosProvider, Provider playerTimerProvider, Provider currentMediaHolderProvider, Provider telemetryRepositoryProvider, Provider audioManagerProvider, Provider playerLicenseCheckerProvider) {
        return new AmosPlayer_Factory(amosProvider, playerTimerProvider, currentMediaHolderProvider, telemetryRepositoryProvider, audioManagerProvider, playerLicenseCheckerProvider);
    }

    /**
     * The parameter searchTokenType carries the PlayerTimer and is passed as the second
     * constructor argument.
     */
    public static AmosPlayer newInstance(PlaybackRepository playbackRepository, PlayerTimer searchTokenType, MutableStateFlow currentMediaHolder, Telemetry telemetry, AudioManager audioManager, PlayerLicenseChecker playerLicenseChecker) {
        return new AmosPlayer(playbackRepository, searchTokenType, currentMediaHolder, telemetry, audioManager, playerLicenseChecker);
    }

    @Override
    public AmosPlayer get() {
        // Each provider is read anew on every call. A value of the wrong type throws
        // ClassCastException before the player is built.
        return newInstance((PlaybackRepository) this.amosProvider.get(), (PlayerTimer) this.playerTimerProvider.get(), (MutableStateFlow) this.currentMediaHolderProvider.get(), (Telemetry) this.telemetryRepositoryProvider.get(), (AudioManager) this.audioManagerProvider.get(), (PlayerLicenseChecker) this.playerLicenseCheckerProvider.get());
    }
}
