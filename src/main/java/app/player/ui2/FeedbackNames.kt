package app.player.ui2

import app.model2.Experience
import fm.aimi.data.amos.models.AmosCurrentSectionMessage
import fm.aimi.data.amos.models.AmosMessage

/** The experience's identifier in analytics events. */
fun Experience.analyticsIdentifier(): String? = backendAnalyticsId

/** The section a current-section message names; null for other messages. */
val AmosMessage.section: String?
    get() = (this as? AmosCurrentSectionMessage)?.section
