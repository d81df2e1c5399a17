package app.ui.image

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

/** An image at [url]; no image loader is in the build, so the placeholder stands in for it. */
@Composable
fun RemoteImage(url: String?, modifier: Modifier, placeholder: Painter) {
    Image(placeholder, contentDescription = null, modifier = modifier, contentScale = ContentScale.Crop)
}
