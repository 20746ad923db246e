/*
 * Suspends until the call to b() on the sheet state's a member returns, and returns its result.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import app.ui.scaffold.f1_2

@Suppress("FunctionName")
suspend fun AppSettingsAccountEffect(sheetState : f1_2) = sheetState.a.b()
