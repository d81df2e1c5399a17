package com.launchdarkly.sdk.android

import app.model2.Experience
import app.repository.ExperienceRepositoryImpl
import kotlinx.coroutines.flow.Flow

/**
 * The build merged several static helpers into this holder (it is no LaunchDarkly API). f0: one
 * experience by id from the catalogue.
 */
object G_2 {
    @JvmStatic
    fun f0(source: ExperienceRepositoryImpl, id: Long): Flow<Experience?> = source.experienceFlow(id)
}
