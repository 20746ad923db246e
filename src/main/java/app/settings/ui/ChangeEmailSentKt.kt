package app.settings.ui

// Composable lambda singleton for the "verification email sent" content.
val changeEmailSentLambda = k5.a_2(1489163010, ChangeEmailSentContent, false)
