package app.core

/** The app's name for Apollo Kotlin 3's Adapter. */
typealias ResponseAdapter<T> = com.apollographql.apollo3.api.Adapter<T>
