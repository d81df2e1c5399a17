package fm.aimi.android.app.media;

import android.media.AudioManager;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.amos.data.PlaybackRepository;

import app.di.providers.d_2;

import timer.PlayerTimer;

import telemetry.Telemetry;

/**
 * Every get builds a new AmosPlayer and calls all six providers once; nothing is cached here.
 */
public final class AmosPlayer_Factory implements d_2 {
    private final d_2 amosProvider;
    private final d_2 audioManagerProvider;
    private final d_2 currentMediaHolderProvider;
    private final d_2 playerLicenseCheckerProvider;
    private final d_2 playerTimerProvider;
    private final d_2 telemetryRepositoryProvider;

    /**
     * Callers must follow this parameter order, not the field order. All six share type d_2, so a
     * swapped argument compiles and only fails as a ClassCastException in get.
     */
    public AmosPlayer_Factory(d_2 amosProvider, d_2 playerTimerProvider, d_2 currentMediaHolderProvider, d_2 telemetryRepositoryProvider, d_2 audioManagerProvider, d_2 playerLicenseCheckerProvider) {
        this.amosProvider = amosProvider;
        this.playerTimerProvider = playerTimerProvider;
        this.currentMediaHolderProvider = currentMediaHolderProvider;
        this.telemetryRepositoryProvider = telemetryRepositoryProvider;
        this.audioManagerProvider = audioManagerProvider;
        this.playerLicenseCheckerProvider = playerLicenseCheckerProvider;
    }

    /**
     * Same as the d_2 overload, but each argument first goes through l5.a_2.o.
     */
    public static AmosPlayer_Factory create(x9.a_2 amosProvider, x9.a_2 playerTimerProvider, x9.a_2 currentMediaHolderProvider, x9.a_2 telemetryRepositoryProvider, x9.a_2 audioManagerProvider, x9.a_2 playerLicenseCheckerProvider) {
        return new AmosPlayer_Factory(l5.a_2.o(amosProvider), l5.a_2.o(playerTimerProvider), l5.a_2.o(currentMediaHolderProvider), l5.a_2.o(telemetryRepositoryProvider), l5.a_2.o(audioManagerProvider), l5.a_2.o(playerLicenseCheckerProvider));
    }

    public static AmosPlayer_Factory create(d_2 amosProvider, d_2 playerTimerProvider, d_2 currentMediaHolderProvider, d_2 telemetryRepositoryProvider, d_2 audioManagerProvider, d_2 playerLicenseCheckerProvider) {
        return new AmosPlayer_Factory(amosProvider, playerTimerProvider, currentMediaHolderProvider, telemetryRepositoryProvider, audioManagerProvider, playerLicenseCheckerProvider);
    }

    /**
     * Arguments are positional and must follow AmosPlayer's constructor order.
     */
    public static AmosPlayer newInstance(PlaybackRepository playbackRepository, PlayerTimer searchTokenType, MutableStateFlow currentMediaHolder, Telemetry telemetry, AudioManager audioManager, PlayerLicenseChecker playerLicenseChecker) {
        return new AmosPlayer(playbackRepository, searchTokenType, currentMediaHolder, telemetry, audioManager, playerLicenseChecker);
    }

    @Override
    public AmosPlayer get() {
        // A provider bound to the wrong type fails with ClassCastException here, not when the
        // factory is built.
        return newInstance((PlaybackRepository) this.amosProvider.get(), (PlayerTimer) this.playerTimerProvider.get(), (MutableStateFlow) this.currentMediaHolderProvider.get(), (Telemetry) this.telemetryRepositoryProvider.get(), (AudioManager) this.audioManagerProvider.get(), (PlayerLicenseChecker) this.playerLicenseCheckerProvider.get());
    }
}
