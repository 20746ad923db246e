/*
 * Defines stateless singleton content objects and top-level fields that wrap them. Each label
 * object resolves one string resource through x1.h_2.h and passes it to g9_2.b. The labels differ
 * in the resource, the third argument and the trailing integers. The three image-slot objects take
 * a pa.u_2 scope and a pa.c_2.b_2.c_3 value: two emit LoadingRow and one emits nothing. Every
 * object first checks the changed flags against a mask and may call composer.v() instead of its
 * body.
 */
package app.chat.ui

import ai.gartetra.gartetra.R
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.functions.Function4
import app.ui.scaffold.g9_2
import app.theme.AppColors
import app.ui.components.LoadingRow

/**
 * Each field wraps one object below through k5.a_2, with its own fixed integer and false. The
 * field is initialised once, so every reader gets the same wrapped value around the same
 * singleton.
 */
@JvmField
val yesButtonLabelLambda = k5.a_2(1601602658, YesButtonLabel, false)

@JvmField
val cancelButtonLabelLambda = k5.a_2(791941476, CancelButtonLabel, false)

@JvmField
val confirmationTitleLambda = k5.a_2(1554503656, ConfirmationTitle, false)

@JvmField
val retractEditConfirmTextLambda = k5.a_2(1149673065, RetractEditConfirmText, false)

@JvmField
val copyTextMenuItemLabelLambda = k5.a_2(-1939756916, CopyTextMenuItemLabel, false)

@JvmField
val cancelMenuItemLabelLambda = k5.a_2(1935091435, CancelMenuItemLabel, false)

@JvmField
val imageLoadingContentLambda = k5.a_2(-603095487, ImageLoadingContent, false)

@JvmField
val otherImageLoadingContentLambda = k5.a_2(-958113026, OtherImageLoadingContent, false)

@JvmField
val emptyImageContentLambda = k5.a_2(1963013852, EmptyImageContent, false)

object YesButtonLabel : Function3<i4.n1_2, c5.k, Int, Unit> {
    override fun invoke(textButtonScope: i4.n1_2, composer: c5.k, changed: Int) {
        // The body is replaced by composer.v() only when changed masked with 0x51 gives 16 and
        // composer.t() is true. For example, changed = 16 gives 16 and defers to t(), while
        // changed = 17 gives 17 and always draws the label.
        if ((changed and 0x51) == 16 && composer.t()) {
            composer.v()
        } else {
            // Passes u5.h0_2.g as the third argument. The other labels here pass 0L,
            // AppColors.cancelTextColor or a value read from the composer.
            g9_2.b(
                x1.h_2.h(R.string.Yes, composer), null, u5.h0_2.g, 0L, null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066
            )
        }
    }
}

object CancelButtonLabel : Function3<i4.n1_2, c5.k, Int, Unit> {
    override fun invoke(textButtonScope: i4.n1_2, composer: c5.k, changed: Int) {
        if ((changed and 0x51) == 16 && composer.t()) {
            composer.v()
        } else {
            // Uses the same string resource as CancelMenuItemLabel, but a fixed
            // AppColors.cancelTextColor as the third argument instead of a value read from the
            // composer.
            g9_2.b(
                x1.h_2.h(R.string.Cancel, composer), null, AppColors.cancelTextColor, 0L, null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
            )
        }
    }
}

object ConfirmationTitle : Function2<c5.k, Int, Unit> {
    override fun invoke(composer: c5.k, changed: Int) {
        // The two-argument form compares changed masked with 0xb against 2. For example, changed =
        // 2 and changed = 6 both give 2 and defer to composer.t(), while changed = 3 gives 3 and
        // always draws the title.
        if ((changed and 0xb) == 2 && composer.t()) {
            composer.v()
        } else {
            g9_2.b(
                x1.h_2.h(R.string.Confirmation, composer), null, 0L, 0L, null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )
        }
    }
}

object RetractEditConfirmText : Function2<c5.k, Int, Unit> {
    override fun invoke(composer: c5.k, changed: Int) {
        if ((changed and 0xb) == 2 && composer.t()) {
            composer.v()
        } else {
            // Same call shape as ConfirmationTitle; only the string resource differs.
            g9_2.b(
                x1.h_2.h(R.string.chat_confirm_to_retract_edit, composer), null, 0L, 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )
        }
    }
}

object CopyTextMenuItemLabel : Function3<i4.n1_2, c5.k, Int, Unit> {
    override fun invoke(menuItemScope: i4.n1_2, composer: c5.k, changed: Int) {
        if ((changed and 0x51) == 16 && composer.t()) {
            composer.v()
        } else {
            // The third argument is read through composer.e(t4.r1_2.a_5) on every run of the body.
            // The cast requires that value to be a t4.q1_2, otherwise it throws
            // ClassCastException.
            g9_2.b(
                x1.h_2.h(R.string.copy_text, composer), null, (composer.e(t4.r1_2.a_5) as t4.q1_2).h(), 0L,
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
            )
        }
    }
}

object CancelMenuItemLabel : Function3<i4.n1_2, c5.k, Int, Unit> {
    override fun invoke(menuItemScope: i4.n1_2, composer: c5.k, changed: Int) {
        if ((changed and 0x51) == 16 && composer.t()) {
            composer.v()
        } else {
            // Same lookup and cast as CopyTextMenuItemLabel, with the Cancel string instead.
            g9_2.b(
                x1.h_2.h(R.string.Cancel, composer), null, (composer.e(t4.r1_2.a_5) as t4.q1_2).h(), 0L,
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
            )
        }
    }
}

object ImageLoadingContent : Function4<pa.u_2, pa.c_2.b_2.c_3, c5.k, Int, Unit> {
    override fun invoke(imageScope: pa.u_2, state: pa.c_2.b_2.c_3, composer: c5.k, changed: Int) {
        // Compares changed masked with 0x281 against 128. For example, changed = 128 defers to
        // composer.t(), while changed = 129 gives 129 and always emits LoadingRow.
        if ((changed and 0x281) == 128 && composer.t()) {
            composer.v()
        } else {
            LoadingRow(null, 0L, false, composer, 0, 7)
        }
    }
}

object OtherImageLoadingContent : Function4<pa.u_2, pa.c_2.b_2.c_3, c5.k, Int, Unit> {
    override fun invoke(imageScope: pa.u_2, state: pa.c_2.b_2.c_3, composer: c5.k, changed: Int) {
        // The body matches ImageLoadingContent line for line, so the two wrapped fields render the
        // same loading row.
        if ((changed and 0x281) == 128 && composer.t()) {
            composer.v()
        } else {
            LoadingRow(null, 0L, false, composer, 0, 7)
        }
    }
}

// Image slot that draws nothing
object EmptyImageContent : Function4<pa.u_2, pa.c_2.b_2.c_3, c5.k, Int, Unit> {
    /**
     * Has no else branch: apart from composer.v() in the masked case, the call returns without
     * further composer calls.
     */
    override fun invoke(imageScope: pa.u_2, state: pa.c_2.b_2.c_3, composer: c5.k, changed: Int) {
        if ((changed and 0x281) == 128 && composer.t()) {
            composer.v()
        }
    }
}
