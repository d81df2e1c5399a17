/*
 * Drives SyncManager over a CatalogueFixture's repository, engine and GraphQL client, with the
 * fixture's server standing in for the backend. A submit is awaited with join; the catalogue
 * resync it triggers runs in a separate job, so the test polls for it. A second case stops the
 * server first, so the submit fails and the failure shows in error while loading is cleared.
 */
package app.sync

import app.experience5.CatalogueFixture
import fm.aimi.amos.ShadowAmosNative
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import errors.SubmitException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow

/** Syncing the catalogue and submitting a request through the real sync jobs and repositories. */
@RunWith(RobolectricTestRunner::class)
class SyncManagerTest {
    private val fixture = CatalogueFixture()

    @After
    fun close() = fixture.close()

    /**
     * A fresh manager per call, on Dispatchers.IO so its jobs do not run on the runBlocking thread
     * that polls them.
     */
    private fun manager() = SyncManager(CoroutineScope(Dispatchers.IO), fixture.repository(), fixture.engine, fixture.graphql)

    @Test
    fun aSubmittedRequestReachesTheBackendThenTheCatalogueSyncs() = runBlocking {
        val sync = manager()
        // join only waits for the submit job itself; the resync is not covered by it, hence the
        // polling below.
        sync.submit("rating:1003:4").join()
        assertEquals(listOf("rating:1003:4"), fixture.server.submissions)
        // the resync runs in its own job; wait for it
        withTimeout(60_000) { while (sync.repository.experiences.isEmpty() || sync.loading.value) delay(10) }
        assertNull(sync.error.value)
        // the engine cached its experience list alongside
        assertTrue(Shadow.extract<ShadowAmosNative>(fixture.engine.nativeModule).experienceListCached)
    }

    @Test
    fun aSubmitTheBackendCannotTakeEndsLoadingWithTheError() = runBlocking {
        // With the server down the submit cannot reach the backend, so the manager must surface
        // the failure instead of the catalogue.
        fixture.server.stop()
        val sync = manager()
        sync.submit("rating:1003:4").join()
        assertTrue(sync.error.value is SubmitException)
        assertFalse(sync.loading.value)
    }

}
