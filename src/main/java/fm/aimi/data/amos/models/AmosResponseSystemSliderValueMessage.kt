package fm.aimi.data.amos.models

// Received from AMOS when we query for the value of a slider.
@JvmInline
value class AmosResponseSystemSliderValueMessage(override val source: LogMessage<ResponseSystemSliderValueMessagePayload>) :
    AmosMessage {
    /**
     * Name and value both come from the payload's nested result object.
     */
    fun getSliderName() = source.payload.result.name
    fun getValue() = source.payload.result.value
}
