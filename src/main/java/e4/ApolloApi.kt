package e4

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/*
 * R8's short names for the Apollo Kotlin 3 API (com.apollographql.apollo3.api), joined to the real classes.
 */
typealias g_2 = CustomScalarAdapters

/** Adapter, with fromJson/toJson under their short names q/t. */
interface a_2<T> : Adapter<T> {
    fun q(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): T
    fun t(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: T)
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): T = q(reader, customScalarAdapters)
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: T) = t(writer, customScalarAdapters, value)
}

/** The Adapters file class: its constants and list()/nullable()/obj(). */
object c_2 {
    @JvmField val a = com.apollographql.apollo3.api.StringAdapter
    @JvmField val b = com.apollographql.apollo3.api.IntAdapter
    @JvmField val c = com.apollographql.apollo3.api.DoubleAdapter
    @JvmField val d = com.apollographql.apollo3.api.BooleanAdapter
    @JvmField val f = com.apollographql.apollo3.api.NullableStringAdapter
    @JvmField val g = com.apollographql.apollo3.api.NullableIntAdapter
    @JvmField val h = com.apollographql.apollo3.api.NullableAnyAdapter
    fun <T> a(adapter: Adapter<T>) = adapter.list()
    fun <T : Any> b(adapter: Adapter<T>) = adapter.nullable()
    fun <T> c(adapter: Adapter<T>, buffered: Boolean) = adapter.obj(buffered)
}
