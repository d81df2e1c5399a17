package app.player.ui2

import app.model2.Experience
import app.remoteconfig.RecordExperiences
import app.remoteconfig.RemoteConfig

/** Recording is offered while the flag is on and an experience is playing. */
internal fun RemoteConfig.isEnabledFor(experience: Experience?): Boolean =
    experience != null && isEnabled(RecordExperiences.INSTANCE, true, false)
