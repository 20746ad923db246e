/*
 * Holds a report's content, type, category and timestamps; reportId is a separate string kept
 * beside its own id.
 */
package ai.gartetra.gartetra.domain.model.report

import ai.gartetra.gartetra.domain.model.ReportCategory
import ai.gartetra.gartetra.domain.model.ReportType
import java.util.Date

data class Report (
    val id: String,
    val content: String,
    val reportType: ReportType,
    val reportCategory: ReportCategory,
    val reportId: String,
    val updateAt: Date,
    val createdAt: Date
)
