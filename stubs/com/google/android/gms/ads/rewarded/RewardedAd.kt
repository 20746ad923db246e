// Stand-in for the rewarded-ad types of the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which
// the registry here does not serve: RewardedAd.load, RewardedAdLoadCallback and RewardItem. Every load fails on
// the main thread with AdRequest.ERROR_CODE_NO_FILL, so no RewardedAd is ever shown and no reward is earned.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.postNoFill

abstract class RewardedAd {
    abstract fun show(activity: Activity, listener: OnUserEarnedRewardListener)

    companion object {
        // adUnitId and request are ignored here; every call ends in the same no-fill error.
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            postNoFill { callback.onAdFailedToLoad(it) }
        }
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()

/** The reward of a rewarded ad. */
interface RewardItem {
    val amount: Int
    val type: String
}
