package app.graph

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/*
 * The app's names for the Apollo Kotlin 3 API (com.apollographql.apollo3), joined to the real classes.
 */
typealias CustomScalarAdapters = com.apollographql.apollo3.api.CustomScalarAdapters
typealias JsonReader = com.apollographql.apollo3.api.json.JsonReader
typealias JsonWriter = com.apollographql.apollo3.api.json.JsonWriter
typealias ResponseAdapter<T> = Adapter<T>
typealias Processor<T> = Adapter<T>
typealias Variables = Optional<Any?>

/** Operation.Data of both queries and mutations. */
interface ResponseData : com.apollographql.apollo3.api.Query.Data, Mutation.Data

/** A query; the root field is only read by the normalized cache, which the app does not use. */
interface Query<D : ResponseData> : com.apollographql.apollo3.api.Query<D> {
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}

/** A mutation. */
interface NamedOp<D : ResponseData> : Mutation<D> {
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}

/** An adapter that also answers to the write/encode names some operations use for toJson. */
class NamedAdapter<T>(private val wrapped: Adapter<T>) : Adapter<T> by wrapped {
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: T) = toJson(writer, customScalarAdapters, value)
    fun encode(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: T) = toJson(writer, customScalarAdapters, value)
}

/** Apollo's list adapter; reads into an ArrayList. */
class ArrayListAdapter<T>(private val wrapped: Adapter<T>) : Adapter<List<T>> {
    private val list = wrapped.list()
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ArrayList<T> =
        ArrayList(list.fromJson(reader, customScalarAdapters))
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: List<T>) =
        list.toJson(writer, customScalarAdapters, value)
}

/** An optional variable: a present value goes through the nullable form of the wrapped adapter, an absent one as null. */
class OptionalAdapter<T : Any>(wrapped: Adapter<T>) : Adapter<Variables> {
    private val nullable = wrapped.nullable()
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Variables =
        Optional.present(nullable.fromJson(reader, customScalarAdapters))
    @Suppress("UNCHECKED_CAST")
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Variables) =
        nullable.toJson(writer, customScalarAdapters, value.getOrNull() as T?)
}

/** Apollo's Adapters functions and constants under the names the operations and adapters call. */
object Adapters {
    @JvmField val StringAdapter = NamedAdapter(com.apollographql.apollo3.api.StringAdapter)
    @JvmField val stringAdapter = StringAdapter
    val intAdapter = com.apollographql.apollo3.api.IntAdapter
    val deviceIdAdapter = com.apollographql.apollo3.api.NullableStringAdapter
    val variablesAdapter: Adapter<Variables> = OptionalAdapter(com.apollographql.apollo3.api.AnyAdapter)

    fun <T> obj(adapter: Adapter<T>, buffered: Boolean) = adapter.obj(buffered)
    fun <T> adapterOf(adapter: Adapter<T>, buffered: Boolean) = adapter.obj(buffered)
    fun <T : Any> nullableAdapter(adapter: Adapter<T>) = adapter.nullable()
    fun <T> listAdapter(adapter: Adapter<T>) = ArrayListAdapter(adapter)
    fun <T : Any> nullable(adapter: Adapter<T>): Adapter<Variables> = OptionalAdapter(adapter)
    fun <T> NonNull(adapter: Adapter<T>) = NamedAdapter(adapter)
}
