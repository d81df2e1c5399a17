/*
 * Operation contract: a response adapter, JSON serialization through custom scalar adapters, and
 * display name, tag and name accessors.
 */
package app.graph;

import adapters.ResponseAdapter;
import json.JsonWriter;

public interface Operation {

    ResponseAdapter getDescriptor();

    void serialize(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters);

    String getDisplayName();

    String getTag();

    String name();
}
