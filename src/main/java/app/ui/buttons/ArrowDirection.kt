package app.ui.buttons

/** Which way a header arrow points; ArrowIconButton turns it by this. */
enum class ArrowDirection {
    Up,
    Down,
    Left;

    companion object {
        /** The back arrow. */
        val Default = Left
    }
}
