package app.data.model

/** The theme id object of the FullExperience fragment (themes { id }): the same generated class as app.graphql's. */
typealias ExperienceId = app.graphql.ExperienceId
