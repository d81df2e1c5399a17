package t7

/** The JSON field name annotation that app.auth.AuthTokens puts on its fields: gson's. */
typealias b_2 = com.google.gson.annotations.SerializedName
