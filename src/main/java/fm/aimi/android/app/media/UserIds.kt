package fm.aimi.android.app.media

import app.model2.AimiUser

/** The user's id (its uid), which the engine takes as the device's user id. */
val AimiUser.id: String get() = uid
