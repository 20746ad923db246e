/*
 * Supplies a native ad for one message and caches its state per message id in the view model's
 * showNativeId map. The first call for an id stores a fresh state. When the ads SDK allows
 * requests, it also starts a coroutine that fills that state. The ad held so far is then rendered
 * through ShowNativeAd.
 */
package app.chat.ui

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import android.app.Application
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.ads.AdItem
import app.ads.AdUnits
import app.ads.AdsSdkHolder
import kotlinx.coroutines.launch
import timber.log.Timber

class NativeAdContent(
    private val message: MessageModel,
    private val viewModel: ChatViewModel,
    private val navigator: androidx.navigation.NavController
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {

    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        unused: Int
    ) {
        val messageId = message.id
        val showNativeId = viewModel.showNativeId
        Timber.d("#AD#getNativeAd.messageId = $messageId _nativeAd[messageId] = ${showNativeId[messageId]}")
        var nativeAdState = showNativeId[messageId]
        // A missing or null entry starts a new attempt, so while requests are not allowed every
        // call repeats the SDK check.
        if (nativeAdState == null) {
            // The first component is true until the load finishes and false afterwards; the ad
            // starts as null.
            val mutableState = mutableStateOf<Pair<Boolean, AdItem?>>(true to null)
            showNativeId[messageId] = mutableState

            val applicationContext = viewModel.getApplication<Application>().applicationContext
            if (!AdsSdkHolder.get(applicationContext).sdk.canRequestAds()) {
                // Ads may not be requested: drop the map entry, the ad stays empty
                showNativeId[messageId] = null
            } else {
                viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.c) {
                    // Any exception from loading becomes a null ad, so the first component still
                    // switches to false.
                    val result = runCatching {
                        viewModel.adLoadUseCase.loadNativeAd(AdUnits.NATIVE_ID)
                    }.getOrElse { null }
                    mutableState.value = false to result
                }
            }
            nativeAdState = mutableState
        }
        // This is non-null here, because either the map held a state or the new one was just
        // assigned.
        val adData = nativeAdState!!.value.second
        ShowNativeAd(
            adData,
            ReplaceMessageAction(message, viewModel),
            VoteMessageAction.instance,
            EmptyAction.instance,
            DismissAndResetAction(viewModel, navigator),
            composer,
            3464
        )
    }
}
