package app.ui.modifier

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/** A tap target under the test tag [tag]. */
fun Modifier.tappable(onTapped: () -> Unit, tag: String): Modifier = testTag(tag).clickable(onClick = onTapped)
