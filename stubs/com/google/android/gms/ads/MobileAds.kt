// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which the registry here does
// not serve: MobileAds.initialize. No ads are ever loaded or shown by the stand-ins of this package; initializing
// only reports completion (on the main thread) to the listener, with no adapters.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    /**
     * Does nothing here, unlike the real SDK, which starts initializing.
     */
    @JvmStatic
    fun initialize(context: Context) {}

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Handler(Looper.getMainLooper()).post { listener.onInitializationComplete(object : InitializationStatus {}) }
    }
}
