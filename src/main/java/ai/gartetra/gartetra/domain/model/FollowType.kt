/*
 * Two follow list kinds, FOLLOWING and FOLLOWER, which carry no extra data.
 */
package ai.gartetra.gartetra.domain.model

enum class FollowType {
    FOLLOWING, FOLLOWER
}
