package app.player.ui2

import app.model2.Experience
import com.facebook.imagepipeline.nativecode.G
import fm.aimi.data.amos.models.AmosCurrentSectionMessage
import fm.aimi.data.amos.models.AmosMessage

/** The experience's identifier in analytics events (the backend's analytics id, else its slug). */
fun Experience.analyticsIdentifier(): String = G()

/** The section a current-section message names; null for other messages. */
val AmosMessage.section: String?
    get() = (this as? AmosCurrentSectionMessage)?.section
