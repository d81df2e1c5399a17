/*
 * Two-way JSON converter: parse reads a value through the scalar adapters, and write emits one.
 */
package app.graph;

import json.JsonReader;
import json.JsonWriter;

public interface Processor {

    Object parse(JsonReader jsonReader, CustomScalarAdapters customScalarAdapters);

    void write(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, Object obj);
}
