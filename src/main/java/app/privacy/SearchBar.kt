/*
 * Lays a search field and an animated cancel button side by side in a full-width row. The field's
 * focus listener is the only writer of isFocused, which drives the field's end padding, the
 * button's visibility and whether back presses are intercepted. Both the button and the back
 * handler run the same cancel lambda, which clears focus before notifying the caller.
 */
package app.privacy

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp

/** 検索バー。フォーカス中は右にキャンセルボタンを出し、戻る操作でも検索をやめる。 */
@Composable
fun SearchBar(
   searchText: String,
   onFocusChanged: (FocusState) -> Unit,
   onValueChanged: (String) -> Unit,
   onTrailIconClick: () -> Unit,
   onSearch: () -> Unit,
   onSearchCancel: () -> Unit,
) {
   val focusManager = LocalFocusManager.current
   val focusRequester = remember { FocusRequester() }
   // Starts false, so the cancel button is hidden and back is not intercepted until the field
   // gains focus.
   var isFocused by remember { mutableStateOf(false) }
   // Clears focus and cancels the search
   val cancelSearch: () -> Unit = {
      focusManager.clearFocus(false)
      onSearchCancel()
   }
   // Enabled only while focused; otherwise back presses fall through to other handlers.
   BackHandler(isFocused, cancelSearch)
   // IntrinsicSize.Max fixes the row height to its tallest child's intrinsic height, so the
   // button's fillMaxHeight matches the field instead of stretching.
   Row(Modifier.fillMaxWidth().height(IntrinsicSize.Max)) {
      // While focused, the end padding shrinks to make room for the cancel button
      SearchBar(
         Modifier.align(Alignment.CenterVertically).fillMaxWidth().weight(1f)
            .padding(12.dp, 6.dp, if (isFocused) 6.dp else 12.dp, 6.dp)
            .background(MaterialTheme.colors.secondaryVariant, RoundedCornerShape(12.dp))
            .focusRequester(focusRequester)
            .onFocusChanged { state ->
               isFocused = state.isFocused
               // Local state is set before the caller's callback, so padding and button visibility
               // follow focus whatever the caller does with it.
               onFocusChanged(state)
            },
         searchText,
         onValueChanged,
         onSearch,
         searchText.length > 0,
         onTrailIconClick
      )
      // The button keeps 6 dp of padding at its end, matching the field's reduced end padding
      // while focused.
      AnimatedVisibility(isFocused) {
         TextButton(
            onClick = remember(cancelSearch) { ClickActionWrapper(cancelSearch) },
            modifier = Modifier.align(Alignment.CenterVertically).padding(0.dp, 12.dp, 6.dp, 12.dp).fillMaxHeight(),
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
            contentPadding = PaddingValues(0.dp),
            content = SearchBarSingletons.cancelButtonContent
         )
      }
   }
}
