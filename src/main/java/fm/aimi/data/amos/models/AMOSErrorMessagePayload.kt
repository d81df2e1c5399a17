package fm.aimi.data.amos.models

import pb.h_2

/**
 * A singleton with no fields: every such error payload is this instance.
 */
@h_2
object AMOSErrorMessagePayload : ErrorMessagePayload
