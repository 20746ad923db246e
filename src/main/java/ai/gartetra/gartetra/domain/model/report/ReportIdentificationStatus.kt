/*
 * Pairs a boolean status with an identification id that defaults to null.
 */
package ai.gartetra.gartetra.domain.model.report

data class ReportIdentificationStatus (
    val status: Boolean,
    val reportIdentificationId: String? = null
)
