/*
 * Immutable feature request with text and update and creation dates; the companion constants set
 * text length bounds of 4 to 2,000.
 */
package ai.gartetra.gartetra.domain.model.report

import java.util.Date

data class FeatureRequest(
        val id: FeatureRequestId,
        val text: String,
        val updateDate: Date,
        val createDate: Date
) {
    companion object {

        const val MIN_TEXT_LENGTH = 4
        const val MAX_TEXT_LENGTH = 2_000
    }
}
