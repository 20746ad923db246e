package app.signin

import androidx.navigation.NavController

class PrivacyPolicyAction(private val navigator: NavController) : () -> Unit {
    override fun invoke() = navigator.navigate("web_view/privacy_policy")
}
