package streamadapter

import com.tinder.scarlet.Stream
import com.tinder.scarlet.StreamAdapter
import com.tinder.scarlet.utils.getRawType
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.lang.reflect.Type

/**
 * Scarlet の [Stream] を Kotlin の [Flow] として受け取るためのアダプタ。
 * 集め始めると [Stream.start] し、集め終わると購読を破棄する。
 */
class FlowStreamAdapter<T> : StreamAdapter<T, Flow<T>> {

    override fun adapt(stream: Stream<T>): Flow<T> = callbackFlow {
        val disposable = stream.start(object : Stream.Observer<T> {
            override fun onNext(data: T) {
                // trySend never suspends, so a value is dropped when the buffer is full.
                trySend(data)
            }

            override fun onError(throwable: Throwable) {
                // Closing with the cause makes collectors receive this throwable.
                close(throwable)
            }

            override fun onComplete() {
                close()
            }
        })
        // Keeps the flow open until it closes or the collector cancels, then disposes of the
        // stream subscription.
        awaitClose { disposable.dispose() }
    }

    /** 戻り値の型が [Flow] のサービス メソッドに [FlowStreamAdapter] を渡す。 */
    object Factory : StreamAdapter.Factory {
        /**
         * Any return type other than Flow is rejected with IllegalArgumentException.
         */
        override fun create(type: Type): StreamAdapter<Any, Any> = when (type.getRawType()) {
            Flow::class.java -> {
                @Suppress("UNCHECKED_CAST")
                FlowStreamAdapter<Any>() as StreamAdapter<Any, Any>
            }
            else -> throw IllegalArgumentException("$type is not supported by FlowStreamAdapter.")
        }
    }
}
