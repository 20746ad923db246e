/*
 * Tells Account.transform whether the reply came from a new sign-up.
 */
package ai.gartetra.gartetra.data.api.response.auth

enum class LoginStatus {
    sign_up,
    logged_in
}
