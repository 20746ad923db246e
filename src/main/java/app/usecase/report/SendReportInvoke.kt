/*
 * Runs the body of the send-report flow. After logging and emitting Loading, it wraps the id and
 * comment with the category and type in a ViolationReport and submits it through the use case's
 * repository. ReportStatusCollector logs each status and forwards a Success with the report id.
 * When the status is false it throws instead, so the use case's catch turns the result into a
 * Failure.
 */
package app.usecase.report

import ai.gartetra.gartetra.domain.model.ReportCategory
import ai.gartetra.gartetra.domain.model.ReportStatus
import ai.gartetra.gartetra.domain.model.ReportType
import ai.gartetra.gartetra.domain.model.report.ViolationReport
import ai.gartetra.gartetra.domain.model.report.ViolationReportId
import exception.AirFriendException
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class SendReportInvoke(
    private val useCase: SendReportUseCase,
    private val category: ReportCategory,
    private val type: ReportType,
    private val id: String,
    private val comment: String,
) {
    suspend fun invoke(collector: FlowCollector<Resource<String>>) {
        // set the log tag, then write a debug line
        Timber.tag(useCase.tag)
        Timber.d("SendRequest start. reportCategory = $category reportType = $type id = $id comment = $comment")
        collector.emit(Resource.Loading)
        // The raw id string is wrapped in ViolationReportId here, and collecting suspends until
        // the repository flow completes.
        useCase.reportRepository.submitReport(ViolationReport(ViolationReportId(id), comment, category, type)).collect(ReportStatusCollector(useCase, collector))
    }

    class ReportStatusCollector(
        private val useCase: SendReportUseCase,
        private val collector: FlowCollector<Resource<String>>,
    ) : FlowCollector<ReportStatus> {
        override suspend fun emit(value: ReportStatus) {
            // A Timber tag applies only to the next log call, so it is set again for each status.
            Timber.tag(useCase.tag)
            Timber.d("SendRequest collect. it = $value")
            if (value.status) {
                // A missing report id becomes an empty string, so a success without an id still
                // emits Success("").
                collector.emit(Resource.Success(value.reportId?:""))
            } else {
                throw AirFriendException.AppException("failed")
            }
        }
    }
}
