/*
 * Pairs a status flag with a report id that defaults to null.
 */
package ai.gartetra.gartetra.domain.model

data class ReportStatus(
    val status: Boolean,
    val reportId: String? = null,
)
