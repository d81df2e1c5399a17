/*
 * Turns one JSON log line into a typed message object by decoding it twice: first only far enough
 * to read its tag, then in full against the message class that tag selects. The string-keyed when
 * in parseLogMessage is the only place that maps tags to types, so adding a tag means adding a
 * branch there with its LogMessage or ErrorLogMessage payload class. decodeJsonMessage performs
 * each decode and turns any exception into a failed Result, and parseLogMessage folds both passes
 * into one Result. A tag that no branch lists still succeeds, as an UnknownLogMessage holding the
 * tag text.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/** used within parseLogMessage to load a payload for a type we know */
inline fun <reified T> String.decodeJsonMessage(): Result<T> = runCatching {
  // A new Json configuration is built on every call, so parseLogMessage builds two per line, one
  // for each pass. The reified T lets decodeFromString pick the serializer for the full generic
  // type, payload argument included.
  val json = Json {
    // Lets the tag-only first pass, and every payload class, skip JSON fields their class does not
    // declare; without it, any extra field in a line would make the decode fail.
    ignoreUnknownKeys = true
    // Strict mode: non-standard JSON, such as unquoted keys or unquoted string values, is rejected
    // and comes back as a failed Result instead of being coerced.
    isLenient = false
  }
  // Any exception here, whether from malformed JSON, a missing required field or a type mismatch,
  // is caught by runCatching and returned as Result.failure, so callers of this helper never see
  // it thrown.
  json.decodeFromString<T>(this)
}

/** used to load a payload by tag */
fun String.parseLogMessage(): Result<BaseLogMessage> {
  // This runCatching catches whatever either getOrThrow rethrows, so a failure in the tag pass or
  // the full pass reaches the caller as a failed Result, never as an exception.
  return runCatching {
    // just load the payload for the tag
    val tagMessage = decodeJsonMessage<LogMessageWithTag>().getOrThrow()
    // Matching below is exact and case-sensitive, so a tag of "Timer.Count" does not reach the
    // "timer.count" branch and falls through to UnknownLogMessage. A line with no readable tag has
    // already failed the whole parse at the getOrThrow above.
    val t = tagMessage.tag
    // now reload the payload for the tag if we know the tag else give UnknownLogMessage with the tag
    when (t) {
      "error.update.preferences" -> {
        // Each branch decodes the whole original string again, not just the payload. A failure
        // here is rethrown by the getOrThrow after the when, so a known tag with a bad body yields
        // a failed Result, not an UnknownLogMessage. The type argument is nullable, so a JSON null
        // where the payload type is used decodes instead of failing.
        decodeJsonMessage<ErrorLogMessage<ErrorUpdatePreferencesMessagePayload?>>()
      }

      "error.resolve.dynamic.property" -> {
        decodeJsonMessage<ErrorLogMessage<ErrorResolveDynamicPropertyMessagePayload?>>()
      }

      "response.download.experience.data" -> {
        // Non-error tags decode into LogMessage rather than ErrorLogMessage; which wrapper a tag
        // gets is fixed by this branch, not read from the JSON. Example: a line with
        // "tag":"response.download.experience.data" becomes a
        // LogMessage<ResponseDownloadExperienceDataMessagePayload>.
        decodeJsonMessage<LogMessage<ResponseDownloadExperienceDataMessagePayload>>()
      }

      "error.process.currentlyPlayingThemeMsg" -> {
        decodeJsonMessage<ErrorLogMessage<ErrorProcessCurrentlyPlayingThemeMsgMessagePayload?>>()
      }

      "response.download.experiences" -> {
        decodeJsonMessage<LogMessage<ResponseDownloadExperiencesMessagePayload>>()
      }

      "error.download.preferences" -> {
        decodeJsonMessage<ErrorLogMessage<ErrorDownloadPreferencesMessagePayload?>>()
      }

      "error.clear.preferences" -> {
        // Unlike most error tags, this payload type is not nullable, so a null where it is used
        // fails the whole parse; the same holds for "error.load.score", "error.download.blobs",
        // "SQLITE.error" and "HTTP.error".
        decodeJsonMessage<ErrorLogMessage<ErrorClearPreferencesMessagePayload>>()
      }

      "daughter.experience.download.complete" -> {
        decodeJsonMessage<LogMessage<DaughterExperienceDownloadCompleteMessagePayload>>()
      }

      "stats.logger" -> {
        decodeJsonMessage<LogMessage<StatsLoggerMessagePayload>>()
      }

      "response.system.diskspace" -> {
        decodeJsonMessage<LogMessage<ResponseSystemDiskspaceMessagePayload>>()
      }

      "response.upload.userPreferences" -> {
        decodeJsonMessage<LogMessage<ResponseUploadUserPreferencesMessagePayload>>()
      }

      "aimi.loaded" -> {
        // One of eight LogMessage tags whose payload type is nullable; the others are
        // "daughter.download.starter_themes.failed", "daughter.download.starter_themes.finish",
        // "warning.downloadNextBlock", "generic.tag", "score.info", "unknown.tag" and
        // "system.slider.ready".
        decodeJsonMessage<LogMessage<AimiLoadedMessagePayload?>>()
      }

      "MISC.error" -> {
        decodeJsonMessage<ErrorLogMessage<MISCErrorMessagePayload?>>()
      }

      "error.export.encryptedBlob" -> {
        decodeJsonMessage<ErrorLogMessage<ErrorExportEncryptedBlobMessagePayload?>>()
      }

      "response.experience.dataIsCached" -> {
        decodeJsonMessage<LogMessage<ResponseExperienceDataIsCachedMessagePayload>>()
      }

      "response.params.list" -> {
        decodeJsonMessage<LogMessage<ResponseParamsListMessagePayload>>()
      }

      "timer.count" -> {
        decodeJsonMessage<LogMessage<TimerCountMessagePayload>>()
      }

      "error.run.score.scriplet" -> {
        decodeJsonMessage<ErrorLogMessage<ErrorRunScoreScripletMessagePayload?>>()
      }

      "response.param.engineParam.value" -> {
        decodeJsonMessage<LogMessage<ResponseParamEngineParamValueMessagePayload>>()
      }

      "error.run.section.scriplet" -> {
        decodeJsonMessage<ErrorLogMessage<ErrorRunSectionScripletMessagePayload?>>()
      }

      "response.param.userParam.value" -> {
        decodeJsonMessage<LogMessage<ResponseParamUserParamValueMessagePayload>>()
      }

      "error.save.system.slider.value" -> {
        decodeJsonMessage<ErrorLogMessage<ErrorSaveSystemSliderValueMessagePayload?>>()
      }

      "userFader.changed" -> {
        decodeJsonMessage<LogMessage<UserFaderChangedMessagePayload>>()
      }

      "daughter.experience.download.started" -> {
        decodeJsonMessage<LogMessage<DaughterExperienceDownloadStartedMessagePayload>>()
      }

      "systemSlider.changed" -> {
        decodeJsonMessage<LogMessage<SystemSliderChangedMessagePayload>>()
      }

      "error.upload.preferences" -> {
        decodeJsonMessage<ErrorLogMessage<ErrorUploadPreferencesMessagePayload?>>()
      }

      "response.artist.list" -> {
        decodeJsonMessage<LogMessage<ResponseArtistListMessagePayload>>()
      }

      "response.playing.experience" -> {
        decodeJsonMessage<LogMessage<ResponsePlayingExperienceMessagePayload>>()
      }

      "prepare.experience" -> {
        decodeJsonMessage<LogMessage<PrepareExperienceMessagePayload>>()
      }

      "clock.transport" -> {
        decodeJsonMessage<LogMessage<ClockTransportMessagePayload>>()
      }

      "rms.logger" -> {
        decodeJsonMessage<LogMessage<RmsLoggerMessagePayload>>()
      }

      "response.param.compositeType.value" -> {
        decodeJsonMessage<LogMessage<ResponseParamCompositeTypeValueMessagePayload>>()
      }

      "response.playing.themes" -> {
        decodeJsonMessage<LogMessage<ResponsePlayingThemesMessagePayload>>()
      }

      "player.section.matrix" -> {
        decodeJsonMessage<LogMessage<PlayerSectionMatrixMessagePayload>>()
      }

      "error.load.score" -> {
        decodeJsonMessage<ErrorLogMessage<ErrorLoadScoreMessagePayload>>()
      }

      "daughter.download.starter_themes.start" -> {
        decodeJsonMessage<LogMessage<DaughterDownloadStarter_themesStartMessagePayload>>()
      }

      "response.experience.playCount" -> {
        decodeJsonMessage<LogMessage<ResponseExperiencePlayCountMessagePayload>>()
      }

      "error.select.preferences" -> {
        decodeJsonMessage<ErrorLogMessage<ErrorSelectPreferencesMessagePayload?>>()
      }

      "daughter.download.starter_themes.failed" -> {
        decodeJsonMessage<LogMessage<DaughterDownloadStarter_themesFailedMessagePayload?>>()
      }

      "daughter.download.starter_themes.finish" -> {
        decodeJsonMessage<LogMessage<DaughterDownloadStarter_themesFinishMessagePayload?>>()
      }

      "queued.new.experience" -> {
        decodeJsonMessage<LogMessage<QueuedNewExperienceMessagePayload>>()
      }

      "response.download.userPreferences" -> {
        decodeJsonMessage<LogMessage<ResponseDownloadUserPreferencesMessagePayload>>()
      }

      "response.userPreference" -> {
        decodeJsonMessage<LogMessage<ResponseUserPreferenceMessagePayload>>()
      }

      "response.download.blocksize" -> {
        decodeJsonMessage<LogMessage<ResponseDownloadBlocksizeMessagePayload>>()
      }

      "error.download.blobs" -> {
        decodeJsonMessage<ErrorLogMessage<ErrorDownloadBlobsMessagePayload>>()
      }

      "response.userFader.value" -> {
        decodeJsonMessage<LogMessage<ResponseUserFaderValueMessagePayload>>()
      }

      "response.experience.localThemeCounts" -> {
        decodeJsonMessage<LogMessage<ResponseExperienceLocalThemeCountsMessagePayload>>()
      }

      "response.experience.localThemeCount" -> {
        // Distinct from "response.experience.localThemeCounts" above: matching is on the whole
        // string, so the plural and singular tags map to different payload classes.
        decodeJsonMessage<LogMessage<ResponseExperienceLocalThemeCountMessagePayload>>()
      }

      "SQLITE.error" -> {
        decodeJsonMessage<ErrorLogMessage<SQLITEErrorMessagePayload>>()
      }

      "response.experience.metadataIsCurrent" -> {
        decodeJsonMessage<LogMessage<ResponseExperienceMetadataIsCurrentMessagePayload>>()
      }

      "beat.transport" -> {
        decodeJsonMessage<LogMessage<BeatTransportMessagePayload>>()
      }

      "score.start" -> {
        decodeJsonMessage<LogMessage<ScoreStartMessagePayload>>()
      }

      "error.run.track.scriplet" -> {
        decodeJsonMessage<ErrorLogMessage<ErrorRunTrackScripletMessagePayload?>>()
      }

      "player.play" -> {
        decodeJsonMessage<LogMessage<PlayerPlayMessagePayload>>()
      }

      "response.stop.experience" -> {
        decodeJsonMessage<LogMessage<ResponseStopExperienceMessagePayload>>()
      }

      "SCRIPT.error" -> {
        decodeJsonMessage<ErrorLogMessage<SCRIPTErrorMessagePayload?>>()
      }

      "AMOS.error" -> {
        decodeJsonMessage<ErrorLogMessage<AMOSErrorMessagePayload?>>()
      }

      "response.experience.metadataIsCached" -> {
        decodeJsonMessage<LogMessage<ResponseExperienceMetadataIsCachedMessagePayload>>()
      }

      "response.system.slider.value" -> {
        decodeJsonMessage<LogMessage<ResponseSystemSliderValueMessagePayload>>()
      }

      "daughter.blobs.download.complete" -> {
        decodeJsonMessage<LogMessage<DaughterBlobsDownloadCompleteMessagePayload>>()
      }

      "JSON.error" -> {
        decodeJsonMessage<ErrorLogMessage<JSONErrorMessagePayload?>>()
      }

      "pex.audiodevice.loopback.detected" -> {
        decodeJsonMessage<LogMessage<PexAudiodeviceLoopbackDetectedMessagePayload>>()
      }

      "warning.downloadNextBlock" -> {
        decodeJsonMessage<LogMessage<WarningDownloadNextBlockMessagePayload?>>()
      }

      "response.download.artists" -> {
        decodeJsonMessage<LogMessage<ResponseDownloadArtistsMessagePayload>>()
      }

      "response.unload.experience.quque" -> {
        decodeJsonMessage<LogMessage<ResponseUnloadExperienceQuqueMessagePayload>>()
      }

      "response.db.info" -> {
        decodeJsonMessage<LogMessage<ResponseDbInfoMessagePayload>>()
      }

      "generic.tag" -> {
        decodeJsonMessage<LogMessage<GenericTagMessagePayload?>>()
      }

      "player.section" -> {
        decodeJsonMessage<LogMessage<PlayerSectionMessagePayload>>()
      }

      "switching.scores" -> {
        decodeJsonMessage<LogMessage<SwitchingScoresMessagePayload>>()
      }

      "response.experience.themeCount" -> {
        decodeJsonMessage<LogMessage<ResponseExperienceThemeCountMessagePayload>>()
      }

      "HTTP.error" -> {
        decodeJsonMessage<ErrorLogMessage<HTTPErrorMessagePayload>>()
      }

      "response.playing.section" -> {
        decodeJsonMessage<LogMessage<ResponsePlayingSectionMessagePayload>>()
      }

      "download.experiences" -> {
        decodeJsonMessage<LogMessage<DownloadExperiencesMessagePayload>>()
      }

      "error.change.progression.value" -> {
        decodeJsonMessage<ErrorLogMessage<ErrorChangeProgressionValueMessagePayload?>>()
      }

      "daughter.experience.download.start" -> {
        // Separate from "daughter.experience.download.started" and
        // "daughter.experience.download.complete"; each spelling is its own branch with its own
        // payload class.
        decodeJsonMessage<LogMessage<DaughterExperienceDownloadStartMessagePayload>>()
      }

      "response.disk.usage" -> {
        decodeJsonMessage<LogMessage<ResponseDiskUsageMessagePayload>>()
      }

      "score.info" -> {
        decodeJsonMessage<LogMessage<ScoreInfoMessagePayload?>>()
      }

      "score.stop" -> {
        decodeJsonMessage<LogMessage<ScoreStopMessagePayload>>()
      }

      "response.system.slider.list" -> {
        decodeJsonMessage<LogMessage<ResponseSystemSliderListMessagePayload>>()
      }

      "response.score.slider.list" -> {
        decodeJsonMessage<LogMessage<ResponseScoreSliderListMessagePayload>>()
      }

      "unknown.tag" -> {
        // A line tagged "unknown.tag" is a known tag here and decodes into a LogMessage; only tags
        // missing from every branch become UnknownLogMessage.
        decodeJsonMessage<LogMessage<UnknownTagMessagePayload?>>()
      }

      "response.experience.list" -> {
        decodeJsonMessage<LogMessage<ResponseExperienceListMessagePayload>>()
      }

      "response.score.slider.value" -> {
        decodeJsonMessage<LogMessage<ResponseScoreSliderValueMessagePayload>>()
      }

      "response.download.experience.metadata" -> {
        decodeJsonMessage<LogMessage<ResponseDownloadExperienceMetadataMessagePayload>>()
      }

      "score.transport" -> {
        decodeJsonMessage<LogMessage<ScoreTransportMessagePayload>>()
      }

      "response.amos.external.bpm" -> {
        decodeJsonMessage<LogMessage<ResponseAmosExternalBpmMessagePayload>>()
      }

      "player.section.upcoming" -> {
        decodeJsonMessage<LogMessage<PlayerSectionUpcomingMessagePayload>>()
      }

      "CURL.error" -> {
        decodeJsonMessage<ErrorLogMessage<CURLErrorMessagePayload?>>()
      }

      "error.set.loginToken" -> {
        decodeJsonMessage<ErrorLogMessage<ErrorSetLoginTokenMessagePayload?>>()
      }

      "download.metadata" -> {
        decodeJsonMessage<LogMessage<DownloadMetadataMessagePayload>>()
      }

      "response.experience.detail" -> {
        decodeJsonMessage<LogMessage<ResponseExperienceDetailMessagePayload>>()
      }

      "system.slider.ready" -> {
        decodeJsonMessage<LogMessage<SystemSliderReadyMessagePayload?>>()
      }

      "error.login" -> {
        decodeJsonMessage<ErrorLogMessage<ErrorLoginMessagePayload?>>()
      }

      "player.cue" -> {
        decodeJsonMessage<LogMessage<PlayerCueMessagePayload>>()
      }

      "daughter.experience.download.progress" -> {
        decodeJsonMessage<LogMessage<DaughterExperienceDownloadProgressMessagePayload>>()
      }

      "response.artist.detail" -> {
        // Any tag not matched by this or an earlier branch reaches the else, which skips the
        // second decode and succeeds with just the tag text, so unlisted tags never fail the
        // parse.
        decodeJsonMessage<LogMessage<ResponseArtistDetailMessagePayload>>()
      }

      else -> Result.success(UnknownLogMessage(tagMessage.tag))
    }.getOrThrow()
  }
}
