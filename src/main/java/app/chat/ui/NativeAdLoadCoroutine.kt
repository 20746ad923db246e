/*
 * Suspend block that starts a native ad load for one chat message and returns without waiting for
 * a result. It passes the application context and ad unit id to bc.e_2.a_2, then registers a
 * NativeAdLoadedListener wrapped in zzbrr and a NativeAdListener. After setting native ad options,
 * it issues the load with a fresh request. The outcome arrives only through the listeners. Failure
 * stores null for the message id in viewModel.nativeAds, while a successful load runs
 * updateAdState(false) with the view-model scope.
 */
package app.chat.ui

import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import android.app.Application
import android.os.RemoteException
import androidx.lifecycle.viewModelScope
import exception.AirFriendException
import com.google.android.gms.internal.ads.zzbek
import com.google.android.gms.internal.ads.zzbrr
import com.google.android.gms.internal.ads.zzcaa
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class MessageNativeAdLoader(
    private val viewModel: ChatViewModel,
    private val resultState: c5.n1_2<Pair<Boolean, qc.b_2?>>,
    private val messageId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = viewModel.getApplication<Application>().applicationContext
        val adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

        val adLoaderBuilder = bc.e_2.a_2(context, adUnitId)

        val adLoader = adLoaderBuilder.b

        val nativeAdListener = NativeAdLoadedListener(viewModel, messageId)

        // A RemoteException while registering the listener is logged through zzcaa.zzk, and the
        // load continues without that listener.
        try {
            val binder = zzbrr(nativeAdListener)

            adLoader.zzk(binder)

        } catch (thr: RemoteException) {
            zzcaa.zzk("Failed to add google native ad listener", thr)
        }

        adLoaderBuilder.b(NativeAdListener(viewModel, messageId))

        val nativeAdOptions = zzbek(
            4,
            false,
            -1,
            false,
            0,
            null,
            false,
            0,
            0,
            false,
        )

        // A RemoteException here is likewise logged, and the load proceeds without these options.
        try {
            adLoader.zzo(nativeAdOptions)
        } catch (e: RemoteException) {
            zzcaa.zzk("Failed to specify native ad options", e)
        }

        val individualAdLoader = adLoaderBuilder.a()
        val adRequest = bc.f_2.a_2()
        individualAdLoader.a(bc.f_2(adRequest))

        Timber.d("#AD#getNativeAd.adLoader.loadAd. createNativeAd = $resultState")
    }

    class NativeAdListener(
        private val viewModel: ChatViewModel,
        private val messageId: String,
    ) : bc.c_2() {

        /**
         * Storing null under messageId records the failure in viewModel.nativeAds. The error code
         * and message also become an AirFriendException.AppException passed to crashlytics.c.
         */
        override fun onAdFailedToLoad(error: bc.l) {
            Timber.d("#AD#getNativeAd.messageId = $messageId onFailedToLoad. code = ${error.a} p0.domain =${error.c} p0.message = ${error.b}")
            viewModel.nativeAds.put(messageId, null)
            val crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.a()
            val exception = AirFriendException.AppException(error.a, error.b)
            crashlytics.c(exception)
            super.onAdFailedToLoad(error)
        }

        override fun onAdLoaded() {
            Timber.d("#AD#getNativeAd.messageId = $messageId onAdLoaded.")
            h2.e_2.J(viewModel.chatRepository.updateAdState(false), viewModel.viewModelScope)
            super.onAdLoaded()
        }
    }
}
