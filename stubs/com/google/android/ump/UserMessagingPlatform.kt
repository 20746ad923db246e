// Stand-in for the entry point of the User Messaging Platform consent SDK
// (com.google.android.ump:user-messaging-platform), which the registry here does not serve. Consent is never
// required (see ConsentInformation.kt), so no form is ever shown: both form calls report a normal dismissal
// (a null error) to the listener at once.
package com.google.android.ump

import android.app.Activity
import android.content.Context

object UserMessagingPlatform {

    private val consentInformation = object : ConsentInformation {
        override fun requestConsentInfoUpdate(
            activity: Activity,
            params: ConsentRequestParameters,
            onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
            onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener,
        ) {
            onSuccess.onConsentInfoUpdateSuccess()
        }

        override fun canRequestAds(): Boolean = true

        override val consentStatus: Int get() = ConsentInformation.ConsentStatus.NOT_REQUIRED

        override val privacyOptionsRequirementStatus: ConsentInformation.PrivacyOptionsRequirementStatus
            get() = ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED

        override val isConsentFormAvailable: Boolean get() = false

        override fun reset() {}
    }

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = consentInformation

    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        listener.onConsentFormDismissed(null)
    }

    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        listener.onConsentFormDismissed(null)
    }
}
