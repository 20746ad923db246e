package app.settings.ui

// Composable lambda singleton for the divider list item.
val spacerItemLambda = k5.a_2(740831459, SpacerItemContent, false)
