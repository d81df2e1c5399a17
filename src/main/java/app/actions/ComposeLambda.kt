/*
 * Holds one captured value and runs one of five two-argument bodies on it, with the variant
 * choosing which. Variants 0, 3 and the else branch are composable bodies that take a Composer and
 * an Int of changed flags. They skip their group when the low two bits equal 2 and the composer is
 * skipping, and emit content otherwise. Variant 1 resumes a captured continuation with the User
 * passed as the first argument.
 */
package app.actions

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.model.User
import app.player.ui2.RecordingViewModel
import app.recording.RecordingPanel
import app.ui.sizes.Dimens
import app.ui.sizes.IconTint
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ComposeLambda(
    @JvmField val variant: Int,
    @JvmField val captured: Any?,
) : Function2<Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any): Any = when (variant) {

        0 -> {
            val composer = p1 as Composer
            // For example, flags 2 with a skipping composer skip the group, while flags 0 or 3
            // always emit RecordingPanel for the captured view model.
            if (((p2 as Number).toInt() and 3) != 2 || !composer.skipping) {
                RecordingPanel(captured as RecordingViewModel, null, composer, 0, 2)
            } else composer.skipToGroupEnd()
        }

        1 -> {
            // Resumes the suspended caller that owns the captured continuation, handing it this
            // user; the branch itself yields Unit.
            val user = p1 as User
            (captured as Continuation<User>).resume(user)
        }

        2 -> {
            val composer = p1 as Composer
            (p2 as Number).toInt()
            composer.startReplaceableGroup(961785291)
            // The captured value is returned as it is from between an empty replaceable group, and
            // a null capture throws a NullPointerException.
            val content = captured!!
            composer.endReplaceableGroup()
            content
        }

        3 -> {
            val composer = p1 as Composer
            // Calls the captured composable lambda with the same composer and changed flags of 0.
            if (((p2 as Number).toInt() and 3) != 2 || !composer.skipping) {
                (captured as (Composer, Int) -> Unit).invoke(composer, 0)
            } else composer.skipToGroupEnd()
        }

        else -> {
            val composer = p1 as Composer
            if (((p2 as Number).toInt() and 3) != 2 || !composer.skipping) {
                val painter = painterResource(2131231118, composer, 6)
                val tint = IconTint
                composer.startReplaceableGroup(1141736388)
                // Local dimensions are read inside a replaceable group of their own, and their
                // small size pads the captured modifier around the Share icon.
                val dimensions = composer.consume(Dimens.localDimensions)
                composer.endReplaceableGroup()
                Icon(
                    painter,
                    "Share",
                    (captured as Modifier).padding(dimensions.small),
                    tint,
                    composer,
                    3120,
                    0,
                )
            } else composer.skipToGroupEnd()
        }
    }
}
