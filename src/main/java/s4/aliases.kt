package s4

/** The Auth0 account (client id and tenant domain) under the short name the DI code uses. */
typealias a_2 = app.config.ClientConfig
