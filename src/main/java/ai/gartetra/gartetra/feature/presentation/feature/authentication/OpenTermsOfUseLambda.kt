/*
 * Callback that navigates the given controller to the terms of use web view route on every call.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

import androidx.navigation.NavController

class OpenTermsOfUseLambda(private val navigator: NavController) : () -> Unit {
    override fun invoke() {
        navigator.navigate("web_view/term_of_use")
    }
}
