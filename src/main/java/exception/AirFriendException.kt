package exception

import ai.gartetra.gartetra.domain.model.Detail

/**
 * アプリの例外。API・認証・WebSocket などの失敗をこの下の型で表す。
 */
sealed class AirFriendException(message: String?, cause: Throwable?) : Exception(message, cause) {

    /** API 呼び出しの失敗 (HTTP の段階)。 */
    class ApiException(val errorCode: ApiErrorCode) : AirFriendException(errorCode.name, null) {
        /**
         * errorCode.name becomes the exception message, so renaming a constant changes the message
         * text.
         */
        enum class ApiErrorCode {
            BadRequest, Unauthorized, Forbidden, NotFound, InternalServerError, BadGateway, FailedToParse, UnknownError,
            InvalidAuthToken;

            /**
             * These are aliases of existing entries and add no values. A when over ApiErrorCode
             * only needs the entries above.
             */
            companion object {
                @JvmField val NOT_FOUND = NotFound
                @JvmField val NO_TOKEN = InvalidAuthToken
                @JvmField val SERVER_ERROR = InternalServerError
                @JvmField val PARSE_FAILED = FailedToParse
                @JvmField val BAD_GATEWAY = BadGateway
                @JvmField val UNKNOWN = UnknownError
                @JvmField val FORBIDDEN = Forbidden
            }
        }
    }

    /** サーバーがエラーボディで返した失敗。[error] はその内容。 */
    class GartetraAPIError(val error: Detail, val withCloseCode: Boolean = false) :
        AirFriendException(error.message, null) {
        /**
         * detail and response both return error; neither holds separate state.
         */
        val detail: Detail get() = error
        val response: Detail get() = error
    }

    /** 認証の失敗。 */
    class AuthException(val errorCode: AuthErrorCode) : AirFriendException(errorCode.name, null) {
        enum class AuthErrorCode {
            Unauthenticated, EmailNotVerified, UserNotFound, ResendVerificationFailure, PasswordInvalid, SignUpFailed,
            SignUpFailedByCollision, SignUpFailedByInvalidCredentials, SignInFailed, SignOutFailed,
            SignedOutWithAdditionalKeyValues, UnauthenticatedWithAdditionalKeyValues, SignedOut;

            /**
             * Several aliases share a target. invalid_credentials and weak_password are the same
             * entry, and network, unknown and auth_failure are all SignInFailed. The code alone
             * can't tell those cases apart.
             */
            companion object {
                @JvmField val signin_failure = SignInFailed
                @JvmField val signup_failure = SignUpFailed
                @JvmField val invalid_credentials = SignUpFailedByInvalidCredentials
                @JvmField val weak_password = SignUpFailedByInvalidCredentials
                @JvmField val resend_verification_failure = ResendVerificationFailure
                @JvmField val recent_login_required = Unauthenticated
                @JvmField val auth_failure = SignInFailed
                @JvmField val auth_recovering_failure = SignInFailed
                @JvmField val userNotFound = UserNotFound
                @JvmField val passwordInvalid = PasswordInvalid
                @JvmField val unauthenticated = Unauthenticated
                @JvmField val unknown = SignInFailed
                @JvmField val userDisabled = UserNotFound
                @JvmField val userExists = SignUpFailedByCollision
                @JvmField val network = SignInFailed
            }
        }
    }

    /** WebSocket の切断など。[recoverable] なら再接続で直る。 */
    class WebSocketError(val recoverable: Boolean, message: String? = null) : AirFriendException(message, null) {
        /**
         * A single String argument always gives recoverable = false.
         */
        constructor(message: String?) : this(false, message)
    }

    /** アプリ内部の失敗。 */
    class AppException(message: String?, cause: Throwable? = null) : AirFriendException(message, cause)
}
