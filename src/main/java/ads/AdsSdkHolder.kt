package ads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * 広告 SDK の同意 (UMP) の管理。同意情報を更新し、必要なら同意フォームを出してから、結果を [ConsentListener] に返す。
 */
class AdsSdkHolder private constructor(private val context: Context) {

    fun interface ConsentListener {
        fun onConsentResult(error: FormError?)
    }

    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    /** 広告を要求できるかどうかを答える同意情報 */
    val sdk: ConsentInformation get() = consentInformation

    /**
     * Either path ends in the listener: the form step passes its error, or null on success, and a
     * failed update passes its error.
     */
    fun initialize(activity: Activity, listener: ConsentListener) {
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            { UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { listener.onConsentResult(it) } },
            { listener.onConsentResult(it) },
        )
    }

    /** 同意が得られていれば広告 SDK を初期化する */
    fun loadAds() {
        if (sdk.canRequestAds()) MobileAds.initialize(context)
    }

    companion object {
        @Volatile
        private var instance: AdsSdkHolder? = null

        /**
         * Double-checked locking on the volatile field. Only the application context is stored, so
         * the singleton never holds an activity.
         */
        fun getInstance(context: Context): AdsSdkHolder =
            instance ?: synchronized(this) { instance ?: AdsSdkHolder(context.applicationContext).also { instance = it } }

        fun requireInstance(context: Context): AdsSdkHolder = getInstance(context)
    }
}
