/*
 * Keeps every Scaffold argument taken at construction, so Scaffold can be called again with
 * whatever composer is supplied. These are the top bar, body, snackbar, bottom bar, floating
 * action button, elevation, content flags, elevation provider and FormValidator. invoke passes
 * them in the order they are declared.
 */
package app.ui.scaffold

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import i4.f1_2

class ScaffoldLambda(
    private val topBar: @Composable (Composer, Int) -> Unit,
    private val bodyContent: (f1_2.(Composer?, Int) -> Unit),
    private val snackbarContent: (@Composable (Int, Composer?, Int) -> Unit),
    private val bottomBar: @Composable (Composer, Int) -> Unit,
    private val floatingActionButton: (@Composable (Composer, Int) -> Unit),
    private val elevation: Float,
    private val contentFlags: Int,
    private val elevationProvider: () -> Float,
    private val scaffoldState: FormValidator,
    private val changedFlags: Int
) : Function2<Composer?, Int, Unit> {

    override fun invoke(
        composer: Composer?,
        changed: Int
    ) {
        // Uses the stored changedFlags with bit 0 set (0b100 becomes 0b101) and passes the result
        // through updateChangedFlags. The changed parameter is not read.
        val modifiedChanged = changedFlags or 0b1
        Scaffold(
            topBar,
            bodyContent,
            snackbarContent,
            bottomBar,
            floatingActionButton,
            elevation,
            contentFlags,
            elevationProvider,
            scaffoldState,
            composer,
            updateChangedFlags(modifiedChanged)
        )
    }
}
