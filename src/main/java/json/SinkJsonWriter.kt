package json

import buffer.DataBuffer
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.json.JsonWriter

/** Apollo's JSON writer into a [DataBuffer]. */
fun SinkJsonWriter(sink: DataBuffer): JsonWriter = BufferedSinkJsonWriter(sink.buffer)
