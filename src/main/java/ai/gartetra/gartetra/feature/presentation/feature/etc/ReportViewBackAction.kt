/*
 * Exposes the activity's back-press dispatch as a no-argument function value for screen callbacks.
 */
package ai.gartetra.gartetra.feature.presentation.feature.etc

import androidx.activity.ComponentActivity

/**
 * 画面の「戻るアクション」です。
 */
class ReportViewBackAction(
    private val activity: ComponentActivity,
) : () -> Unit {

    override fun invoke() {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
