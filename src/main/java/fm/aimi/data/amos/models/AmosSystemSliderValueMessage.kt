package fm.aimi.data.amos.models

/**
 * Received from AMOS when system slider changes
 */
@JvmInline
value class AmosSystemSliderValueMessage(
    override val source: LogMessage<SystemSliderChangedMessagePayload>
) : AmosMessage {

    /**
     * Name and value sit directly on the payload, with no result wrapper.
     */
    fun getSliderName() = source.payload.sliderName
    fun getValue() = source.payload.value
}
