/*
 * Hands TapGestures.detectTaps a single tap observer for the given scope and leaves both other
 * handler slots null.
 */
package app.ui.replacement

import geometry.PointerPosition
import gestures.TapGestures
import input.ComposeScope
import sheet.SheetState

public suspend fun SheetDismissCoroutine(scope: ComposeScope, sheetState: SheetState) {
    // Any tap hides the sheet
    val observer = { value: PointerPosition ->
        sheetState.setVisible(false)
    }
    TapGestures.detectTaps(scope, null, null, observer)
}
