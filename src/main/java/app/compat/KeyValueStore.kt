package app.compat

import kotlin.reflect.KClass

/** 値と文字列 (JSON) を相互に変換する口。実装は [JsonCodec]。 */
interface KeyValueStore {
    /**
     * The type is passed explicitly because generic T is erased at runtime.
     */
    fun <T : Any> encodeValue(type: KClass<T>, value: T): String

    fun <T : Any> decodeValue(value: String, type: KClass<T>): T?
}
