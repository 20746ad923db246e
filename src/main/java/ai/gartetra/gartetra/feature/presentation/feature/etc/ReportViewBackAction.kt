package ai.gartetra.gartetra.feature.presentation.feature.etc

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity

/**
 * 画面の「戻るアクション」です。
 */
class ReportViewBackAction(
    private val activity: MainActivity,
) : () -> Unit {

    override fun invoke() {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
