/*
 * Forwards each invocation to the wrapped no-argument onClick callback.
 */
package app.privacy

public class ClickActionWrapper(public final val onClick: () -> Unit) : () -> Unit {
   public override fun invoke() {
      this.onClick.invoke();
   }

}
