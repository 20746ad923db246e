/*
 * Callback that, on each call, passes the stored controller, g.a_2.f and the enabled flag to
 * mb.b_2.a.
 */
package app.report.ui

class ReloadAction(controller: mb.a_2, val enabled: Boolean) : () -> Unit {
    /**
     * The constructor takes an mb.a_2 but stores it as mb.b_2, so mb.a_2 must be a subtype of
     * mb.b_2.
     */
    val controller: mb.b_2 = controller

    override fun invoke() {
        val f = g.a_2.f

        mb.b_2.a(controller, f, enabled, 12)
    }
}
