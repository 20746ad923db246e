/*
 * Membership changes whose lowercase names, member_removed and member_added, are exactly what
 * name() returns and valueOf() accepts.
 */
package ai.gartetra.gartetra.domain.model

enum class GroupMemberStatus {
    member_removed, member_added
}
