package t4

/** The Auth0 authentication API client under the short name the DI code uses. */
typealias b_2 = app.support.session.ApiClient
