package app.amos.data

// Until the catalogue branch lands its own engine calls: the two calls ExperienceRepository makes
// on the engine source. A member of the same name, once there, takes precedence over these.

/** The engine keeps no query of its own: the profile name changes nothing in it. */
@Suppress("UNUSED_PARAMETER")
suspend fun AmosDataSource.updateQuery(name: String) {}

/** Asks the engine to cache the experience list again. */
suspend fun AmosDataSource.refreshCache() = cacheExperienceList(null)
