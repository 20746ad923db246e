/*
 * Adapts a stored no-argument callback to Function0, forwarding each call unchanged.
 */
package app.voice.config2

internal class CallbackWrapper3(
  private val callback: Function0<Unit>,
) : Function0<Unit> {
  override fun invoke() = callback.invoke()
}
