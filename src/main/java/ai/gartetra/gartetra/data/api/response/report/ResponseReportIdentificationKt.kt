/*
 * Maps a report identification reply to the domain status model.
 */
@file:JvmName("ResponseReportIdentificationKt")

package ai.gartetra.gartetra.data.api.response.report

import ai.gartetra.gartetra.domain.model.report.ReportIdentificationStatus

fun ResponseReportIdentification.transform(): ReportIdentificationStatus {
    // Only an exact, case-sensitive "OK" counts as success; the uuid passes through unchanged,
    // even when null.
    return ReportIdentificationStatus(this.status == "OK", this.reportIdentificationUuid)
}
