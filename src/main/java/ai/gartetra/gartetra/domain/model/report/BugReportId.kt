/*
 * Wraps a string id, defaulting to a new random UUID string.
 */
package ai.gartetra.gartetra.domain.model.report

import java.util.UUID

data class BugReportId(val value: String = UUID.randomUUID().toString())
