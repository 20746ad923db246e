// Stand-in for the initialization callback types of the Google Mobile Ads SDK
// (com.google.android.gms:play-services-ads), which the registry here does not serve: the listener that
// MobileAds.initialize calls, and the (empty) status it passes.
package com.google.android.gms.ads.initialization

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}

/** The stand-in has no mediation adapters, so there is nothing to report. */
interface InitializationStatus
