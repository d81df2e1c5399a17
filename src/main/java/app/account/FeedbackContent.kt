/*
 * Builds the account feedback dialog and the email share that carries feedback. The composable
 * reads rating, reason, comment and submission states from AccountViewModel and sends every edit
 * back through view-model calls. The only local state is the dropdown's open flag and the measured
 * field height. textOnly picks both the title and the bottom action: account deletion reporting to
 * onResult, or feedback submission through sendFeedback. The object's sendFeedbackEmail turns a
 * FeedbackRequest into a plain-text body of app, device and user details plus custom fields and
 * hands it to shareEmail.
 */
package app.account

import android.content.Context
import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.ui.buttons.ButtonStyle
import fm.aimi.android.app.R
import fm.aimi.data.api.dto.FeedbackRequest

object FeedbackContent {
    /**
     * The two contexts have separate jobs: shareContext only resolves the chooser title string,
     * while context is what shareEmail receives to start the share. The request's subject becomes
     * the email subject unchanged.
     */
    fun sendFeedbackEmail(
        context: Context,
        shareContext: Context,
        request: FeedbackRequest
    ) {
        // Each custom field becomes one "id: value" line, joined by newlines with no trailing
        // newline. Fields with ids 1 and 2 and values a and b give "1: a\n2: b", and an empty list
        // gives an empty string.
        val customFields = request.request.customFields.joinToString("\n") { field ->
            "${field.id}: ${field.value}"
        }.trimIndent()
        
        // trimIndent strips the shared 28-space indent and drops the blank first and last lines.
        // The whitespace-only line after Comment becomes empty, so the block ends in a newline and
        // the custom field lines start on their own line right after the comment.
        val feedbackAppDetails = """
                            App Version: 4.5.2+373
                            Device Type: ${Build.BRAND} - ${Build.MODEL}
                            OS Version: ${Build.VERSION.RELEASE}
                            User: ${request.request.requester.email}
                            Comment: ${request.request.comment.body}
                            
                        """.trimIndent() + customFields

        val shareTitle = shareContext.getString(R.string.settings_send_feedback_label)
        // sharedUri is null, so no attachment goes out and only the subject and text reach
        // shareEmail.
        shareEmail(
            ctx = context,
            shareTitle = shareTitle,
            emailSubject = request.request.subject,
            emailText = feedbackAppDetails,
            sharedUri = null
        )
    }
}

/**
 * Every rating, reason and comment edit goes to viewModel, which owns the displayed values, so on
 * recomposition the dialog shows whatever the view model holds.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedbackContent(
    textOnly: Boolean,
    onResult: (Boolean) -> Unit,
    viewModel: AccountViewModel,
    context: Context
) {
    Surface(shape = RoundedCornerShape(16.dp)) {
        Column(modifier = Modifier.padding(16.dp)) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopEnd
            ) {
                // Closing goes through the view model rather than onResult, so this button does
                // not invoke the caller's result callback.
                IconButton(onClick = { viewModel.dismissFeedback() }) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
            // The title resource depends on textOnly, so one dialog serves both the flow that ends
            // in the delete button and the one that ends in feedback submission.
            Text(
                text = stringResource(if (textOnly) 2131820582 else 2131820664),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = AppTheme.typography.h6
            )
            Text(
                text = stringResource(2131820787),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = AppTheme.typography.subtitle1
            )
            Spacer(modifier = Modifier.height(AppTheme.spacing.medium))

            // Pairs each label with the view model's state for that category; the state object
            // itself, not an index, tells onRatingChanged which category changed.
            val ratings = listOf(
                stringResource(2131820661) to viewModel.firstCategoryRating,
                stringResource(2131820665) to viewModel.secondCategoryRating,
                stringResource(2131820744) to viewModel.thirdCategoryRating,
                stringResource(2131820579) to viewModel.fourthCategoryRating
            )
            ratings.forEach { (label, rating) ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = label)
                    // RatingBar shows the current state value and reports a new one, which the
                    // view model writes back; if onRatingChanged ignores it, the bar does not
                    // move.
                    RatingBar(
                        value = rating.value,
                        onValueChange = { viewModel.onRatingChanged(rating, it) }
                    )
                }
            }
            Spacer(modifier = Modifier.height(AppTheme.spacing.medium))

            // The menu's open flag lives only in this composition and resets to closed if the
            // dialog leaves and re-enters composition.
            var expanded by remember { mutableStateOf(false) }
            // selectedReasonIndex points at positions in this list, so reordering entries changes
            // which reason a stored index shows.
            val reasons = listOf(
                stringResource(2131820750),
                stringResource(2131820775),
                stringResource(2131820781),
                stringResource(2131820766),
                stringResource(2131820764),
                stringResource(2131820755),
                stringResource(2131820762)
            )
            // An index of -1 means no reason is picked and shows an empty field; any other value
            // must fall within 0..6, since it indexes the seven reasons directly.
            val selectedReason = viewModel.selectedReasonIndex
            Box(modifier = Modifier.fillMaxWidth()) {
                val density = LocalDensity.current
                // Starts at 0.dp, so the overlay has no height until the first layout pass
                // measures the text field and triggers recomposition.
                var fieldHeight by remember { mutableStateOf(0.dp) }
                // readOnly blocks typing and onValueChange ignores input, so the shown text comes
                // only from selectedReason. The measured pixel height is converted with the
                // current density: 168 px at density 3 gives 56.dp. The overlay keeps that height,
                // but its 8.dp top padding leaves a 48.dp tappable area starting 8.dp down.
                TextField(
                    value = if (selectedReason.value == -1) "" else reasons[selectedReason.value],
                    onValueChange = {},
                    modifier = Modifier
                        .fillMaxWidth()
                        .onGloballyPositioned { coordinates ->
                            fieldHeight = with(density) { coordinates.size.height.toDp() }
                        },
                    readOnly = true,
                    label = { Text(text = stringResource(R.string.feedback_reason_hint)) },
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = AppTheme.colors.textFieldBackground,
                        unfocusedContainerColor = AppTheme.colors.textFieldBackground,
                        disabledContainerColor = AppTheme.colors.textFieldBackground,
                        errorContainerColor = AppTheme.colors.textFieldBackground
                    )
                )
                // Transparent overlay over the read-only field so a tap opens the menu
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(fieldHeight)
                        .padding(top = 8.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .clickable { expanded = true },
                    color = Color.Transparent
                ) {}
                // Dismissing by tapping outside only closes the menu and keeps the current
                // selection.
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // A pick stores the index for display and writes the reason's text, not its
                    // index, into the referral source state, then closes the menu. Picking the
                    // same reason again rewrites both with the same values.
                    reasons.forEachIndexed { index, reason ->
                        DropdownMenuItem(
                            text = { Text(text = reason) },
                            onClick = {
                                viewModel.selectReason(index)
                                viewModel.getReferralSource().value = reason
                                expanded = false
                            }
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(AppTheme.spacing.medium))

            // The field displays the view model's comment state and sends each keystroke through
            // onCommentChanged, so edits appear only once the view model stores them.
            val comment = viewModel.getComment()
            // The controller may be null, which is why onDone hides the keyboard through a safe
            // call.
            val keyboardController = LocalSoftwareKeyboardController.current
            Text(text = stringResource(2131820749))
            TextField(
                value = comment.value,
                onValueChange = { viewModel.onCommentChanged(it) },
                label = { Text(text = stringResource(R.string.feedback_comment_hint)) },
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = AppTheme.colors.textFieldBackground,
                    unfocusedContainerColor = AppTheme.colors.textFieldBackground,
                    disabledContainerColor = AppTheme.colors.textFieldBackground,
                    errorContainerColor = AppTheme.colors.textFieldBackground
                )
            )
            Spacer(modifier = Modifier.height(AppTheme.spacing.medium))

            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Deletion passes onResult to the view model to report the outcome. Submission
                // uses only context and shows loading while isSubmitting is true.
                if (textOnly) {
                    AppButton(
                        testTag = "delete_account_modal",
                        style = ButtonStyle.TextOnly,
                        onClick = { viewModel.deleteAccount(context, onResult) }
                    ) {
                        Text(text = stringResource(R.string.delete_account_confirm))
                    }
                } else {
                    SubmitButton(
                        onClick = { viewModel.sendFeedback(context) },
                        isLoading = viewModel.isSubmitting.value
                    )
                }
            }
        }
    }
}
