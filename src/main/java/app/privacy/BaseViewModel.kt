/*
 * Gives screen view models a shared way to turn failures into text for the user and to merge paged
 * list results. toErrorMessage picks a path by exception type. Server detail codes go to
 * ApiErrorMessages, and HTTP and auth error codes map to string resources. The session-expired
 * code calls the onSessionExpired hook instead of producing text, and any other exception is sent
 * to Crashlytics. mergeModels folds a newly fetched page into the list already held, drops items
 * whose id is already present, sorts the result and reports whether the list grew.
 */
package app.privacy

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.ListModel
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import exception.AirFriendException
import logging.AppLog
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Subclasses supply the ApiErrorMessages, whose context also resolves every string resource used
 * in toErrorMessage.
 */
abstract class BaseViewModel(
    val errorMessageGenerator: ApiErrorMessages,
    application: Application,
) : AndroidViewModel(application) {
    /**
     * A server detail code with this value is treated as an expired session, not as an error to
     * display.
     */
    val sessionExpiredCode = 62

    /**
     * Called from toErrorMessage when the session-expired code arrives; it does nothing unless a
     * subclass overrides it.
     */
    open fun onSessionExpired() {}
    /**
     * Returns null when nothing should be shown: null input, an expired session or an unrecognized
     * exception type. A signed-out auth error returns an empty string instead, so callers must
     * tell null apart from empty.
     */
    fun toErrorMessage(exception: Throwable?): String? {
        AppLog.logger.log("handle error message. exception = $exception")
        return when (exception) {
            is AirFriendException.GartetraAPIError -> {
                val detail = exception.detail
                when (detail.code) {
                    sessionExpiredCode -> {
                        onSessionExpired()
                        null
                    }
                    else -> {
                        errorMessageGenerator.errorMessage(detail.code)
                    }
                }
            }
            is AirFriendException.ApiException -> {
                val context = errorMessageGenerator.context
                when (exception.errorCode) {
                    AirFriendException.ApiException.ApiErrorCode.BadRequest -> context.getString(R.string.error_message_network_bad_request)
                    AirFriendException.ApiException.ApiErrorCode.Unauthorized -> context.getString(R.string.error_message_network_un_authorized)
                    AirFriendException.ApiException.ApiErrorCode.Forbidden -> context.getString(R.string.error_message_network_forbidden)
                    AirFriendException.ApiException.ApiErrorCode.NotFound -> context.getString(R.string.error_message_network_not_found)
                    // The codes 500 and 502 are filled into the shared api_error_http format
                    // string, while the other codes have their own fixed text.
                    AirFriendException.ApiException.ApiErrorCode.InternalServerError -> String.format(
                        context.getString(R.string.api_error_http), 500)
                    AirFriendException.ApiException.ApiErrorCode.BadGateway -> String.format(
                        context.getString(R.string.api_error_http), 502)
                    AirFriendException.ApiException.ApiErrorCode.FailedToParse -> context.getString(R.string.error_message_network_parse_failed)
                    AirFriendException.ApiException.ApiErrorCode.UnknownError -> context.getString(R.string.error_message_network_unknown)
                    AirFriendException.ApiException.ApiErrorCode.InvalidAuthToken -> context.getString(R.string.error_message_network_token)
                }
            }
            is AirFriendException.AuthException -> {
                val context = errorMessageGenerator.context
                when (exception.errorCode) {
                    AirFriendException.AuthException.AuthErrorCode.Unauthenticated -> context.getString(R.string.error_message_authentication_unauthenticated)
                    AirFriendException.AuthException.AuthErrorCode.EmailNotVerified -> context.getString(R.string.error_message_email_not_verified)
                    AirFriendException.AuthException.AuthErrorCode.UserNotFound -> context.getString(R.string.error_message_authentication_user_not_found)
                    AirFriendException.AuthException.AuthErrorCode.ResendVerificationFailure -> context.getString(R.string.error_message_authentication_resend_verification_failure)
                    AirFriendException.AuthException.AuthErrorCode.PasswordInvalid -> context.getString(R.string.error_message_authentication_password_invalid)
                    AirFriendException.AuthException.AuthErrorCode.SignUpFailed -> context.getString(R.string.error_message_authentication_signup_failed)
                    AirFriendException.AuthException.AuthErrorCode.SignUpFailedByCollision -> context.getString(R.string.error_message_authentication_signup_failed_by_collision)
                    AirFriendException.AuthException.AuthErrorCode.SignUpFailedByInvalidCredentials -> context.getString(R.string.error_message_authentication_signup_failed_by_invalid_credentials)
                    AirFriendException.AuthException.AuthErrorCode.SignInFailed -> context.getString(R.string.error_message_authentication_signin_failed)
                    AirFriendException.AuthException.AuthErrorCode.SignOutFailed -> context.getString(R.string.error_message_authentication_signout_failed)
                    // Both additional-key-values variants reuse the plain unauthenticated message.
                    AirFriendException.AuthException.AuthErrorCode.SignedOutWithAdditionalKeyValues -> context.getString(R.string.error_message_authentication_unauthenticated)
                    AirFriendException.AuthException.AuthErrorCode.UnauthenticatedWithAdditionalKeyValues -> context.getString(R.string.error_message_authentication_unauthenticated)
                    AirFriendException.AuthException.AuthErrorCode.SignedOut -> ""
                }
            }
            else -> {
                // Only unrecognized non-null exceptions are recorded; the typed cases above never
                // reach Crashlytics.
                exception?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                null
            }
        }
    }

    /** 例外を画面に出す文言にする (表示しないものは null)。 */
    @JvmName("toErrorMessageOrNull")
    fun Throwable?.toErrorMessage(): String? = this?.let { toErrorMessage(it) }

    /** 取得した次のページ [newItems] を [lastItems] に重ねる ([mergeModels] の型付き版)。 */
    @Suppress("UNCHECKED_CAST")
    fun <T : ListModel> mergeModels(lastItems: List<T>?, newItems: List<T>): Pair<List<T>?, Boolean> =
        mergeModels(this, lastItems, newItems) as Pair<List<T>?, Boolean>

    companion object {
        // Merges fetched items into the current list; the flag tells whether anything was added.
        fun <T : ListModel> mergeModels(
            target: BaseViewModel,
            currentList: List<T>?,
            fetchedList: List<T>,
        ): Pair<List<T>?, Boolean> {
            return when (currentList) {
                // On the first page there is nothing to check against, so the fetched items are
                // sorted as they are and the flag only says whether any arrived.
                null -> {
                    val mergedList =
                        fetchedList.sortedWith(CriteriaDateReverseComparator<ListModel>())
                    mergedList to fetchedList.isNotEmpty()
                }
                else -> {
                    // Copies currentList so the caller's list stays unmodified and new items are
                    // appended after the existing ones.
                    val mergeList =
                        ArrayList<T>().apply {
                            addAll(currentList)
                        }
                    val currentSize = currentList.size
                    // Each fetched item is compared by id against currentList only. Two fetched
                    // items that share an id missing from currentList are therefore both kept.
                    fetchedList.forEach { new ->
                        val exits = currentList.any { old -> new.id == old.id }
                        if (!exits) {
                            mergeList.add(new)
                        }
                    }
                    val mergedSize = mergeList.size
                    // A list with zero or one element needs no sorting.
                    if (mergeList.size > 1) {
                        mergeList.sortWith(CriteriaDateDescComparator<ListModel>())
                    }
                    // The flag is true exactly when at least one item was appended. For example,
                    // current ids [1, 2] with fetched [2, 3] give three items and true, while
                    // fetched [1, 2] leave two items and false.
                    mergeList.toList() to (mergedSize != currentSize)
                }
            }
        }
    }
}
