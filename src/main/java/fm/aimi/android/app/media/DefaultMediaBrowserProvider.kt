/*
 * Wraps each value the media client emits on its library update flow in a new MediaBrowserWrapper.
 */
package fm.aimi.android.app.media

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DefaultMediaBrowserProvider(
  private val mediaClient: MediaClient
) : CoroutinesMediaBrowser.Provider {
  /**
   * The getter builds a new mapped flow on every access.
   */
  override val flow: Flow<MediaBrowserWrapper>
    get() {
      return mediaClient.mediaLibraryUpdateFlow.map { MediaBrowserWrapper(it) }
    }
}
