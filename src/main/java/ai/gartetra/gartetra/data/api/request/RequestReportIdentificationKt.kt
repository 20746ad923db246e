/*
 * Maps the domain ReportIdentification to its request body; the JvmName lets Java callers reach
 * transform as a static method on RequestReportIdentificationKt.
 */
@file:JvmName("RequestReportIdentificationKt")

package ai.gartetra.gartetra.data.api.request

import ai.gartetra.gartetra.domain.model.report.ReportIdentification

/**
 * Copies the fields one to one; only reportId and phoneNumber are renamed, to reportUuid and
 * telNumber.
 */
fun ReportIdentification.transform(): RequestReportIdentification = RequestReportIdentification(
    address = address,
    contentsUrl = contentsUrl,
    email = email,
    homepageUrl = homepageUrl,
    infringementReason = infringementReason,
    realName = realName,
    reportUuid = reportId,
    screenName = screenName,
    snsUrl = snsUrl,
    telNumber = phoneNumber,
)
