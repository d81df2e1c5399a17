package fm.aimi.data.amos.models

import pb.h_2

/**
 * A singleton with no fields, so it carries no data beyond its type.
 */
@h_2
object AimiLoadedMessagePayload : LogMessagePayload
