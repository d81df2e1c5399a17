package fm.aimi.android.app.media

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager

class BecomingNoisyReceiver(
    private val player: AmosPlayer,
) : BroadcastReceiver() {
    // Pauses playback when the audio output is about to become noisy (e.g. headphones unplugged)
    override fun onReceive(context: Context, intent: Intent) {
        // Only the noisy broadcast pauses the player. Other actions are ignored, and nothing here
        // resumes playback.
        if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            player.pause()
        }
    }
}
