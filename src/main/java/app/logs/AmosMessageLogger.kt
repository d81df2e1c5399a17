package app.logs

import app.amos.data.PlaybackRepository
import kotlinx.coroutines.flow.Flow
import telemetry.Telemetry

/**
 * The engine message log: the engine source whose messages it records ([store]), the flow of the
 * current experience it stamps them with ([config]) and telemetry.
 */
class AmosMessageLogger(
    val store: PlaybackRepository,
    val config: Flow<*>,
    val telemetry: Telemetry,
)

typealias MessageLogger = AmosMessageLogger
