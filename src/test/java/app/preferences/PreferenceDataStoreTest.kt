/*
 * Checks PreferenceDataStore: settings that were never written read their defaults, a stored
 * ordinal outside a setting's options reads the default, and each kind of setting round-trips.
 * Writes are launched on the store's IO scope, so read first joins every child job of that scope
 * and then takes the first value the store observes for the setting.
 */
package app.preferences

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.test.core.app.ApplicationProvider
import app.model2.SortOption
import app.model2.ViewMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceDataStoreTest {
    private val scope = CoroutineScope(Dispatchers.IO)
    private val store: AimiPreferences = PreferenceDataStore(scope, ApplicationProvider.getApplicationContext())

    /** Writes are launched on the scope; wait for them, then read the stored value. */
    private fun <T> read(pref: Preference<T>): T = runBlocking {
        // The children are taken at call time, so a write launched after this point is not waited
        // for.
        scope.coroutineContext.job.children.toList().joinAll()
        store.observe(pref).first()
    }

    @Test
    fun unwrittenSettingsReadTheirDefaults() {
        // Nothing has been written yet, so each setting must read its declared default.
        assertEquals(256L, read(AudioFramesPerCallback.DEFAULT))
        assertEquals(false, read(ReferralDataSentSetting.DEFAULT))
        assertEquals(SortOption.PlayedRecently, read(PlayedRecentlySortOption))
    }

    @Test
    fun aStoredValueThatNamesNoOptionReadsTheDefault() {
        // an ordinal past the view modes, as a setting with more options under the same key stores it
        val wider = object : TypedSetting<SortOption>(intPreferencesKey("collectionViewMode"), SortOption::class, SortOption.entries, SortOption.NameAToZ) {}
        store.write(wider, SortOption.PlayedRecently)
        assertEquals(ViewMode.GridView, read(CollectionViewMode))
    }

    @Test
    fun eachKindOfSettingIsWrittenAndObserved() {
        // Three write paths are covered: set, write through the interface, and write on
        // AimiPreferencesImpl with named arguments.
        store.set(AudioBufferCapacity.DEFAULT, 1024L)
        (store as AimiPreferencesImpl).write(setting = StorageControlSetting.diagnostics, value = true)
        store.write(TermsOfServiceEndpointSetting.INSTANCE, "http://127.0.0.1:8765/terms")
        store.write(CollectionViewModePreference, ViewMode.ListView)
        store.write(MyStudioSortOption, SortOption.NameAToZ)

        assertEquals(1024L, read(AudioBufferCapacity.DEFAULT))
        // The value written through StorageControlSetting.diagnostics is read back through
        // StorageControlSetting.DEFAULT, so both must use the same stored key.
        assertEquals(true, read(StorageControlSetting.DEFAULT))
        assertEquals("http://127.0.0.1:8765/terms", read(TermsOfServiceEndpointSetting.INSTANCE))
        // Written through CollectionViewModePreference and read through CollectionViewMode, so
        // both must address one key.
        assertEquals(ViewMode.ListView, read(CollectionViewMode))
        assertEquals(SortOption.NameAToZ, read(MyStudioSortOption))
        // Each sort setting keeps its own key: writing one leaves the others at their defaults.
        assertEquals(SortOption.BPMLowToHigh, read(AimiTabSortOption))
    }
}
