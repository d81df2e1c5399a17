package app.version

/** version.VersionPersistence under the name AimiApp uses. */
typealias VersionPersistence = version.VersionPersistence
