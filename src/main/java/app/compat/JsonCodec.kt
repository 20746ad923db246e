package app.compat

import com.squareup.moshi.Moshi
import kotlin.reflect.KClass

public class JsonCodec(@JvmField public val json: Moshi) : KeyValueStore {

    override fun <T : Any> encodeValue(kClass: KClass<T>, value: T): String =
        json.adapter(kClass.java).toJson(value)

    override fun decodeValue(jsonText: String, kClass: KClass<*>): Any? =
        json.adapter(kClass.java).fromJson(jsonText)
}
