package app.privacy

import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.v1_2
import c5.a3_2
import c5.h2_2
import c5.j2_2
import c5.n1_2
import c5.x3_2
import c5.y3_2
import i4.g1_2
import i4.m1_2
import i4.o1_2
import app.ui.scaffold.l1_2
import app.ui.scaffold.q1_2
import app.ui.scaffold.r1_2

public fun SearchBar(
   searchText: String,
   onFocusChanged: (s5.w_2) -> Unit,
   onValueChanged: (String) -> Unit,
   onTrailIconClick: () -> Unit,
   onSearch: () -> Unit,
   onSearchCancel: () -> Unit,
   `$composer`: c5.k,
   `$changed`: Int
) {
   var dirty: Int = `$changed`;
   val composer: c5.m = `$composer`.q(-959118194);
   if ((`$changed` and 14) == 0) {
      dirty = (if (composer.H(searchText)) 4 else 2) or `$changed`;
   }

   if ((`$changed` and 112) == 0) {
      dirty = dirty or (if (composer.l(onFocusChanged)) 32 else 16);
   }

   if ((`$changed` and 896) == 0) {
      dirty = dirty or (if (composer.l(onValueChanged)) 256 else 128);
   }

   if ((`$changed` and 7168) == 0) {
      dirty = dirty or (if (composer.l(onTrailIconClick)) 2048 else 1024);
   }

   if ((57344 and `$changed`) == 0) {
      dirty = dirty or (if (composer.l(onSearch)) 16384 else 8192);
   }

   if ((`$changed` and 458752) == 0) {
      dirty = dirty or (if (composer.l(onSearchCancel)) 131072 else 65536);
   }

   if ((374491 and dirty) != 74898 || !composer.t()) {
      val focusManager: s5.i_2 = composer.e(v1_2.f_4) as s5.i_2;
      composer.f(1702188634);
      var cached: Any? = composer.g();
      val empty = c5.k.a_2.a;
      if (cached === empty) {
         cached = s5.r_2();
         composer.A(cached);
      }

      val focusState: s5.r_2 = cached as s5.r_2;
      composer.U(false);
      composer.f(1702188685);
      var cachedFocused: Any? = composer.g();
      if (cachedFocused === empty) {
         cachedFocused = v1.w_2.s(false, x3_2.a);
         composer.A(cachedFocused);
      }

      val isFocused = cachedFocused as n1_2<Boolean>;
      composer.U(false);
      // Clears focus and cancels the search
      val cancelSearch: () -> Unit = {
         focusManager.n(false);
         onSearchCancel();
      };
      m3.e_2.a(isFocused.value, cancelSearch, composer, 0, 0);
      val baseModifier: Modifier.Companion = Modifier;
      val rowModifier: Modifier = androidx.compose.foundation.layout.e_2.a(androidx.compose.foundation.layout.g_2.f(baseModifier, 1.0F), i4.v0_2.Max);
      composer.f(693286680);
      val maybeCachedBoxMeasurePolicy: h6.h0_2 = m1_2.a(i4.d_2.a, o5.a_2.a_3.j, composer);
      composer.f(-1323940314);
      val compositeKeyHash: Int = composer.P;
      val localMap: c5.a2_2 = composer.P();
      val nodeFactory = j6.e_2.a_2.b_4;
      val materializer: k5.a_2 = h6.x_2.a(rowModifier);
      if (!(composer.a is c5.d_2<*>)) {
         j2_2.h();
      } else {
         composer.s();
         if (composer.O) {
            composer.I(nodeFactory);
         } else {
            composer.y();
         }

         y3_2.b(composer, maybeCachedBoxMeasurePolicy, j6.e_2.a_2.g_4);
         y3_2.b(composer, localMap, j6.e_2.a_2.f_4);
         val setCompositeKeyHash = j6.e_2.a_2.j;
         if (composer.O || composer.g() != compositeKeyHash) {
            f.i_2.b(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
         }

         f.j_2.b(0, materializer, a3_2(composer), composer, 2058660585);
         val rowScope: o1_2 = o1_2.a;
         val fieldModifier: Modifier = rowScope.b(androidx.compose.foundation.layout.g_2.f(rowScope.a(baseModifier, o5.a_2.a_3.k), 1.0F), 1.0F, false);
         val largeInset = 12f;
         val smallInset = 6f;
         // While focused, the end padding shrinks to make room for the cancel button
         val focusedModifier: Modifier = androidx.compose.ui.focus.b_2.a(
            androidx.compose.foundation.c_2.b(
               androidx.compose.foundation.layout.f_2.h(fieldModifier, largeInset, smallInset, if (isFocused.value) smallInset else largeInset, smallInset),
               (composer.e(r1_2.a_5) as q1_2).d(),
               p4.h_2.a(largeInset)
            ),
            focusState
         );
         composer.f(-1229876275);
         val focusCallbackInvalid: Boolean = (dirty and 112) == 32;
         var cachedFocusCallback: Any? = composer.g();
         if (focusCallbackInvalid || cachedFocusCallback === empty) {
            cachedFocusCallback = { state: s5.w_2 ->
               isFocused.value = state.b();
               onFocusChanged(state);
            };
            composer.A(cachedFocusCallback);
         }

         val focusCallback = cachedFocusCallback as (s5.w_2) -> Unit;
         composer.U(false);
         SearchTextField(
            androidx.compose.ui.focus.a_2.a(focusedModifier, focusCallback),
            searchText,
            onValueChanged,
            onSearch,
            searchText.length > 0,
            onTrailIconClick,
            composer,
            ((dirty shl 3) and 112) or (dirty and 896) or ((dirty shr 3) and 7168) or ((dirty shl 6) and 458752),
            0
         );
         androidx.compose.animation.a_2.c(
            rowScope,
            isFocused.value,
            null,
            null,
            null,
            null,
            k5.b_2.b(composer, -1525323310, { _: c4.t_2, contentComposer: c5.k, _: Int ->
               contentComposer.f(986146196);
               val onCancel: () -> Unit = cancelSearch;
               val cancelChanged: Boolean = contentComposer.l(onCancel);
               var cachedClick: Any? = contentComposer.g();
               if (cancelChanged || cachedClick === c5.k.a_2.a) {
                  cachedClick = ClickActionWrapper(onCancel);
                  contentComposer.A(cachedClick);
               }

               val onClick = cachedClick as () -> Unit;
               contentComposer.E();
               val element = VerticalAlignElement(o5.a_2.a_3.k);
               val verticalInset = 12f;
               val buttonModifier: Modifier = androidx.compose.foundation.layout.g_2.c(
                  androidx.compose.foundation.layout.f_2.i(element, 0.0F, verticalInset, 6f, verticalInset, 1),
                  1.0F
               );
               val noInset = 0f;
               t4.n1_2.a(
                  onClick,
                  buttonModifier,
                  false,
                  null,
                  l1_2.b(noInset, 0.0F, 0.0F, 0.0F, 0.0F, contentComposer, 30),
                  null,
                  null,
                  null,
                  g1_2(noInset, noInset, noInset, noInset),
                  SearchBarSingletons.cancelButtonContent,
                  contentComposer,
                  905969664,
                  236
               );
            }),
            composer,
            1572870,
            30
         );
         com.google.android.gms.internal.ads.g_2.c(composer, false, true, false, false);
      }
   } else {
      composer.v();
   }

   val endRestartGroup: h2_2? = composer.Y();
   if (endRestartGroup != null) {
      endRestartGroup.d = { nextComposer: c5.k, _: Int ->
         SearchBar(
            searchText, onFocusChanged, onValueChanged, onTrailIconClick, onSearch, onSearchCancel, nextComposer, j2_2.m(`$changed` or 1)
         );
      };
   }
}
