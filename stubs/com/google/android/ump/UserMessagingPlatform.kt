// Stand-in for the entry point of the User Messaging Platform consent SDK
// (com.google.android.ump:user-messaging-platform), which the registry here does not serve. Consent is never
// required (see ConsentInformation.kt), so no form is ever shown: both form calls report a normal dismissal
// (a null error) to the listener at once. The privacy options are not required unless a test's own call to
// setPrivacyOptionsRequiredForTesting says so.
package com.google.android.ump

import android.app.Activity
import android.content.Context

object UserMessagingPlatform {

    private var privacyOptionsRequired = false

    /** Test hook: makes the privacy options form required (as in the EEA) or not. */
    @JvmStatic
    fun setPrivacyOptionsRequiredForTesting(required: Boolean) {
        privacyOptionsRequired = required
    }

    private val consentInformation = object : ConsentInformation {
        override fun requestConsentInfoUpdate(
            activity: Activity,
            params: ConsentRequestParameters,
            onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
            onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener,
        ) {
            // Called at once on the caller's thread, unlike the real SDK, which reports later;
            // onFailure is never called.
            onSuccess.onConsentInfoUpdateSuccess()
        }

        override fun canRequestAds(): Boolean = true

        override val consentStatus: Int get() = ConsentInformation.ConsentStatus.NOT_REQUIRED

        override val privacyOptionsRequirementStatus: ConsentInformation.PrivacyOptionsRequirementStatus
            get() = if (privacyOptionsRequired) ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
            else ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED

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
