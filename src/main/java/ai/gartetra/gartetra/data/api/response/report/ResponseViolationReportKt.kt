/*
 * Turns a violation report reply into a ReportStatus, where success means the status equals "OK"
 * exactly.
 */
@file:JvmName("ResponseViolationReportKt")

package ai.gartetra.gartetra.data.api.response.report

import ai.gartetra.gartetra.domain.model.ReportStatus

fun ResponseViolationReport.transform(): ReportStatus {
    return ReportStatus(this.status == "OK", reportUuid)
}
