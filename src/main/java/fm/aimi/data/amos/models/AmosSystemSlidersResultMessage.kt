package fm.aimi.data.amos.models

// Created when we receive the list of system sliders
data class AmosSystemSlidersResultMessage(override val source: LogMessage<ResponseSystemSliderListMessagePayload>) :
    AmosMessage {

    /**
     * Built once on first read, and throws then if any limits list has under two entries.
     */
    val sliders by lazy {
        source.payload.result.map {
            SystemSlider(
                it.name,
                SliderLimits(it.limits[0].toDouble(), it.limits[1].toDouble())
            )
        }
    }
}
