/*
 * Holds one experience record; every field is required except tags and themes, which may be null.
 */
package app.data.model

import app.graphql.ExperienceId

data class FullExperience(
    val accessControl: String,
    val analyticsId: String,
    val artistName: String,
    val bpm: Double,
    val copyright: String,
    val description: String,
    val experienceId: Int,
    val featured: Boolean,
    val genres: List<String>,
    val heroImage: String,
    val imageUrl: String,
    val keywords: List<String>,
    val lastUpdated: String,
    val slug: String,
    val tags: List<String>?,
    val title: String,
    val themes: List<ExperienceId>?
)
