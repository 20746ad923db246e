package ai.gartetra.gartetra.feature.presentation.feature

import android.app.Application
import base.BaseViewModel
import base.ErrorMessageGenerator
import report.ReportRepository

class AbsReportViewModel(
    reportRepository: ReportRepository,
    errorMessageGenerator: ErrorMessageGenerator,
    application: Application,
) : BaseViewModel(
    errorMessageGenerator,
    application,
) {
}
