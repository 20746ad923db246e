/*
 * Lists follow-relationship events, each keeping its snake_case string in the status property.
 */
package ai.gartetra.gartetra.domain.model.account

enum class Status(val status: String) {
    followed("followed"),
    requestAdded("request_added"),
    requestApproved("request_approved"),
    unfollowed("unfollowed"),
    requestRemoved("request_removed")
}
