package app.privacy

import c5.h2_2
import c5.j2_2

// Calls loadNext whenever the last visible item is the last item of the list.
public fun LoadNextEffect(scrollState: j4.j0_2, loadNext: () -> Unit, `$composer`: c5.k, `$changed`: Int) {
   val composer: c5.m = `$composer`.q(577827228);
   var dirty: Int = if ((`$changed` and 14) == 0) (if (composer.H(scrollState)) 4 else 2) or `$changed` else `$changed`;
   if ((`$changed` and 112) == 0) {
      dirty = dirty or (if (composer.l(loadNext)) 32 else 16);
   }
   if ((dirty and 91) != 18 || !composer.t()) {
      composer.f(-1921336844);
      val invalid: Boolean = ((dirty and 14) == 4) or ((dirty and 112) == 32);
      var cached: Any? = composer.g();
      if (invalid || cached === c5.k.a_2.a) {
         val block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
            val lastVisibleIndex = v1.w_2.z { lk.w_2.c0(scrollState.i().b())?.index };
            h2.e_2.s(lastVisibleIndex) { index: Int? ->
               val lastIndex: Int = scrollState.i().a() - 1;
               if (index != null && index == lastIndex) {
                  loadNext();
               }
            };
         };
         cached = block;
         composer.A(cached);
      }

      val effect = cached as suspend kotlinx.coroutines.CoroutineScope.() -> Unit;
      composer.U(false);
      c5.p0_2.d(scrollState, effect, composer);
   } else {
      composer.v();
   }

   val endRestartGroup: h2_2? = composer.Y();
   if (endRestartGroup != null) {
      endRestartGroup.d = { nextComposer: c5.k, _: Int ->
         LoadNextEffect(scrollState, loadNext, nextComposer, j2_2.m(`$changed` or 1));
      };
   }
}
