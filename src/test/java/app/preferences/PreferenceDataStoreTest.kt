package app.preferences

import androidx.test.core.app.ApplicationProvider
import app.model2.SortOption
import app.model2.ViewMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceDataStoreTest {
    private val store: AimiPreferences =
        PreferenceDataStore(CoroutineScope(Dispatchers.IO), ApplicationProvider.getApplicationContext())

    private fun <T> awaitValue(pref: Preference<T>, expected: T) = runBlocking {
        withTimeout(10_000) { store.observe(pref).first { it == expected } }
    }

    @Test
    fun unwrittenSettingsReadTheirDefaults() = runBlocking {
        assertEquals(256L, store.observe(AudioFramesPerCallback.DEFAULT).first())
        assertEquals("http://127.0.0.1:8765/api/graphql", store.observe(GraphQLEndpointSetting.DEFAULT).first())
        assertEquals("http://127.0.0.1:8765", store.observe(PostgrestEndpointSetting.DEFAULT).first())
        assertEquals(false, store.observe(ReferralDataSentSetting.DEFAULT).first())
        assertEquals(SortOption.PlayedRecently, store.observe(PlayedRecentlySortOption).first())
    }

    @Test
    fun eachKindOfSettingIsWrittenAndObserved() {
        store.set(AudioBufferCapacity.DEFAULT, 1024L)
        awaitValue(AudioBufferCapacity.DEFAULT, 1024L)

        (store as AimiPreferencesImpl).write(setting = StorageControlSetting.diagnostics, value = true)
        awaitValue(StorageControlSetting.DEFAULT, true)

        store.write(TermsOfServiceEndpointSetting.INSTANCE, "http://127.0.0.1:8765/terms")
        awaitValue(TermsOfServiceEndpointSetting.INSTANCE, "http://127.0.0.1:8765/terms")

        store.write(CollectionViewModePreference, ViewMode.ListView)
        awaitValue(CollectionViewMode, ViewMode.ListView)

        // Each sort setting keeps its own key: writing one leaves the others at their defaults.
        store.write(MyStudioSortOption, SortOption.NameAToZ)
        awaitValue(MyStudioSortOption, SortOption.NameAToZ)
        assertEquals(SortOption.BPMLowToHigh, runBlocking { store.observe(AimiTabSortOption).first() })
    }
}
