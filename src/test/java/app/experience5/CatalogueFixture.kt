/*
 * Holds the shared wiring for catalogue tests: a BackendServer started at the app's GraphQL
 * endpoint, an Apollo client pointed at that same URL, a database and the engine source.
 * repository() and artists() build new objects on each call but share these fields, so two
 * repositories in one test see the same database and server. close releases the client, server and
 * database; it does not touch the engine.
 */
package app.experience5

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.amos.data.AmosDataSource
import app.api.ExperienceApi
import app.playback.PlaybackHistory
import backend.BackendServer
import com.apollographql.apollo3.ApolloClient
import com.squareup.moshi.Moshi
import experiencestore.ExperiencePersistence
import fm.aimi.android.app.driver.AppStart
import fm.aimi.android.persistence.AimiRoomDatabase
import fm.aimi.android.persistence.openAppDatabase
import playback.store.PlaybackDaos

/**
 * The catalogue as the app joins it: the GraphQL client against the local backend stand-in (at
 * the endpoint setting's address), the app database, and the engine stand-in.
 */
internal class CatalogueFixture {
    val context: Context = ApplicationProvider.getApplicationContext()
    val endpoint = AppStart.GRAPHQL_ENDPOINT
    /**
     * Listens on the endpoint's own address, so the app's configured URL reaches it unchanged;
     * tests that restart a server reuse its port.
     */
    val server: BackendServer = BackendServer.forEndpoint(endpoint).start()
    private val apollo = ApolloClient.Builder().serverUrl(endpoint).build()
    val graphql = app.graphql.ArtistRepository({ apollo }, Moshi.Builder().build())
    val db: AimiRoomDatabase = openAppDatabase()
    val engine: AmosDataSource = engineSource(context)
    /**
     * Exposed so tests can insert playback starts that the repository's PlaybackHistory then
     * reads.
     */
    val playback = PlaybackDaos(db.playbackDao(), db.playbackModifierDao())

    fun repository() = ExperienceRepository(
        engine,
        ExperienceApi(graphql) { apollo },
        PlaybackHistory(playback),
        ThemeCounts(engine, db.downloadDao()),
        ExperiencePersistence(db.experienceDao()),
    )

    fun artists() = app.artist.ArtistRepository(graphql, db.artistDao(), Moshi.Builder().build())

    fun close() {
        apollo.close()
        server.stop()
        db.close()
    }
}
