package ads

import android.app.Activity
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.FormError
import logging.AppLog
import request.RequestHandler

/** 同意の結果を受けて、広告を要求できるなら広告 SDK を初期化する。 */
class InitializationListener(
    private val handler: RequestHandler,
    private val activity: Activity,
) : AdsSdkHolder.ConsentListener {
    /**
     * A consent error is only logged. Initialization still depends only on canRequestAds().
     */
    override fun onConsentResult(error: FormError?) {
        error?.let { AppLog.debug("ads consent error. code = ${it.errorCode} message = ${it.message}") }
        if (AdsSdkHolder.getInstance(activity).sdk.canRequestAds()) {
            MobileAds.initialize(activity, handler)
        }
    }
}
