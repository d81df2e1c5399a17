/*
 * Composable that passes h a title string resource and a one-item list. That item is an
 * InfoSettingItemModel pairing another resource with the fixed text "4.5.2+373".
 */
package app.account

import android.support.v4.media.session.h
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.settings.InfoSettingItemModel

object VersionFooterContent {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        h(
            2131820799,
            listOf(
                InfoSettingItemModel(
                    2131820577,
                    "4.5.2+373"
                )
            )
        )
    }
}
