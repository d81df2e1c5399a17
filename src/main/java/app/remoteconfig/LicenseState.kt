package app.remoteconfig

/**
 * The licence as the screens show it: [ProValid] when Pro features are open to this device, [Pro]
 * when the device holds the free licence (Pro is offered), [ProGrace] when no licence is known but
 * the device may still play, [ProExpired] when none is known and it may not; [Loading] until known.
 */
enum class LicenseState { Pro, ProValid, ProExpired, ProGrace, Loading }
