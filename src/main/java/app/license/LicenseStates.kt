package app.license

/** The licence held: the known one, or null when there is none. */
val LicenseState.state: License?
    get() = (this as? LicenseState.Known)?.type

val LicenseState.Known.state: License
    get() = type
