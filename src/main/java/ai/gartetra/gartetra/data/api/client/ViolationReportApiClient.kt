package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.domain.model.ReportCategory
import ai.gartetra.gartetra.domain.model.ReportStatus
import ai.gartetra.gartetra.domain.model.ReportType
import ai.gartetra.gartetra.domain.model.report.ReportIdentification
import ai.gartetra.gartetra.domain.model.report.ReportIdentificationStatus
import kotlinx.coroutines.flow.Flow

/**
 * 違反報告と本人確認の API クライアント。実装は ViolationReportApiClientImpl。
 */
interface ViolationReportApiClient {
    /** [id] の [reportCategory] を [reportType] で報告する。 */
    suspend fun sendViolationReport(
        reportCategory: ReportCategory,
        reportType: ReportType,
        id: String,
        comment: String
    ): Flow<ReportStatus>

    /** 本人確認を送る。 */
    suspend fun submitReportIdentification(reportIdentification: ReportIdentification): Flow<ReportIdentificationStatus>
}
