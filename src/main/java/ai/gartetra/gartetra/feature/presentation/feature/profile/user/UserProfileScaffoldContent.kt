/*
 * Renders the profile body inside the scaffold's inner padding, inside a Box layout node. invoke
 * first works out the dirty flags from i and innerPadding, and it may skip all drawing. Otherwise
 * it sets up the Box and then reads viewModel.state.value for user, isProgress and
 * relationshipTargetUser. The profile list and the bottom bar are each drawn only when their user
 * field is non-null. The call that receives isProgress runs in every non-skipped pass.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import android.content.Context
import c5.a3_2
import c5.j2_2
import c5.y3_2
import i4.f1_2
import kotlin.jvm.functions.Function3
import userprofile.DismissUserDialogAction
import ui.dialog.ToggleBlockAction
import userprofile.UserProfileLazyColumn

/**
 * Holds everything the profile list and bottom bar need: scaffold state, view model, context,
 * NavController and activity. It is invoked with the inner padding, a composer and an int of
 * flags.
 */
class UserProfileScaffoldContent(
    private val scaffoldState: y4.o,
    private val viewModel: UserProfileViewModel,
    private val context: Context,
    private val navController: androidx.navigation.NavController,
    private val activity: MainActivity
): Function3<f1_2, c5.k, Int, Unit>
{
    override fun invoke(
        innerPadding: f1_2,
        composer: c5.k,
        i: Int
    ) {
        var dirty = i
        // The flags are set only when bits 1 to 3 of i are clear. For example, i = 0 gives dirty =
        // 4 when composer.H(innerPadding) is true, and 2 when it is false.
        if ((i and 0xe) == 0) {
            dirty = dirty or if (composer.H(innerPadding)) 4 else 2
        }

        // Only some dirty values reach the composer.t() check. For example, i = 16 with H false
        // gives dirty = 18, and 18 and 0x5b is 18, so composer.v() may run and drawing is skipped.
        // With i = 0, dirty is 2 or 4, and the else branch always runs.
        if ((dirty and 0x5b) == 18 && composer.t()) {
            composer.v()
        } else {
            val companion = androidx.compose.ui.e_2.a_2.b
            val boxModifier = y4.k.a(
                androidx.compose.foundation.layout.g_2.d(companion, 1.0f),
                scaffoldState
            )

            composer.f(733328855)
            val measurePolicy = i4.h_2.c(o5.a_2.a_3.a, false, composer)
            composer.f(-1323940314)
            val compoundKeyHash = composer.B()
            val localMap = composer.x()
            val constructor = j6.e_2.a_2.b_4
            val skippableUpdate = h6.x_2.a(boxModifier)
            // The node setup below runs only when composer.u() is a c5.d_2. Any other value ends
            // in a thrown NullPointerException.
            if (composer.u() !is c5.d_2) {
                j2_2.h()
                throw NullPointerException()
            }

            // Creates or reuses the Box layout node and applies its policy, locals and key hash.
            composer.s()
            if (composer.n()) {
                composer.I(constructor)
            } else {
                composer.y()
            }
            y3_2.b(composer, measurePolicy, j6.e_2.a_2.g_4)
            y3_2.b(composer, localMap, j6.e_2.a_2.f_4)
            val setCompositeKeyHash = j6.e_2.a_2.j
            // The key hash is applied on the path where composer.n() is true, or when composer.g()
            // differs from the hash read earlier.
            if (composer.n() || composer.g() != compoundKeyHash) {
                h.g_2.a(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
            }
            h.h_2.b(0, skippableUpdate, a3_2(composer), composer, 2058660585)

            val boxScope = androidx.compose.foundation.layout.c_2.a
            val loadedUser = viewModel.state.value.user
            composer.f(1914921652)
            // The profile list is built only when a user is loaded. A null user leaves the Box
            // with just the isProgress call and, possibly, the bottom bar. The conditional is
            // bracketed by composer.f(1914921652) and composer.E().
            if (loadedUser != null) {
                j4.a_2.a(
                    androidx.compose.foundation.layout.g_2.d(
                        androidx.compose.foundation.layout.f_2.g(companion, 12, 0.0f, 2),
                        1.0f
                    ),
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    false,
                    UserProfileLazyColumn(innerPadding, loadedUser, context, navController, viewModel, activity),
                    composer,
                    6,
                    254
                )
            }
            composer.E()

            val state = viewModel.state
            // Receives the current isProgress together with scaffoldState, and is aligned in the
            // Box through boxScope.c.
            y4.f_2.a(
                state.value.isProgress,
                scaffoldState,
                boxScope.c(companion, o5.a_2.a_3.b),
                0L,
                g.a_2.s,
                false,
                composer,
                64,
                40
            )

            val user = state.value.relationshipTargetUser
            composer.f(1662497124)
            // Both the dismiss and block actions are built from this same relationshipTargetUser,
            // so the block toggle acts on the user the bar shows.
            if (user != null) {
                UserProfileBottomBar(
                    user,
                    DismissUserDialogAction(viewModel),
                    ToggleBlockAction(user, viewModel),
                    composer,
                    8
                )
            }
            h.i_2.c(composer)
        }
    }
}
