/*
 * Sends violation reports to the server and keeps a local record of each one the server marks as
 * accepted, and also forwards report identification requests. submitReport takes the flow from the
 * API client and, for every emitted status whose status flag is true, inserts a ReportRecord
 * through the report DAO of the database held by PhotoDataSource. After that it applies
 * withDispatcher. Because onEach is a lazy operator, the insert runs only while a caller collects
 * the returned flow.
 */
package app.repository2

import javax.inject.Inject
import ai.gartetra.gartetra.data.api.client.ViolationReportApiClient
import ai.gartetra.gartetra.data.database.GartetraDatabase
import ai.gartetra.gartetra.domain.model.ReportStatus
import ai.gartetra.gartetra.domain.model.report.ReportIdentification
import ai.gartetra.gartetra.domain.model.report.ReportIdentificationStatus
import ai.gartetra.gartetra.domain.model.report.ViolationReport
import app.photos.PhotoDataSource
import app.repository.ReportRepository
import app.model.ReportRecord
import app.flow.util.withDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class ReportRepositoryImpl @Inject constructor(
    private val violationReportApiClient: ViolationReportApiClient,
    private val databaseProvider: PhotoDataSource,
    private val coroutineDispatcher: CoroutineDispatcher
) : BaseRepository(0), ReportRepository {
    override suspend fun submitReport(report: ViolationReport): Flow<ReportStatus> {
        return violationReportApiClient.sendViolationReport(
            report.reportCategory,
            report.reportType,
            report.id.value,
            report.text
        ).onEach { value ->
            // Only reports accepted by the server are stored locally
            if (value.status) {
                // The database is cast to GartetraDatabase to reach reportDao, and the cast throws
                // ClassCastException if the provider holds another type.
                val database = (databaseProvider.appDatabase as GartetraDatabase).reportDao()
                // The record's two timestamp fields come from separate System.currentTimeMillis()
                // calls, so they can differ slightly. A status with no reportId is still stored,
                // with an empty string in that field.
                database.insert(
                    ReportRecord(
                        report.id.value,
                        report.reportCategory.name,
                        report.reportType.name,
                        report.text,
                        value.reportId ?: "",
                        System.currentTimeMillis(),
                        System.currentTimeMillis()
                    )
                )
            }
        }.withDispatcher(coroutineDispatcher)
    }

    /**
     * Unlike submitReport, this returns the client's flow unchanged, with no withDispatcher step
     * and nothing written locally.
     */
    override suspend fun submitReportIdentification(identification: ReportIdentification): Flow<ReportIdentificationStatus> {
        return violationReportApiClient.submitReportIdentification(identification)
    }
}
