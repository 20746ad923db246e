/*
 * Contract for list items: each item exposes a String id and a Date named criteriaDate.
 */
package ai.gartetra.gartetra.domain.model

import java.util.Date

interface ListModel {
    val id: String
    val criteriaDate: Date
}
