/*
 * Player transport states. fromInt maps 0 to 3 onto the first four states and any other integer,
 * such as 7 or -1, to Stopped.
 */
package fm.aimi.data.amos.models

enum class AmosPlayState {
    Playing,
    Paused,
    PreparingToPlay,
    PreparingToPause,
    Stopped,
    ;

    companion object {
        fun fromInt(value: Int): AmosPlayState {
            return when (value) {
                0 -> Playing
                1 -> Paused
                2 -> PreparingToPlay
                3 -> PreparingToPause
                else -> Stopped
            }
        }
    }
}
