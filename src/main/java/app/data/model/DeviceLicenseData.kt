package app.data.model

/** The GraphQL enum DeviceLicense; a value this build does not know reads as UNKNOWN__. */
enum class DeviceLicenseData(val rawValue: String) {
    FREE("FREE"),
    PRO("PRO"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        fun safeValueOf(rawValue: String): DeviceLicenseData =
            values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
