/*
 * Lists the outcomes of an input check; getMessage turns each into a localized string resource, or
 * null when nothing should be shown, and the companion aliases name existing constants rather than
 * new ones.
 */
package validation

import ai.gartetra.gartetra.R
import android.content.Context

/**
 * 入力チェックの結果。
 * 並び順に意味がある: 呼び出し側が ordinal 0 (使えない文字)、6 (短すぎ)、7 (長すぎ) で分けている。
 */
enum class ValidationResult {
    INCLUDE_INVALID_CHARACTERS,
    INVALID_URL,
    INVALID_EMAIL,
    INVALID_PASSWORD_CONFIRM,
    INVALID_PASSWORD_CONFIRM_SAME,
    SUCCESS,
    TOO_SHORT,
    TOO_LONG;

    companion object {
        @JvmField val IMPROPER_CHAR = INCLUDE_INVALID_CHARACTERS
        @JvmField val SYMBOL_NOT_ALLOWED = INCLUDE_INVALID_CHARACTERS
        @JvmField val CONTAINS_INVALID_CHAR = INCLUDE_INVALID_CHARACTERS
        @JvmField val CONTAINS_INVALID_CHARACTERS = INCLUDE_INVALID_CHARACTERS
        @JvmField val URL_IS_NOT_VALID = INVALID_URL

        /** 結果を入力欄の下に出す文言にする。成功と、文言の無い結果は null。 */
        fun getMessage(context: Context, result: ValidationResult): String? {
            // The when has no else, so adding a constant fails to compile until it gets a branch
            // here.
            val resId = when (result) {
                INCLUDE_INVALID_CHARACTERS -> R.string.contains_characters_that_cannot_be_used
                INVALID_URL -> R.string.url_is_not_valid
                INVALID_EMAIL -> R.string.email_is_not_valid
                INVALID_PASSWORD_CONFIRM_SAME -> R.string.application_error_password_and_secret_key_are_same
                TOO_SHORT -> R.string.too_short
                TOO_LONG -> R.string.too_long
                // Returning here leaves getMessage before getString, so these two results never
                // reach a resource lookup.
                INVALID_PASSWORD_CONFIRM, SUCCESS -> return null
            }
            return context.getString(resId)
        }
    }
}
