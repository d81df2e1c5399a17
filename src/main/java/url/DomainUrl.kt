package url

/** The Auth0 tenant's base URL. */
typealias DomainUrl = okhttp3.HttpUrl
