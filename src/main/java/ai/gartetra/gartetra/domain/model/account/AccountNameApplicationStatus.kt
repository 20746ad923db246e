/*
 * The three states an account name application can be in.
 */
package ai.gartetra.gartetra.domain.model.account

enum class AccountNameApplicationStatus {
    pending,
    accepted,
    rejected,
}
