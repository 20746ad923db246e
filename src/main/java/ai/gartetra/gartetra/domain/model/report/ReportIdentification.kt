/*
 * Carries the identifying details given with a report; screen name, email and SNS link may be
 * absent and default to null.
 */
package ai.gartetra.gartetra.domain.model.report

data class ReportIdentification (
    val reportId: String,
    val infringementReason: String,
    val realName: String,
    val screenName: String? = null,
    val phoneNumber: String,
    val address: String,
    val homepageUrl: String,
    val contentsUrl: String,
    val email: String? = null,
    val snsUrl: String? = null
)
