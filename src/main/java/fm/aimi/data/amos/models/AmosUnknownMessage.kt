package fm.aimi.data.amos.models

// Created when we receive an unparsable message
@JvmInline
value class AmosUnknownMessage(val nngMessage: String) : AmosMessage {

    /**
     * Always null; the raw unparsed text is kept in nngMessage instead.
     */
    override val source: BaseLogMessage?
        get() = null
}
