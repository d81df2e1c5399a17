package app.amos.version

/** version.VersionPersistence under the name the engine layer uses. */
typealias VersionPersistence = version.VersionPersistence
