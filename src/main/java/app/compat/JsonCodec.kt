/*
 * Exposes a Moshi instance as a KeyValueStore, building an adapter for the given class on each
 * call. The reified extensions take that class from a type argument.
 */
package app.compat

import com.squareup.moshi.Moshi
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

/** Moshi で値と JSON 文字列を相互に変換する。API クライアントなどが jsonConverter として受け取る。 */
public class JsonCodec(@JvmField public val json: Moshi) : KeyValueStore {

    override fun <T : Any> encodeValue(type: KClass<T>, value: T): String =
        json.adapter(type.java).toJson(value)

    /**
     * The result can be null, for instance when the text is the JSON literal null.
     */
    override fun <T : Any> decodeValue(value: String, type: KClass<T>): T? =
        json.adapter(type.java).fromJson(value)

    /**
     * toJson and fromJson only forward to encodeValue and decodeValue.
     */
    fun <T : Any> toJson(type: KClass<T>, value: T): String = encodeValue(type, value)

    fun <T : Any> fromJson(value: String, type: KClass<T>): T? = decodeValue(value, type)
}

/** 型引数で型を渡す [KeyValueStore.encodeValue]。 */
inline fun <reified T : Any> KeyValueStore.encodeValue(value: T): String = encodeValue(T::class, value)

/** 型引数で型を渡す [KeyValueStore.decodeValue]。`decodeValue<Foo?>(text)` のように null 可の型も取る。 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> KeyValueStore.decodeValue(value: String): T =
    decodeValue(value, typeOf<T>().classifier as KClass<Any>) as T
