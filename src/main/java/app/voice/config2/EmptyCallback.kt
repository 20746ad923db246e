/*
 * A shared, stateless no-op Function0 for slots that need a callback but have no action.
 */
package app.voice.config2

internal object EmptyCallback : Function0<Unit> {
  override fun invoke() {
    // Do nothing
  }
}
