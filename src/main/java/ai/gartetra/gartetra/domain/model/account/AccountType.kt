/*
 * Lists the two account kinds and gives each its plural word.
 */
package ai.gartetra.gartetra.domain.model.account

enum class AccountType {
    ai,
    user,
    ;

    fun pluralString(): String {
        return when (this) {
            ai -> "ais"
            user -> "users"
        }
    }
}
