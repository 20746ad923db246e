package cydetia

import ai.gartetra.gartetra.feature.presentation.feature.settings.chatThemes.AppSettingsChatThemesScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import navigation.NavigateBackAction

class ChatThemesScreenContent(navigateBack: NavigateBackAction) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
	val onBack: () -> Unit = navigateBack

	override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry, p3: Composer, p4: Int) {
		AppSettingsChatThemesScreen(
			onBack,
			null,
			p3,
			0,
			2
		)
	}
}
