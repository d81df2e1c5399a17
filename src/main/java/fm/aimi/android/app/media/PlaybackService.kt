package fm.aimi.android.app.media

/**
 * Key for passing an error message as an extra.
 */
const val EXTRA_ERROR_MESSAGE = "EXTRA_ERROR_MESSAGE"

private const val VIEW_REQUEST_CODE = 1878
