package app.settings.ui

// Composable lambda singleton for the "password reset email sent" content.
val passwordResetSentLambda = k5.a_2(-1772322059, PasswordResetSentContent, false)
