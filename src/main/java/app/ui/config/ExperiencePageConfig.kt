package app.ui.config

import kotlinx.coroutines.flow.Flow

/**
 * What a Discover page draws beyond its tab's list: whether each experience shows its download
 * indicator (the remote config's download-indicator flag for the current user).
 */
class ExperiencePageConfig(val downloadIndicatorShown: Flow<Boolean>)
