/*
 * Declares suspending, paged lookups of artists and experiences by key; the defaults ask for page
 * 0 with no size limit.
 */
package fm.aimi.android.app.media

import androidx.media3.session.MediaLibraryService
import kotlinx.coroutines.flow.Flow
import app.model2.Artist
import app.model2.Experience

interface CoroutinesMediaBrowser {
  suspend fun getArtists(
    key: String,
    page: Int = 0,
    pageSize: Int = Int.MAX_VALUE,
    params: MediaLibraryService.LibraryParams? = null
  ): List<Artist>
  suspend fun getExperiences(
    key: String,
    page: Int = 0,
    pageSize: Int = Int.MAX_VALUE,
    params: MediaLibraryService.LibraryParams? = null
  ): List<Experience>
  /**
   * Exposes MediaBrowserWrapper instances as a flow for callers to collect.
   */
  interface Provider { val flow: Flow<MediaBrowserWrapper> }
}
