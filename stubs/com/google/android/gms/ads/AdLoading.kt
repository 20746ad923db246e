// Stand-in for the ad-loading types of the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which
// the registry here does not serve: AdRequest, AdLoader (native ads), AdListener, AdLoadCallback, AdError /
// LoadAdError and OnUserEarnedRewardListener. Every load fails: the listener's onAdFailedToLoad is called on the
// main thread with code AdRequest.ERROR_CODE_NO_FILL, and onAdLoaded never is.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardItem

open class AdRequest(builder: Builder) {
    class Builder {
        fun build(): AdRequest = AdRequest(this)
    }

    companion object {
        const val ERROR_CODE_INTERNAL_ERROR: Int = 0
        const val ERROR_CODE_INVALID_REQUEST: Int = 1
        const val ERROR_CODE_NETWORK_ERROR: Int = 2
        const val ERROR_CODE_NO_FILL: Int = 3
    }
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain) {
    override fun toString(): String = "LoadAdError(code=$code, message=$message, domain=$domain)"
}

/** Ad events; only onAdFailedToLoad is ever called by the stand-in. */
abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
}

/** Result callback of full-screen ad loads (rewarded ads); only onAdFailedToLoad is ever called. */
abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: RewardItem)
}

/** Loads native ads; every load ends in the ad listener's onAdFailedToLoad. */
class AdLoader private constructor(private val adListener: AdListener?) {

    /** Always false: a load ends as soon as it is posted. */
    val isLoading: Boolean get() = false

    fun loadAd(request: AdRequest) {
        val listener = adListener ?: return
        postNoFill { listener.onAdFailedToLoad(it) }
    }

    class Builder(context: Context, adUnitId: String) {
        private var adListener: AdListener? = null

        /**
         * The listener is dropped here; the real builder calls it with each native ad that loads.
         */
        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener): Builder = this
        fun withAdListener(listener: AdListener): Builder = apply { adListener = listener }
        /**
         * The options are ignored here, since no native ad is ever made.
         */
        fun withNativeAdOptions(options: NativeAdOptions): Builder = this
        fun build(): AdLoader = AdLoader(adListener)
    }
}

internal fun postNoFill(deliver: (LoadAdError) -> Unit) {
    val error = LoadAdError(
        AdRequest.ERROR_CODE_NO_FILL,
        "No ad to show: the stand-in for the Mobile Ads SDK never serves ads.",
        "com.google.android.gms.ads"
    )
    Handler(Looper.getMainLooper()).post { deliver(error) }
}
