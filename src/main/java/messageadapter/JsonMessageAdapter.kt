package messageadapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.tinder.scarlet.Message
import com.tinder.scarlet.MessageAdapter
import java.lang.reflect.Type

/**
 * WebSocket の JSON メッセージと値を Moshi で相互に変換する Scarlet のメッセージ アダプタ。
 */
class JsonMessageAdapter<T>(private val jsonAdapter: JsonAdapter<T>) : MessageAdapter<T> {

    override fun fromMessage(message: Message): T {
        // Text and binary frames are both read as JSON text. Bytes are decoded as UTF-8.
        val text = when (message) {
            is Message.Text -> message.value
            is Message.Bytes -> String(message.value, Charsets.UTF_8)
        }
        // fromJson yields null for the JSON literal null, so T never comes back as null. That case
        // throws with the raw text.
        return jsonAdapter.fromJson(text) ?: throw IllegalStateException("The message was null: $text")
    }

    override fun toMessage(data: T): Message = Message.Text(jsonAdapter.toJson(data))

    /** [moshi] の JsonAdapter で [JsonMessageAdapter] を作る。 */
    class Factory(
        private val moshi: Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    ) : MessageAdapter.Factory {
        // The annotations are not passed on. The adapter comes from the type alone.
        override fun create(type: Type, annotations: Array<Annotation>): MessageAdapter<*> =
            JsonMessageAdapter(moshi.adapter<Any>(type))
    }
}
