/*
 * The body of FeedbackViewModel's licenseState flow. It suspends in awaitLicenseState on the view
 * model's licenseManager and emits that single result.
 */
package app.account

import app.licensing.awaitLicenseState
import kotlinx.coroutines.flow.FlowCollector

class LicenseStateCollector(private val viewModel: FeedbackViewModel) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val licenseManager = viewModel.licenseManager
        val state = awaitLicenseState(licenseManager)
        collector.emit(state)
    }
}
