package fm.aimi.data.amos.models

// Response from AMOS when we ask what sliders are available
@JvmInline
value class AmosScoreSliderListMessage(override val source: LogMessage<ResponseScoreSliderListMessagePayload>) :
    AmosMessage {
    /**
     * Throws if any slider's limits has fewer than two entries; extra entries are ignored.
     */
    fun getScoreSliders(): List<ScoreSlider> = source.payload.result.map {
        ScoreSlider(
            it.id.toLong(),
            it.name,
            SliderLimits(it.limits[0].toDouble(), it.limits[1].toDouble())
        )
    }
}
