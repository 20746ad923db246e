package cydetia

import ai.gartetra.gartetra.feature.presentation.feature.settings.chatThemes.AppSettingsChatThemesScreen
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** チャットテーマ設定画面のルート (app_settings_chat_themes_route) の中身。戻るボタンで onBack を呼ぶ。 */
fun ChatThemesScreenContent(onBack: () -> Unit): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
	AppSettingsChatThemesScreen(onBack)
}
