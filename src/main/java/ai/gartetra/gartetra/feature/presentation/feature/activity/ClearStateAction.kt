package ai.gartetra.gartetra.feature.presentation.feature.activity

internal class ClearStateAction(
	private val activity: MainActivity
) : () -> Unit { override fun invoke() = activity.onBackPressedDispatcher.onBackPressed() }
