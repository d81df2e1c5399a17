package review

import app.sync.ReviewViewModel

/** The review form's handlers: mode 0 takes the text typed, mode 1 submits. */
class ReviewInputHandler(private val viewModel: ReviewViewModel, private val mode: Int) : (String) -> Unit, () -> Unit {
    override fun invoke(text: String) = viewModel.onMessageChanged(text)

    override fun invoke() = viewModel.submit()
}
