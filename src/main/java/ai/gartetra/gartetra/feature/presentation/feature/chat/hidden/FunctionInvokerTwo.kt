/*
 * Wraps a no-argument function, forwarding each invoke to it unchanged.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat.hidden

class FunctionInvokerTwo(private val function: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        function.invoke()
    }
}
