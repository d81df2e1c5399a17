package app.experience5

import app.amos.data.AmosDataSource

/** Hands the engine the profile its catalogue queries run under (the engine's login token). */
internal suspend fun AmosDataSource.updateQuery(profile: String) = setLoginToken(profile)

/** Has the engine cache the experience list again, for the profile now set. */
internal suspend fun AmosDataSource.refreshCache() = cacheExperienceList(null)
