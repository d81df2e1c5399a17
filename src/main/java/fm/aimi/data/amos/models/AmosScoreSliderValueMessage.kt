package fm.aimi.data.amos.models

// Created when we receive a score slider value response
@JvmInline
value class AmosScoreSliderValueMessage(override val source: LogMessage<ResponseScoreSliderValueMessagePayload>) :
    AmosMessage {
    /**
     * Identifies the slider by id, unlike system sliders, which are keyed by name.
     */
    fun getId() = source.payload.result.id
    fun getValue() = source.payload.result.value
}
