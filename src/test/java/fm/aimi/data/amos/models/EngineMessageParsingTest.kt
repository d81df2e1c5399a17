/*
 * Feeds hand-written JSON strings to parseSystemMessage and checks the typed message each tag
 * yields and the fields read from its payload. msg builds the shared envelope of tag, message and
 * payload. Some cases write the whole string instead, to add fields beside the payload or leave it
 * out. The last test fixes the fallback: an unknown tag, a payload of the wrong shape or text that
 * isn't JSON each come back as AmosUnknownMessage holding the raw string.
 */
package fm.aimi.data.amos.models

import app.amos.data.RecordingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The engine's text messages, read as the app reads them: parseSystemMessage. */
class EngineMessageParsingTest {

    /**
     * payload is pasted in unquoted, so callers pass JSON text such as an object, an array or a
     * literal.
     */
    private fun msg(tag: String, payload: String) = """{"tag":"$tag","message":"m","payload":$payload}"""

    @Test
    fun scoreMessages() {
        assertTrue(msg("score.start", """{"beat":0.0}""").parseSystemMessage() is AmosScoreStartMessage)
        assertTrue(msg("score.stop", """{"beat":64.0}""").parseSystemMessage() is AmosScoreStopMessage)
        val transport = msg(
            "score.transport",
            """{"beat":12.5,"startBeat":0.0,"beats":256.0,"seconds":6.25,"frame":275625,"tempo":120.0,"setupDuration":2}""",
        ).parseSystemMessage() as AmosTransportMessage
        // A delta of 0.0 demands exact equality; 12.5 and 120.0 are exact in binary, so this
        // holds.
        assertEquals(12.5, transport.getBeat(), 0.0)
        assertEquals(275625L, transport.getFrame())
        assertEquals(120.0, transport.getTempo(), 0.0)
    }

    @Test
    fun playerSections() {
        val current = msg("player.section", """{"section":"intro","beat":0.0,"duration":32.0}""")
            .parseSystemMessage() as AmosCurrentSectionMessage
        assertEquals("intro", current.section)
        val next = msg("player.section.upcoming", """{"section":"verse","beat":32.0,"duration":16.0}""")
            .parseSystemMessage() as AmosPlayerNextSectionMessage
        assertEquals("verse", next.section)
        assertEquals(16.0, next.duration, 0.0)
    }

    @Test
    fun downloadResults() {
        // 4200000001 is beyond Int range, so the check fails unless experienceId is read as a full
        // Long.
        val data = msg("response.download.experience.data", """{"request":7,"result":{"experience":4200000001,"success":true}}""")
            .parseSystemMessage() as AmosCacheExperienceDataResultMessage
        assertEquals(listOf(7L, 4200000001L, true), listOf(data.request, data.experienceId, data.success))
        val meta = msg("response.download.experience.metadata", """{"request":8,"result":{"experience":42,"success":false}}""")
            .parseSystemMessage() as AmosCacheExperienceMetadataResultMessage
        assertEquals(listOf(8L, 42L, false), listOf(meta.request, meta.experienceId, meta.success))
        // Here result is a bare boolean rather than an object, and it becomes success.
        val all = msg("response.download.experiences", """{"request":9,"result":true}""")
            .parseSystemMessage() as AmosCacheExperiencesResultMessage
        assertTrue(all.success)
    }

    @Test
    fun levelsFadersAndSliders() {
        // Keys are track numbers 0 to 8; the assertions read key 8 as Vocals and key 0 as Beats.
        val rms = msg("rms.logger", """{"beat":3.0,"0":0.1,"1":0.2,"2":0.3,"3":0.4,"4":0.5,"5":0.6,"6":0.7,"7":0.0,"8":0.9}""")
            .parseSystemMessage() as AmosRMSLogMessage
        assertEquals(0.9, rms[AmosTrack.Vocals], 0.0)
        assertEquals(0.1, rms[AmosTrack.Beats], 0.0)
        // Track number 1 maps to AmosTrack.Bass.
        val fader = msg("userFader.changed", """{"track":1,"group":"user","value":0.25}""")
            .parseSystemMessage() as AmosUserFaderChangedMessage
        assertEquals(AmosTrack.Bass, fader.track)
        val slider = msg("systemSlider.changed", """{"sliderName":"intensity","value":0.75}""")
            .parseSystemMessage() as AmosSystemSliderValueMessage
        assertEquals("intensity", slider.getSliderName())
        // The limits are JSON integers 0 and 10 and come back as doubles; the expected ScoreSlider
        // is built from id, name and limits alone.
        val list = msg("response.score.slider.list", """{"request":1,"result":[{"id":3,"name":"energy","limits":[0,10],"temporalScope":"score"}]}""")
            .parseSystemMessage() as AmosScoreSliderListMessage
        assertEquals(listOf(ScoreSlider(3L, "energy", SliderLimits(0.0, 10.0))), list.getScoreSliders())
    }

    @Test
    fun engineErrorAndRecordingState() {
        // errorName and errorCode sit beside tag and message, not in payload; the expected value
        // copies error.source from the parsed message, so source itself isn't checked.
        val error = """{"tag":"error.login","message":"token refused","payload":{},"errorName":"LoginError","errorCode":401}"""
            .parseSystemMessage() as AmosErrorMessage
        assertEquals(AmosErrorMessage(401, "LoginError", "token refused", error.source), error)
        // A message with no message or payload field: state 1 maps to RecordingState.Running, and
        // the second field stays null.
        val recording = """{"tag":"droidamos.recording.state","state":1}""".parseSystemMessage()
        assertEquals(DroidAmosRecordingStateMessage(RecordingState.Running, null), recording)
    }

    @Test
    fun unknownTagBadPayloadAndBadJsonGiveTheRawText() {
        // The second case has a known tag, but beat is a string where a number is expected.
        for (raw in listOf(
            msg("engine.new.thing", "{}"),
            msg("score.transport", """{"beat":"late"}"""),
            "not json",
        )) {
            assertEquals(AmosUnknownMessage(raw), raw.parseSystemMessage())
        }
    }
}
