/*
 * Hosts the Compose navigation graph behind a splash screen and routes to authentication,
 * registration or the signed-in area once MainViewModel reports a launch state. onCreate builds
 * the content, handles dynamic links, registers a back callback that finishes the activity,
 * toggles keep-screen-on from callState and starts ads. launchProcess runs on every recomposition,
 * and any non-null state releases the splash screen. Chat links arrive as the chat_uuid extra,
 * both at launch and through onNewIntent.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity

import ai.gartetra.gartetra.feature.presentation.MainViewModel
import ads.AdsSdkHolder
import ads.InitializationListener
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import auth.usecase.SignOutUseCase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLog
import request.RequestHandler
import startup.StartupCheck.AppLaunchState
import app.compat.JsonCodec
import app.ui.AppUpdateScreen
import app.ui.PromoteUpdateScreen
import app.theme.ThemedContent
import app.nav.graph.AppNavGraph
import androidx.compose.ui.platform.LocalUriHandler
import ai.gartetra.gartetra.data.api.client.ApiClientCallbacks
import app.ui.DeepLinkHandler
import app.ui.executeTransitionContinuation
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity() :
	Hilt_MainActivity() {

	val mainViewModel by viewModels<MainViewModel>()

	@Inject
	lateinit var signOutUseCase: SignOutUseCase

	private var navController: NavHostController? = null
	private var launchProcessed = false

	@Composable
	fun launchProcess(navController: NavHostController, intent: Intent?) {
		AppLog.debug("MainActivity. LaunchProcess start.")
		// A null launch state leaves launchProcessed false, so the splash screen stays up.
		val state = mainViewModel.appLaunchState.value
		if (state != null) {
			when (state) {
				AppLaunchState.AUTHENTICATE -> {
					val transitionState = mainViewModel.transitionState.value
					// rememberSaveable keeps the last executed transition across recreation, so
					// the same state does not navigate twice.
					var executedTransition by rememberSaveable { mutableStateOf<String?>(null) }
					LaunchedEffect(transitionState) {
						// Both values start null, so a null transition state triggers nothing
						// until a real state arrives.
						if (executedTransition != transitionState?.toString()) {
							executedTransition = transitionState?.toString()
							navController.executeTransition(
								intent = intent,
								state = transitionState,
								accessKey = mainViewModel.accessKey
							)
						}
					}
				}

				AppLaunchState.UPDATE_REQUIRED ->
					PromoteUpdateScreen(
						viewModel = mainViewModel
					)

				AppLaunchState.FORCE_UPDATE_REQUIRED ->
					AppUpdateScreen(
						viewModel = mainViewModel,
						activity = this
					)

				else -> Unit
			}
			// This is set for every non-null state, including both update states, so the splash
			// condition releases and the update screens can show.
			launchProcessed = true
		}
	}

	/**
	 * Each branch disables the controller's own back handling, so a system back reaches the
	 * activity callback from onCreate, which finishes the activity.
	 */
	private fun NavHostController.executeTransition(
		intent: Intent?,
		state: MainViewModel.TransitionState?,
		accessKey: String?
	) {
		AppLog.info("#ACC executeTransition. state = $state")
		when (state) {
			MainViewModel.TransitionState.AUTHENTICATION -> {
				enableOnBackPressed(false)
				navigate("authentication") {
					// Popping splash_screen inclusively keeps back presses from returning to it,
					// and saveState keeps its state for a later restore.
					popUpTo("splash_screen") {
						inclusive = true
						saveState = true
					}
				}
			}

			MainViewModel.TransitionState.AUTHENTICATED -> {
				enableOnBackPressed(false)
				navigate("authenticated/$accessKey") {
					// Popping up to the graph's own id inclusively clears the whole back stack, so
					// the signed-in route becomes the root.
					popUpTo(graph.id) {
						inclusive = true
					}
				}
				lifecycleScope.launch {
					currentBackStackEntryFlow.collect { entry ->
						AppLog.debug("MainActivity. destination = ${entry.destination.route}")
					}
				}
				// 共有リンクで開かれた時は、その画面へ (DeepLinkHandler が入れた行き先)
				lifecycleScope.launch { executeTransitionContinuation(this@executeTransition, this@MainActivity) }
				// A chat_uuid extra opens that chat on top. Clearing the extra afterwards stops a
				// later AUTHENTICATED transition from opening the chat again.
				if (intent != null) {
					val chatUuid = intent.getStringExtra("chat_uuid")
					if (chatUuid != null) {
						navigate("chat/$chatUuid")
						intent.putExtra("chat_uuid", null as String?)
					}
				}
				AdsSdkHolder.getInstance(applicationContext).initialize(
					this@MainActivity,
					InitializationListener(RequestHandler(), this@MainActivity)
				)
			}

			MainViewModel.TransitionState.ACCOUNT_REGISTRATION -> {
				enableOnBackPressed(false)
				navigate("account_registration") {
					popUpTo("splash_screen") {
						inclusive = true
						saveState = true
					}
				}
			}

			else -> Unit
		}
	}

	@Inject
	lateinit var jsonConverter: JsonCodec

	override fun onCreate(
		savedInstanceState: Bundle?
	) {
		// Keep the splash screen until the launch state has been processed.
		installSplashScreen().setKeepOnScreenCondition { !launchProcessed }
		super.onCreate(savedInstanceState)
		AppLog.debug("MainActivity onCreate. intent = ${intent}　chatID = ${intent.getStringExtra("chat_uuid")}")
		// navController is kept on the activity so onNewIntent can navigate outside composition.
		// It stays null until the first composition.
		setContent {
			ThemedContent {
				val navController = rememberNavController()
				this@MainActivity.navController = navController
				AppNavGraph(navController, jsonConverter, LocalUriHandler.current)
				launchProcess(navController, intent)
			}
		}
		// 共有リンク (Firebase Dynamic Links) で開かれたなら、その行き先を DeepLinkHandler が受け取る
		FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
			.addOnSuccessListener(this, DeepLinkHandler(this))
			.addOnFailureListener(this, ApiClientCallbacks())
		// With the controller's back handling disabled, every back press ends here and finishes
		// the activity instead of popping screens.
		onBackPressedDispatcher.addCallback(this) {
			AppLog.debug("handleOnBackPressed. clear. MainActivity.")
			finish()
		}
		// True adds FLAG_KEEP_SCREEN_ON and false clears it. Collection lasts as long as
		// lifecycleScope.
		mainViewModel.callState
			.onEach {
				AppLog.debug("#AC observe callState. state = $it")
				if (it) {
					window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
				} else {
					window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
				}
			}
			.launchIn(lifecycleScope)

		// The lambda passed to initialize calls loadAds on the same holder.
		val adsSdkHolder = AdsSdkHolder.getInstance(applicationContext)
		adsSdkHolder.initialize(this) {
			adsSdkHolder.loadAds()
		}
	}

	companion object {
		/** デコンパイルされた呼び手 (ExecuteTransitionContinuation、TaskResultForwarder) が読むだけの定数。値はどこにも使われない */
		const val INITIAL_VALUE = 0
	}

	/**
	 * While the activity is running, a new intent with chat_uuid navigates straight to that chat.
	 * Nothing happens before the first composition sets navController.
	 */
	override fun onNewIntent(
		intent: Intent
	) {
		super.onNewIntent(intent)
		intent?.let {
			it.getStringExtra("chat_uuid")?.let { chatUuid ->
				navController?.navigate("chat/$chatUuid")
			}
		}
	}
}
