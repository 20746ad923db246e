/*
 * Maps a feature request reply to a ReportStatus; any status other than exactly "OK" gives
 * failure.
 */
@file:JvmName("ResponseFeatureRequestKt")

package ai.gartetra.gartetra.data.api.response.report.feature

import ai.gartetra.gartetra.domain.model.ReportStatus

fun ResponseFeatureRequest.transform(): ReportStatus {
    return ReportStatus(status == "OK", featureRequestUuid)
}
