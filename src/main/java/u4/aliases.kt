package u4

/** The sign-in storage classes under the short names the DI code uses. */
typealias c_2 = credentials.TokenStorage
typealias a_2 = credentials.CredentialStore
