/*
 * Offers sending a violation report as a cold flow of Resource<String>. Each collection creates a
 * SendReportInvoke for the given category, type, id and comment and runs it. Any exception thrown
 * upstream is caught and handed to SendReportErrorHandler, so collectors see Loading, then either
 * Success values or a final Failure.
 */
package app.usecase.report

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.ReportCategory
import ai.gartetra.gartetra.domain.model.ReportType
import app.repository.ReportRepository
import app.repository2.UseCase
import resource.Resource
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class SendReportUseCase @Inject constructor(
    internal val reportRepository: ReportRepository,
) : UseCase(1) {
    fun sendReport(
        reportCategory: ReportCategory,
        reportType: ReportType,
        id: String,
        comment: String,
    ) = flow<Resource<String>> {
        SendReportInvoke(
            this@SendReportUseCase,
            reportCategory,
            reportType,
            id,
            comment,
        ).invoke(this)
    }.catch { exception ->
        SendReportErrorHandler(this@SendReportUseCase).invoke(this, exception)
    }
}
