/*
 * Callback that navigates the given controller to the privacy policy web view route on every call.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

import androidx.navigation.NavController

class OpenPrivacyPolicyLambda(private val navigator: NavController) : () -> Unit {
    override fun invoke() {
        navigator.navigate("web_view/privacy_policy")
    }
}
