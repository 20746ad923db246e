/*
 * Two text helpers share one pattern. Each folds its arguments into a dirty bitmask, then either
 * skips or draws one g9_2.b text. Finally, each stores on the object from groupComposer.Y() a
 * lambda that calls the same function again with the resolved arguments. All work after the
 * opening goes through groupComposer, never the composer that was passed in.
 */
package app.linkify

import app.ui.scaffold.g9_2
import app.ui.scaffold.r1_2
import u5.h0_2

/**
 * Shows inputText's length against maxLength, so "hello" with maxLength 10 gives "5/10". Bits of
 * defaults mark omitted parameters: 1 modifier, 2 inputText, 4 minLength, 8 maxLength, 16
 * checkRange. Only modifier and checkRange get replacement values.
 */
fun CharCounterField(
    modifier: androidx.compose.ui.e_2?,
    inputText: String,
    minLength: Int,
    maxLength: Int,
    checkRange: Boolean,
    composer: c5.k,
    changed: Int,
    defaults: Int,
) {
    var dirty = changed
    val groupComposer = composer.q(-1869254432)
    // Collect per-parameter change flags; defaulted parameters count as static
    val modifierDefault = defaults and 1
    var currentModifier = modifier
    // Each parameter owns three bits of dirty: modifier 0xe, inputText 0x70, minLength 0x380,
    // maxLength 0x1c00 and checkRange 0xe000. A slot the caller already filled is kept as is.
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (groupComposer.H(modifier)) 4 else 2) or changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (groupComposer.H(inputText)) 32 else 16)
    }
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (groupComposer.i(minLength)) 256 else 128)
    }
    if ((defaults and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (groupComposer.i(maxLength)) 2048 else 1024)
    }
    val checkRangeDefault = defaults and 0x10
    var currentCheckRange = checkRange
    if (checkRangeDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (groupComposer.c(checkRange)) 16384 else 8192)
    }

    // With nothing reported changed, every slot gets its low bit: 2 + 16 + 128 + 1024 + 8192 =
    // 9362, the target. A changed inputText sets 32 instead of 16, and 32 lies outside 0xb6db, so
    // the text is drawn. A defaulted slot such as 0x30 masks down to 16 and still matches.
    if ((0xb6db and dirty) == 9362 && groupComposer.t()) {
        groupComposer.v()
    } else {
        // Defaults are resolved only on this path; when skipped, currentModifier and
        // currentCheckRange keep the values passed in.
        if (modifierDefault != 0) {
            currentModifier = androidx.compose.foundation.layout.f_2.i(
                androidx.compose.ui.e_2.a_2.b,
                12f,
                0f,
                0f,
                0f,
                14,
            )
        }
        if (checkRangeDefault != 0) {
            currentCheckRange = true
        }
        val text = inputText.length.toString() + "/" + maxLength
        val fontSize = c6.e_2.l(12)
        groupComposer.f(604487015)
        // Out-of-range lengths are shown in the error colour
        val color = if (!currentCheckRange || inputText.length in minLength..maxLength) {
            groupComposer.e(r1_2.a_5).i()
        } else {
            h0_2.g
        }
        groupComposer.U(false)
        // The first flag shifts modifier's bits 0xe up three into 0x70, its slot as the second
        // argument here; for example, 4 becomes 32.
        g9_2.b(
            text,
            currentModifier,
            color,
            fontSize,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            groupComposer,
            (dirty shl 3 and 0x70) or 0xc00,
            0,
            131056,
        )
    }

    // Register how to recompose this call
    val scope = groupComposer.Y()
    // defaults is forwarded unchanged, so the rerun resolves defaulted parameters again whatever
    // values were captured.
    if (scope != null) {
        val finalModifier = currentModifier
        val finalCheckRange = currentCheckRange
        scope.d = { nextComposer: c5.k, _: Int ->
            CharCounterField(
                finalModifier,
                inputText,
                minLength,
                maxLength,
                finalCheckRange,
                nextComposer,
                c5.j2_2.m(changed or 1),
                defaults,
            )
        }
    }
}

/**
 * Draws non-empty text with h0_2.g. For null or empty text, it draws an empty string only when
 * visibleWhenEmpty holds. Bits of defaults: 1 text, 2 visibleWhenEmpty (becomes true), 4 padding
 * (becomes 0f).
 */
fun HintText(
    text: String?,
    visibleWhenEmpty: Boolean,
    padding: Float,
    composer: c5.k,
    changed: Int,
    defaults: Int,
) {
    var dirty = changed
    val groupComposer = composer.q(-1972605028)
    // Collect per-parameter change flags; defaulted parameters count as static
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (groupComposer.H(text)) 4 else 2) or changed
    }
    val visibleDefault = defaults and 2
    if (visibleDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (groupComposer.c(visibleWhenEmpty)) 32 else 16)
    }
    val paddingDefault = defaults and 4
    if (paddingDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (groupComposer.h(padding)) 256 else 128)
    }
    var currentVisible = visibleWhenEmpty
    var currentPadding = padding

    // There are only three slots here, so nothing changed gives 2 + 16 + 128 = 146, tested under
    // mask 0x2db.
    if ((dirty and 0x2db) == 146 && groupComposer.t()) {
        groupComposer.v()
    } else {
        if (visibleDefault != 0) {
            currentVisible = true
        }
        if (paddingDefault != 0) {
            currentPadding = 0f
        }
        val modifier = androidx.compose.ui.e_2.a_2.b
        if (!text.isNullOrEmpty()) {
            groupComposer.f(-1019153780)
            val fontSize = c6.e_2.l(12)
            groupComposer.f(-1019153681)
            val color = if (text.isNotEmpty()) {
                h0_2.g
            } else {
                groupComposer.e(r1_2.a_5).i()
            }
            groupComposer.U(false)
            // The flag keeps text's own bits 0xe in place, because text is the first argument,
            // unlike CharCounterField's shift.
            g9_2.b(
                text,
                androidx.compose.foundation.layout.f_2.f(modifier, currentPadding, 4f),
                color,
                fontSize,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                groupComposer,
                (dirty and 0xe) or 0xc00,
                0,
                131056,
            )
            groupComposer.U(false)
        } else {
            groupComposer.f(-1019154062)
            // With visibleWhenEmpty false and text null or empty, nothing is drawn between this f
            // call and its U(false).
            if (currentVisible) {
                val fontSize = c6.e_2.l(12)
                val color = groupComposer.e(r1_2.a_5).i()
                // The placeholder passes a fixed 8f where the text branch passes currentPadding,
                // so padding never reaches it.
                g9_2.b(
                    "",
                    androidx.compose.foundation.layout.f_2.f(modifier, 8f, 4f),
                    color,
                    fontSize,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    groupComposer,
                    3126,
                    0,
                    131056,
                )
            }
            groupComposer.U(false)
        }
    }

    // Register how to recompose this call
    val scope = groupComposer.Y()
    if (scope != null) {
        val finalVisible = currentVisible
        val finalPadding = currentPadding
        scope.d = { nextComposer: c5.k, _: Int ->
            HintText(
                text,
                finalVisible,
                finalPadding,
                nextComposer,
                c5.j2_2.m(changed or 1),
                defaults,
            )
        }
    }
}
