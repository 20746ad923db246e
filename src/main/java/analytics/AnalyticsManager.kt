package analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** [AnalyticsEvent] を Firebase Analytics に送る。 */
@Singleton
class AnalyticsManager @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * The instance is looked up with the application context on every event. The name and params
     * are passed through unchanged.
     */
    fun logEvent(analyticsEvent: AnalyticsEvent) {
        FirebaseAnalytics.getInstance(context).logEvent(analyticsEvent.eventName, analyticsEvent.params)
    }

    /**
     * Same as logEvent.
     */
    fun track(analyticsEvent: AnalyticsEvent) = logEvent(analyticsEvent)
}
