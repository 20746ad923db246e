package ai.gartetra.gartetra.domain.model.report

/**
 * Wraps the report id string. As a data class it compares by value.
 */
data class ViolationReportId(val value: String)
