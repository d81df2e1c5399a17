/*
 * Offers the recording file to other apps through a send intent carrying an audio MIME type and a
 * content URI for the file. It opens the system chooser and then sets shareState back to Idle,
 * which needs viewModel to be a RecordingViewModel.
 */
package app.player.ui2

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class RecordingShareAction(
        private val context: Context,
        private val recording: File,
        private val viewModel: RecordingHost,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val appContext = context.applicationContext
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = "audio/mp4a-latm"
            // getUriForFile throws IllegalArgumentException unless a provider with this authority
            // is declared and its paths cover the file.
            val authority = "${appContext.packageName}.fileprovider"
            putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(appContext, authority, recording))
        }
        context.startActivity(Intent.createChooser(sendIntent, "Share Lumen Recording"))
        (viewModel as RecordingViewModel).shareState.value = ShareStatus.Idle
    }
}
