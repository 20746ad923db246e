/*
 * Wraps a no-argument function so each invoke calls it once.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat.hidden

class FunctionInvoker(private val function: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        function.invoke()
    }
}
