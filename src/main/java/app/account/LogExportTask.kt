/*
 * Packs the app's logs into one AES-encrypted zip in the exporter's log directory and shares it as
 * a FileProvider Uri. Three entries go in, in order: the script log file from filesDir, the lines
 * readLogcat returns, and the log store's rows. The last two are streamed line by line rather than
 * copied to disk first.
 */
package app.account

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import app.logs.LineSequenceInputStream
import app.logs.LogExporterImpl
import app.logs.StringMapper
import app.storage.LogStoreRows
import com.launchdarkly.sdk.android.E_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.EncryptionMethod

/**
 * Launched on the IO dispatcher by startLogExport. It posts LogExportInProgress first and ends
 * with LogExportReady, whose Uri is null when any step threw, unless it was cancelled.
 */
class LogExportTask(private val viewModel: FeedbackViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uiEvents = viewModel.getUiEvents()
        uiEvents.value = LogExportInProgress
        val exporter = viewModel.logExporter as LogExporterImpl
        val context: Context = exporter.applicationContext
        val logsDir = exporter.logDir
        // Catching Throwable also turns a cancellation inside the work into a failure result.
        // ensureActive below rethrows it, so a cancelled export still posts nothing.
        val result: Result<Uri> = try {
            if (logsDir == null) throw IllegalStateException("Logs directory doesn't exist")
            val scriptLogFile = context.filesDir.resolve("aimi_script.log")
            val logcatLines = LogExporterImpl.readLogcat()
            // The millisecond timestamp keeps a new archive from reusing an older one's name.
            val outputZipFile = logsDir.resolve("aimi-logs-${System.currentTimeMillis()}.zip")
            val passwordChars = context.getString(2131820820).toCharArray()
            val zip = ZipFile(
                outputZipFile,
                passwordChars
            )
            // One ZipParameters object serves all three entries, and only fileNameInZip changes
            // between them. So every entry gets the same AES encryption.
            val params = ZipParameters().apply {
                isEncryptFiles = true
                encryptionMethod = EncryptionMethod.AES
            }
            params.fileNameInZip = "amos.log"
            zip.addFile(
                scriptLogFile,
                params
            )
            // StringMapper(1) expands each line into strings, and StringMapper(0) turns each of
            // those into bytes. The casts throw if a mapper returns another type.
            val logcatStream = LineSequenceInputStream(
                logcatLines.asSequence().flatMap { StringMapper(1)(it) as List<String> }.map { StringMapper(0)(it) as ByteArray }
            )
            params.fileNameInZip = "logcat.log"
            zip.addStream(
                logcatStream,
                params
            )
            val dbLogStream = LineSequenceInputStream(
                LogStoreRows.read(exporter.logStore).flatMap { StringMapper(1)(it) as List<String> }.map { StringMapper(0)(it) as ByteArray }
            )
            params.fileNameInZip = "db-logs.csv"
            zip.addStream(
                dbLogStream,
                params
            )
            // The authority must match a FileProvider declared for this package that covers the
            // log directory. Otherwise getUriForFile throws and the export fails.
            Result.success(
                FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.fileprovider",
                    zip.file
                )
            )
        } catch (t: Throwable) {
            Result.failure(t)
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            E_2.A(arrayOf<Any?>(error))
        }
        // An export cancelled meanwhile (its dialog dismissed, or a new export started) posts no
        // result, so no e-mail opens for it.
        scope.ensureActive()
        uiEvents.value = LogExportReady(result.getOrNull())
    }
}
