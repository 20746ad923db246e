/*
 * Declares a view model with no members of its own; it only passes the error message generator and
 * the application to BaseViewModel.
 */
package ai.gartetra.gartetra.feature.presentation.feature

import android.app.Application
import app.privacy.BaseViewModel
import app.privacy.ApiErrorMessages
import app.repository.ReportRepository

class AbsReportViewModel(
    reportRepository: ReportRepository,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
) : BaseViewModel(
    errorMessageGenerator,
    application,
) {
}
