package app.model2

/**
 * Who may play an experience, by the name the backend and the engine send ("Public", ...).
 * Unknown or missing values are read as Restricted by the callers.
 */
enum class AccessControl {
    Public,
    Private,
    Restricted,
}
