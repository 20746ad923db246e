// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump:user-messaging-platform), which the
// registry here does not serve: ConsentInformation and the types it hands out. Consent is never required here:
// every consent-info update succeeds at once, consentStatus is NOT_REQUIRED, privacyOptionsRequirementStatus is
// NOT_REQUIRED (unless a test sets it, UserMessagingPlatform.setPrivacyOptionsRequiredForTesting), no consent form
// is available, and canRequestAds() is true (the ad stand-ins never serve an ad).
package com.google.android.ump

import android.app.Activity

interface ConsentInformation {

    /** Always succeeds at once: consent is not required. */
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    )

    fun canRequestAds(): Boolean

    val consentStatus: Int

    val privacyOptionsRequirementStatus: PrivacyOptionsRequirementStatus

    val isConsentFormAvailable: Boolean

    fun reset()

    /** Values of [consentStatus]. */
    interface ConsentStatus {
        companion object {
            const val UNKNOWN: Int = 0
            const val NOT_REQUIRED: Int = 1
            const val REQUIRED: Int = 2
            const val OBTAINED: Int = 3
        }
    }

    enum class PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }
}

/** Parameters of a consent-info update; the stand-in only keeps them. */
class ConsentRequestParameters private constructor(val isTagForUnderAgeOfConsent: Boolean) {
    class Builder {
        private var tagForUnderAgeOfConsent = false

        fun setTagForUnderAgeOfConsent(tag: Boolean): Builder = apply { tagForUnderAgeOfConsent = tag }
        fun build(): ConsentRequestParameters = ConsentRequestParameters(tagForUnderAgeOfConsent)
    }
}

/** An error of the consent SDK; the stand-in never reports one. */
class FormError(val errorCode: Int, val message: String)

/** A consent or privacy-options form; the stand-in has none to show. */
interface ConsentForm {
    fun show(activity: Activity, listener: OnConsentFormDismissedListener)

    fun interface OnConsentFormDismissedListener {
        /** [error] is null when the form closed normally. */
        fun onConsentFormDismissed(error: FormError?)
    }
}
