package app.json

/** The app's name for Apollo Kotlin 3's JsonWriter. */
typealias JsonWriter = com.apollographql.apollo3.api.json.JsonWriter
