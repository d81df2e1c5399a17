/*
 * Builds the account screen's FeedbackViewModel from real parts for the screen tests. Those parts
 * are a log manager over the database's log entries, a preference store, a license manager over
 * the GraphQL-backed API, the component's cleaner and a feature provider that shares the same
 * preferences and sign-in. apollo returns a fresh client for the GraphQL endpoint, and the caller
 * must close it.
 */
package app.account

import android.app.Application
import app.api.AccountRepository
import app.api.ApiClient
import app.api.LicenseApi
import app.graphql.ArtistRepository
import app.license.LicenseManager
import app.di.SingletonComponent
import app.logs.LogcatManager
import app.preferences.PreferenceDataStore
import app.sync.CleanerLike
import auth.FeatureProvider
import auth.NavigationHandler
import com.apollographql.apollo3.ApolloClient
import com.squareup.moshi.Moshi
import dagger.hilt.android.internal.modules.ApplicationContextModule
import fm.aimi.android.app.driver.AppStart
import fm.aimi.android.persistence.AimiRoomDatabase
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import license.DefaultLicenseManager
import logs.LogPersistence

/** The account screen's view model joined as the app joins it, over the given sign-in and database. */
internal object AccountSteps {
    /** Its logout runs [component]'s cache cleaner, built when the user logs out. */
    @Suppress("UNCHECKED_CAST")
    fun viewModel(
        app: Application, auth: NavigationHandler, database: AimiRoomDatabase, apollo: ApolloClient,
        component: SingletonComponent = SingletonComponent(ApplicationContextModule(app)),
    ): FeedbackViewModel {
        val scope = CoroutineScope(Dispatchers.Default)
        // The license API reads through a lambda that returns the given client, so the test's
        // client is the one queried and later closed.
        val api = ApiClient(LicenseApi(ArtistRepository({ apollo }, Moshi.Builder().build())), AccountRepository(auth))
        val preferences = PreferenceDataStore(scope, app)
        // The preference store built above goes to both the view model and the feature provider,
        // so both see the same settings.
        return FeedbackViewModel(
            LogcatManager(app, LogPersistence(database.logEntryDao())),
            preferences,
            false,
            DefaultLicenseManager(LicenseManager(app, api, {}, { false })),
            component.reviewStore as Provider<CleanerLike>,
            FeatureProvider(app, preferences, auth),
        )
    }

    fun apollo(): ApolloClient = ApolloClient.Builder().serverUrl(AppStart.GRAPHQL_ENDPOINT).build()
}
