/*
 * Renders the in-call screen from the view model's uiState: the friend's avatar and name, a call
 * timer or a pulsing label, the latest message, and microphone and call buttons. On first
 * composition it asks for the notification permission on Android 13 and later. It also either
 * attaches a SpeechRecognizer and a WebSocket connection observer to the view model, or tells the
 * view model that recognition is unavailable. Button presses and dialog choices are forwarded to
 * the view model, which owns all call state; this file keeps only local flags for which dialog is
 * open. A webSocketRecovery flag in uiState starts a camera permission request whose result goes
 * back to the view model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.call

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.WebSocketType
import androidx.activity.ComponentActivity
import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.speech.SpeechRecognizer
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.CallEnd
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.privacy.ObserveLifecycle
import app.privacy.SettingsHelpers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale
import app.theme.AppColors
import timber.log.Timber

/**
 * The padding the Scaffold passes to its content is ignored, which is what the suppression covers,
 * so the content draws edge to edge under the semi-transparent system bars.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun CallView(navController: NavController, model: CallViewModel = hiltViewModel()) {
    // Runs on every recomposition and ties the view model to this screen's lifecycle.
    model.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)
    // Reassigned on every recomposition, so the view model always holds the controller of the
    // latest composition.
    model.navController = navController

    // Tints status and navigation bars with the background color at 80% alpha, matching the dimmed
    // screen.
    rememberSystemUiController().setSystemBarsColor(AppColors.Background.copy(alpha = 0.8f))

    val context = LocalContext.current
    // The cast throws ClassCastException if the screen is hosted by anything other than a
    // ComponentActivity. The rationale checks and the back-press dispatch below need the activity.
    val activity = context as ComponentActivity
    val scaffoldState = rememberScaffoldState()

    // Both flags use remember rather than rememberSaveable, so an open dialog closes after a
    // configuration change.
    val showPermissionDialog = remember { mutableStateOf(false) }
    val showBackDialog = remember { mutableStateOf(false) }

    // While CallView is composed, system back is taken from the default handler and ends the call
    // through the view model. The controller is passed so the view model can navigate away itself.
    BackHandler {
        Timber.d("#AC BackHandler. currentCall = ${model.uiState.value.currentCall}")
        model.endCall(navController)
    }

    // Both buttons end the call. Confirm passes no controller and pops the back stack here. Cancel
    // closes the dialog and lets the view model navigate with the controller.
    if (showBackDialog.value) {
        ConfirmDialog(
            showDialog = showBackDialog,
            onAction = {
                model.endCall(null)
                navController.popBackStack()
            },
            onCancel = {
                showBackDialog.value = false
                model.endCall(navController)
            }
        )
    }

    // Must be registered during composition, before the effect below launches it. Granted marks
    // push as allowed. Denied with no rationale to show opens the settings dialog. Denied while a
    // rationale is still expected does nothing, leaving push unset.
    val pushPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            Timber.d("pushPermissionLauncher isGranted = $isGranted rational = ${shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)}")
            if (!isGranted) {
                if (!shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                    showPermissionDialog.value = true
                }
            } else {
                model.setPushPermissionGranted(true)
            }
        }

    // The constant key means the effect runs once each time CallView enters composition, not on
    // each recomposition.
    LaunchedEffect(true) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33. On older versions
        // notifications need no grant, so push is marked allowed directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> {
                    model.setPushPermissionGranted(true)
                }

                else -> {
                    pushPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        } else {
            model.setPushPermissionGranted(true)
        }
    }

    // Runs once per entry into composition. Recognition setup and the WebSocket observer are
    // created only together, so a device without a recognizer never observes the connection here.
    LaunchedEffect(true) {
        if (SpeechRecognizer.isRecognitionAvailable(model.appContext.applicationContext)) {
            // The listener receives the whole view model, so recognition callbacks update call
            // state directly.
            val speechRecognitionListener = CallSpeechListener(model)
            model.speechRecognizer =
                SpeechRecognizer.createSpeechRecognizer(model.appContext)
                    .apply {
                        this.setRecognitionListener(
                            speechRecognitionListener
                        )
                    }

            // Collection is launched in viewModelScope, not in this effect's scope. It therefore
            // keeps running after CallView leaves composition and stops only when the view model
            // is cleared.
            val webSocketResumeEvent = model.webSocketManager.observeConnection(WebSocketType.MESSAGE)
            webSocketResumeEvent
                .onEach { isConnected -> model.onWebSocketConnectionChanged(isConnected) }
                .launchIn(model.viewModelScope)

        } else {
            // No speech recognition service on this device
            model.viewModelScope.launch {
                model.onSpeechRecognitionUnavailable()
            }
        }
    }

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.8f)),
        scaffoldState = scaffoldState
    ) {
        // Created unconditionally so its remembered slot stays stable. The animation built from it
        // below is composed only while there is no current call.
        val infiniteTransition = rememberInfiniteTransition()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.8f))
                .padding(16.dp)
        ) {
            Spacer(modifier = Modifier.height(64.dp))
            // Intrinsic max sizing shrinks the Box to the 96dp avatar so it can be centered
            // horizontally.
            Box(
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .width(IntrinsicSize.Max)
                    .align(Alignment.CenterHorizontally)
            ) {
                // The friend's icon is cropped to fill a 96dp square and then clipped to a circle.
                AsyncImage(
                    model = model.uiState.value.friend.iconUrl,
                    contentDescription = stringResource(R.string.Account_Name),
                    modifier = Modifier
                        .size(96.dp)
                        .align(Alignment.Center)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            }
            val uiState = model.uiState
            Text(
                text = uiState.value.friend.name,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = 12.dp, vertical = 16.dp),
                color = Color.White
            )
            // Text returns Unit, which is non-null, so the run branch executes only when
            // currentCall is null. A null call with isCalling false shows nothing here.
            uiState.value.currentCall?.let {
                Text(
                    text = uiState.value.callDuration.formatted,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500
                )
            } ?: run {
                // Alpha runs linearly from 0.1 to 1 in 600 ms, then back again, giving a 1.2 s
                // pulse.
                val callingAlpha by infiniteTransition.animateFloat(
                    initialValue = 0.1f,
                    targetValue = 1f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = 600, easing = LinearEasing),
                        repeatMode = RepeatMode.Reverse
                    )
                )
                if (uiState.value.isCalling) {
                    Text(
                        text = stringResource(R.string.Calling___),
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .graphicsLayer(alpha = callingAlpha),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W500
                    )
                }
            }
            // A weight with fill false lets this area take at most the remaining height without
            // being forced to fill it. The button row therefore stays below it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .weight(1f, fill = false)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                        .align(Alignment.Center)
                        .padding(horizontal = 12.dp)
                ) {
                    // Shows the speaker above the message text. When currentMessage is null the
                    // area stays empty.
                    uiState.value.currentMessage?.let { message ->
                        Text(
                            text = message.speaker,
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            color = Color.White,
                            fontSize = 12.sp
                        )
                        Text(
                            text = message.message,
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(vertical = 4.dp),
                            color = Color.White,
                            fontSize = 14.sp
                        )
                    }
                }
            }
            // Three equal-weight spacers split the free width evenly, so both buttons sit at one
            // third and two thirds.
            Row(modifier = Modifier.fillMaxWidth()) {
                Spacer(modifier = Modifier.weight(1f))
                // The background alpha shows the microphone state: 0.6 when enabled, 0.2 when
                // muted.
                IconButton(
                    onClick = { model.toggleMicrophone() },
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(Color.White.copy(alpha = if (uiState.value.isMicEnabled) 0.6f else 0.2f))
                        .padding(2.dp)
                ) {
                    Icon(imageVector = Icons.Filled.Mic, contentDescription = null, tint = Color.White)
                }
                Spacer(modifier = Modifier.weight(1f))
                // The same button starts or ends a call. isCallActive picks red with the end icon
                // or green with the call icon, and onCallButtonClick decides the action.
                IconButton(
                    onClick = { model.onCallButtonClick(navController) },
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(if (model.isCallActive()) Color.Red else Color.Green)
                        .padding(2.dp)
                ) {
                    Icon(
                        imageVector = if (model.isCallActive()) Icons.Filled.CallEnd else Icons.Filled.Call,
                        contentDescription = null,
                        tint = Color.White
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
            }
            Spacer(modifier = Modifier.height(64.dp))
        }
        // Registered inside the Scaffold content, so it exists only while that content is
        // composed.
        val cameraPermissionLauncher =
            rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                model.onCameraPermissionResult(isGranted)
            }
        // Read into a local so the effect key and the check inside it use the same value.
        val webSocketRecovery = model.uiState.value.webSocketRecovery
        // Keyed on the flag, so the effect reruns whenever it changes, and a request is made only
        // on a change to true.
        LaunchedEffect(webSocketRecovery) {
            if (webSocketRecovery) {
                try {
                    Timber.d("webSocketRecovery start")
                    // Any exception from launching the request is logged and recorded to
                    // Crashlytics. The view model is then told recovery failed, so the flag does
                    // not stay set with no request in flight.
                    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                } catch (e: Exception) {
                    Timber.e("webSocketRecovery failure. ##event")
                    FirebaseCrashlytics.getInstance().recordException(e)
                    model.onWebSocketRecoveryFailed()
                }
            }
        }
    }

    // Exit dispatches a back press through the activity. That reaches the BackHandler above, which
    // ends the call through the view model.
    if (showPermissionDialog.value) {
        PermissionDialog(
            showDialog = showPermissionDialog,
            onExitClicked = {
                showPermissionDialog.value = false
                activity.onBackPressedDispatcher.onBackPressed()
            },
            onGoToSettings = {
                showPermissionDialog.value = false
                SettingsHelpers.openAppSettings(context)
            }
        )
    }
    // Proceed tells the view model first and then ends the call. Exit only reports the choice.
    // Taps outside do nothing, so the user must choose a button.
    with(model) {
        if (this.uiState.value.showAdDialog) {
            AdDialog(
                number = this.uiState.value.adDialogNumber,
                onAdExit = {
                    this.onAdDialogExit()
                },
                onAdProceed = {
                    this.onAdDialogProceed()
                    this.endCall(navController)
                },
                onClickOutside = {})
        }
    }
}

/**
 * The message is built with String.format in the default locale, inserting number into the
 * resource's format string. Back press and outside taps are disabled, so only the two buttons
 * close it.
 */
@Composable
private fun AdDialog(
    number: Int,
    onAdExit: () -> Unit,
    onAdProceed: () -> Unit,
    onClickOutside: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onClickOutside,
        confirmButton = {
            TextButton(
                onClick = onAdProceed,
                colors = ButtonDefaults.textButtonColors(contentColor = Color.Red)
            ) {
                Text(stringResource(R.string.ad_dialog_proceed))
            }
        },
        dismissButton = {
            TextButton(
                onClick = onAdExit,
                colors = ButtonDefaults.textButtonColors(contentColor = AppColors.Accent)
            ) {
                Text(stringResource(R.string.ad_dialog_exit))
            }
        },
        title = { Text(stringResource(R.string.ad_dialog_title)) },
        text = {
            Text(
                String.format(
                    stringResource(R.string.ad_dialog_message_lld), number
                )
            )
        },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    )
}


/**
 * Visible only while showDialog is true. Back press or an outside tap clears the flag, but the
 * buttons do not, so each callback must clear it or navigate away.
 */
@Composable
fun ConfirmDialog(
    showDialog: MutableState<Boolean>,
    onAction: () -> Unit,
    onCancel: () -> Unit,
) {
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = {
                showDialog.value = false
            },
            title = {
                Text(
                    text = stringResource(R.string.confirm_dialog_title)
                )
            },
            text = {
                Text(
                    text = stringResource(R.string.confirm_dialog_message)
                )
            },
            dismissButton = {
                TextButton(
                    colors = ButtonDefaults.textButtonColors(contentColor = AppColors.Accent),
                    onClick = {
                        onCancel()
                    }) {
                    Text(
                        text = stringResource(R.string.confirm_dialog_cancel)
                    )
                }
            },
            confirmButton = {
                TextButton(
                    colors = ButtonDefaults.textButtonColors(contentColor = AppColors.Accent),
                    onClick = {
                        onAction()
                    }) {
                    Text(
                        text = stringResource(R.string.confirm_dialog_action)
                    )
                }
            })
    }
}

/**
 * Same visibility rule as ConfirmDialog but without a title. Each caller callback resets
 * showDialog before acting.
 */
@Composable
private fun PermissionDialog(
    showDialog: MutableState<Boolean>,
    onExitClicked: () -> Unit,
    onGoToSettings: () -> Unit,
) {
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = {
                showDialog.value = false
            },
            text = {
                Text(
                    text = stringResource(R.string.permission_dialog_message)
                )
            },
            dismissButton = {
                TextButton(
                    colors = ButtonDefaults.textButtonColors(contentColor = AppColors.Accent),
                    onClick = {
                        onExitClicked()
                    }) {
                    Text(
                        text = stringResource(R.string.permission_dialog_exit)
                    )
                }
            },
            confirmButton = {
                TextButton(
                    colors = ButtonDefaults.textButtonColors(contentColor = AppColors.Accent),
                    onClick = {
                        onGoToSettings()
                    }) {
                    Text(
                        text = stringResource(R.string.permission_dialog_settings)
                    )
                }
            })
    }
}
