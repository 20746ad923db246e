/*
 * A hashtag term paired with its creation Date; data-class equality compares both fields.
 */
package ai.gartetra.gartetra.domain.model

import java.util.Date

data class Hashtag(val term: String, val createdAt: Date)
