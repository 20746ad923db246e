/*
 * Maps a bug report reply to a ReportStatus, with success only when the status is exactly "OK".
 */
@file:JvmName("ResponseBugReportKt")

package ai.gartetra.gartetra.data.api.response.report.bug

import ai.gartetra.gartetra.domain.model.ReportStatus

fun ResponseBugReport.transform(): ReportStatus {
    return ReportStatus(status == "OK", bugReportUuid)
}
