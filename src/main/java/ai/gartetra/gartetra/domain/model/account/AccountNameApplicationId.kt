/*
 * Wraps the string identifier of an account name application.
 */
package ai.gartetra.gartetra.domain.model.account

data class AccountNameApplicationId (
    val value: String
)
