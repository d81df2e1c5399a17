package app.ui.buttons

/** How a button draws its content. */
enum class ButtonType {
    TextOnly,
}
