package ai.gartetra.gartetra.domain.model.report

import ai.gartetra.gartetra.domain.model.ReportCategory
import ai.gartetra.gartetra.domain.model.ReportType

/**
 * 違反報告
 */
data class ViolationReport(
    val id: ViolationReportId,
    val text: String,
    val reportCategory: ReportCategory,
    val reportType: ReportType
)
