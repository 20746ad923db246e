/*
 * Registration steps, each with an Int rawValue equal to its ordinal minus one; for example, NAME
 * is ordinal 3 with rawValue 2.
 */
package ai.gartetra.gartetra.domain.model

enum class AccountRegistrationStep(val rawValue: Int) {
    NOT_SIGNED_UP(-1),
    SIGNED_IN(0),
    INVITATION_CODE(1),
    NAME(2),
    ACCOUNT_NAME(3),
    ICON(4),
    VOICE(5),
    PUBLICITY(6),
    COMPLETION(7),
    ASK_PERMISSION(8)
}
