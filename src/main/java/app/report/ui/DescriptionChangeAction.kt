/*
 * Text-change callback for the report description: each call copies the view model's state with
 * the new text as its comment, then sets or clears an error message depending on the text's
 * length.
 */
package app.report.ui

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.etc.ReportViewModel

class DescriptionChangeAction(val viewModel: ReportViewModel) : (String) -> Unit {
    override fun invoke(description: String) {
        // Text over 2000 characters sets errorMessage to the too_long string. For example, 2001
        // characters gives the error and 2000 clears it. The text is stored either way.
        viewModel.mutableState.value =
            viewModel.state.value.copy(
                comment = description, errorMessage = if (description.length > 2000) viewModel.getApplication<android.app.Application>()
                    .getString(
                        R.string.too_long
                    ) else null
            )
    }
}
