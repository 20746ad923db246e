/*
 * Callback that returns at once for a null activity. Otherwise it calls f1.h_2.b.a(context) and
 * then passes the activity and a new ConsentFormDismissedListener to zzc.zza(activity).zzc().zze,
 * in that order.
 */
package app.settings.ui

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import android.content.Context
import com.google.android.gms.internal.consent_sdk.zzc

class ShowConsentFormAction(val activity: MainActivity?, val context: Context) : () -> kotlin.Unit {
    override fun invoke() {
        if (activity == null) {
            return;
        };
        f1.h_2.b.a(context);
        val dismissedListener = ConsentFormDismissedListener();
        zzc.zza(activity).zzc().zze(activity, dismissedListener);
    };

}
