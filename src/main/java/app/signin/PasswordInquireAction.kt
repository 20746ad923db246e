package app.signin

import androidx.navigation.NavController

class PasswordInquireAction(private val navController: NavController) : () -> Unit {
    override fun invoke() = navController.navigate("password_inquire")
}
