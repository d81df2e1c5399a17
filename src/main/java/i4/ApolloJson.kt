package i4

/*
 * R8's short names for Apollo Kotlin 3's JSON reader and writer, joined to the real classes.
 */
typealias d_2 = com.apollographql.apollo3.api.json.JsonReader
typealias e_2 = com.apollographql.apollo3.api.json.JsonWriter
