/*
 * Shared callback that does nothing, passed as DismissDialog's onBack.
 */
package app.settings.ui

object EmptyCallback : () -> kotlin.Unit {
    override fun invoke() {};

}
