package ai.gartetra.gartetra.domain.model

enum class AccountRegistrationStep(val rawValue: Int) {
    INVITATION_CODE(1),
    NAME(2),
    ACCOUNT_NAME(3),
    ICON(4),
    VOICE(5),
    PUBLICITY(6),
    COMPLETION(7)
}
