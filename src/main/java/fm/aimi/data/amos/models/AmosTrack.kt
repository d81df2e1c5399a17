/*
 * Pairs each track with a fixed number; no entry takes 7, and Vocals takes 8.
 */
package fm.aimi.data.amos.models

enum class AmosTrack(internal val internalTrackNum: Int) {
    Beats(0),
    Bass(1),
    Harmony(2),
    Pads(3),
    Tops(4),
    Melody(5),
    FX(6),
    Vocals(8)
}
