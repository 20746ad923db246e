// Stand-in for the native-ad types of the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which
// the registry here does not serve: NativeAd (with its loaded-listener) and NativeAdOptions. No NativeAd is ever
// created, since every load fails (see AdLoading.kt).
package com.google.android.gms.ads.nativead

abstract class NativeAd {
    abstract val headline: String?
    abstract val body: String?
    abstract val callToAction: String?
    abstract val advertiser: String?
    abstract fun destroy()

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

class NativeAdOptions private constructor() {
    class Builder {
        fun build(): NativeAdOptions = NativeAdOptions()
    }
}
