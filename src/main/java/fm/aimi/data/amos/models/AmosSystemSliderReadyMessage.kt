package fm.aimi.data.amos.models

// Received from AMOS when system sliders are loaded and system sliders list is ready to be returned
@JvmInline
value class AmosSystemSliderReadyMessage(override val source: BaseLogMessage?) : AmosMessage
