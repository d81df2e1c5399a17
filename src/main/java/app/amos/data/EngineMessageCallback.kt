package app.amos.data

import fm.aimi.amos.AmosMessageCallback

/** The engine's message callback: each text message goes to the data source's message flow. */
class EngineMessageCallback(private val source: AmosDataSource) : AmosMessageCallback {
    override fun onMessage(message: String) = source.onEngineMessage(message)
}
