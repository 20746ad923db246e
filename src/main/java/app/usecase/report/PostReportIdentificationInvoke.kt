/*
 * Runs the body of the identification flow. It logs a start line, emits Loading, builds a
 * ReportIdentification from the constructor values and submits it through the use case's
 * repository. IdentificationStatusCollector receives each status the repository flow produces: it
 * forwards a Success carrying the returned id, or throws on a false status. That throw escapes
 * invoke and reaches the catch on the enclosing flow.
 */
package app.usecase.report

import ai.gartetra.gartetra.domain.model.report.ReportIdentification
import ai.gartetra.gartetra.domain.model.report.ReportIdentificationStatus
import exception.AirFriendException
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class PostReportIdentificationInvoke(
    private val useCase: PostReportIdentificationUseCase,
    private val userId: String,
    private val mediaUrl: String,
    private val sourceUrl: String,
    private val title: String,
    private val description: String,
    private val language: String,
    private val region: String,
    private val locale: String,
    private val source: String?,
    private val extra: String?
) {
    suspend fun invoke(collector: FlowCollector<Resource<String>>) {
        // set the log tag, then write a debug line
        Timber.tag(useCase.tag)
        Timber.d("PostReportIdentificationUseCase start.")

        // Loading is emitted before the repository call, so collectors see it first even when
        // submission fails at once.
        collector.emit(Resource.Loading)

        val reportIdentification = ReportIdentification(
            userId,
            mediaUrl,
            sourceUrl,
            title,
            description,
            language,
            region,
            locale,
            source,
            extra
        )

        // Collecting suspends until the repository flow completes, and one Success is emitted for
        // each successful status.
        useCase.reportRepository.submitReportIdentification(reportIdentification)
            .collect(IdentificationStatusCollector(collector))
    }

    class IdentificationStatusCollector(
        private val collector: FlowCollector<Resource<String>>,
    ) : FlowCollector<ReportIdentificationStatus> {
        override suspend fun emit(value: ReportIdentificationStatus) {
            // A false status ends the flow with an exception rather than a Failure value; the use
            // case's catch turns it into a Failure.
            if (!value.status) {
                throw AirFriendException.AppException("failed")
            }
            // A true status with a null id throws NullPointerException here, and the same catch
            // handles it.
            collector.emit(Resource.Success(value.reportIdentificationId!!))
        }
    }
}
