/*
 * Declares the Kotlin side of a native engine. Every method is external, so its body comes from a
 * native library bound through JNI, and the class keeps no Kotlin state of its own. Calls go down
 * as plain arguments, and a few scalar or string results come straight back. Asynchronous output
 * returns through the AmosMessageCallback registered with setMessageCallback.
 */
package fm.aimi.amos

class AmosNative {
    external fun cacheArtistList(requestId: Long)
    external fun cacheExperienceData(expId: Long, requestId: Long)
    external fun cacheExperienceList(requestId: Long)
    external fun cacheExperienceMetadata(expId: Long, requestId: Long)
    external fun cleanDb()
    external fun clearLoginToken()
    /**
     * Takes working and module directories, two service endpoints, a numeric log level, a
     * migration flag, and the audio buffer sizes that setAudioBufferParams can change later.
     */
    external fun create(
        workingDir: String,
        modulesDir: String,
        motherEndpoint: String,
        graphQlEndpoint: String,
        logLevel: Int,
        dropDbOnMigrate: Boolean,
        bufferCapacityFrames: Int,
        framesPerCallback: Int
    )
    external fun downloadUserPreferences(): Boolean
    external fun getBufferCapacityFrames(): Int
    external fun getBufferXRunCount(): Int
    external fun getDiskUsageSummary(): String
    external fun getEstimatedCurrentLatencyMs(): Double
    external fun getLocalExperienceThemeCount(expId: Long): String
    external fun getRecordingState(): Int
    external fun getUserFaderValue(trackNumber: Int): Double
    external fun isBufferXRunCountSupported(): Boolean
    external fun isExperienceMetadataCached(expId: Long): Boolean
    /**
     * The fade length is in milliseconds, unlike rampUserFader, which measures its ramp in beats.
     */
    external fun pause(fadeOutTimeMillis: Long)
    external fun play()
    external fun rampUserFader(trackNumber: Int, targetValue: Double, overBeats: Double)
    external fun requestPlaybackState(): Int
    external fun scoreThumbsDown()
    external fun scoreThumbsUp()
    external fun selectExperience(expId: Long)
    external fun setAudioBufferParams(bufferCapacityFrames: Int, framesPerCallback: Int)
    external fun setDecryptionPW(pw: String)
    external fun setExpectedThread()
    external fun setLoginToken(token: String)
    external fun setMessageCallback(callback: AmosMessageCallback)
    external fun setTempoWarp(bpm: Double)
    external fun shuffleTracks(trackFlags: Int)
    external fun startRMSMessages(withRate: Double)
    external fun startRecording(path: String, msRequested: Long)
    external fun stopRMSMessages()
    external fun stopRecording()
    external fun systemShuffleAllTracks()
    external fun systemThumbsDown()
    external fun systemThumbsUp()
    external fun trackThumbsDown(trackNumber: Int)
    external fun trackThumbsUp(trackNumber: Int)
    external fun unloadExperience(experienceId: Long)
    external fun unloadExperienceAndCleanDb(experienceId: Long)
}
