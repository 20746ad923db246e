package resource

/**
 * 非同期に得る値の状態: 読み込み中、成功、失敗。
 */
sealed class Resource<out T> {
    /**
     * Carries no data, so one shared object serves every type.
     */
    object Loading : Resource<Nothing>()

    data class Success<out T>(val data: T) : Resource<T>() {
        val value: T get() = data
    }

    class Failure(val message: String?, val throwable: Throwable?) : Resource<Nothing>() {
        val error: Throwable? get() = throwable
        val exception: Throwable? get() = throwable
        val cause: Throwable? get() = throwable
        /**
         * Only the three app exception types give a code. Any other throwable, or none, gives
         * null.
         */
        val errorCode: Any?
            get() = when (throwable) {
                is exception.AirFriendException.ApiException -> throwable.errorCode
                is exception.AirFriendException.AuthException -> throwable.errorCode
                is exception.AirFriendException.GartetraAPIError -> throwable.error.code
                else -> null
            }

        override fun toString(): String = "Failure(message=$message, throwable=$throwable)"
    }
}
