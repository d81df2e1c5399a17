package app.data.model

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/*
 * R8's short member names of Apollo's JsonReader, JsonWriter and Adapter that the fragment adapters here call.
 */
internal fun JsonReader.N(names: List<String>): Int = selectName(names)

internal fun JsonWriter.c0(name: String): JsonWriter = name(name)

internal fun <T> Adapter<T>.q(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): T =
    fromJson(reader, customScalarAdapters)

internal fun <T> Adapter<T>.t(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: T) =
    toJson(writer, customScalarAdapters, value)

internal fun <T> Adapter<T>.S(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: T) =
    toJson(writer, customScalarAdapters, value)
