/*
 * Export result that holds the file a finished export produced.
 */
package app.player.ui2

import java.io.File

public data class Done(public val file: File) : ExportResult
