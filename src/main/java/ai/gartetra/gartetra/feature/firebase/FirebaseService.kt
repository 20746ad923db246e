package ai.gartetra.gartetra.feature.firebase

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.NotificationSettingsState
import ai.gartetra.gartetra.domain.model.PushNotificationState
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import notification.EffectManager
import notification.NotificationFactory
import app.push.GetPushNotificationStateUseCase
import app.push.UpdateDeviceTokenUseCase
import settings.usecase.UpdateNotificationSettingsUseCase as NotificationSettingsUseCase
import timber.log.Timber
import app.chat.usecase.UpdateUnreadCountUseCase

@AndroidEntryPoint(FirebaseMessagingService::class)
class FirebaseService : Hilt_FirebaseService() {

    lateinit var notificationManager: NotificationManager
    @Inject
    lateinit var updateUnreadCountUseCase: UpdateUnreadCountUseCase
    @Inject
    lateinit var updateDeviceTokenUseCase: UpdateDeviceTokenUseCase
    @Inject
    lateinit var getPushNotificationStateUseCase: GetPushNotificationStateUseCase
    @Inject
    lateinit var notificationSettingsUseCase: NotificationSettingsUseCase
    @Inject
    lateinit var gartetraEffectManager: EffectManager

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        val messageId = remoteMessage.messageId
        val messageType = remoteMessage.messageType

        val notification = remoteMessage.notification
        val title = notification?.title
        Timber.d("Firebase onMessageReceived called. message = $data id = $messageId type = $messageType notification = $title ")

        try {
            val notificationChannel =
                notificationManager.getNotificationChannel(applicationContext.getString(R.string.notification_channel_id_unread))

            updateUnreadCountUseCase.updateUnreadCount().launchIn(CoroutineScope(Dispatchers.IO))
            val message: Pair<Int, Notification> =
                NotificationFactory.createNotification(
                    applicationContext,
                    remoteMessage
                )

            notificationManager.notify(message.first, message.second)

            if (!notificationManager.areNotificationsEnabled()) {
                return
            }
            if (notificationChannel.importance == NotificationManager.IMPORTANCE_NONE) {
                return
            }

            notificationSettingsUseCase.userRepository.observeNotificationSettingState()
                .onEach { notificationSettingsState: NotificationSettingsState ->
                    if (notificationSettingsState.ringtoneInOtherChats == true) {
                        gartetraEffectManager.playSound(EffectManager.SoundEffect.SEID_MOTION_POP, true, false)
                    }

                    if (notificationSettingsState.vibration == true) {
                        gartetraEffectManager.vibrate()
                    }
                }
                .launchIn(CoroutineScope(Dispatchers.Default))
        } catch (e2: Exception) {
            Timber.e("Firebase onMessageReceived error = $e2 ")
            FirebaseCrashlytics.getInstance().recordException(e2)
        }
    }

    override fun onNewToken(token: String) {
        getPushNotificationStateUseCase.observeState()
            .filter { state: PushNotificationState -> state.isAuthorized && !state.isRefused }
            .onEach {
                updateDeviceTokenUseCase(token)
            }
            .launchIn(CoroutineScope(Dispatchers.IO))
    }

    override fun onCreate() {
        super.onCreate()
        notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
}
