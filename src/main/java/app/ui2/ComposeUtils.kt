/*
 * Standalone helpers with no shared state. They cancel a channel with a cause, walk ContextWrapper
 * chains to an Activity or Application, read string resources inside composition and find line
 * boundaries in text. Others derive a property name from an accessor name, swap the annotations
 * attribute in an attribute set and report missing serialized fields. The context walkers throw
 * IllegalStateException when the chain ends without a match.
 */
package app.ui2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.ui.platform.x0_2
import androidx.lifecycle.n0_2
import c5.Composer
import cn.l
import cn.m
import cn.z0_2
import `in`.x_2
import java.util.concurrent.CancellationException
import on.s0_2
import qn.u_2

/**
 * Turns cause into the exception given to channel.b: null stays null, a CancellationException is
 * passed as is, and any other throwable is wrapped, with the original kept as its cause.
 */
fun cancelChannel(channel: u_2<*>, cause: Throwable?) {
    var exception: CancellationException? = null
    if (cause != null) {
        exception = cause as? CancellationException
        if (exception == null) {
            exception = CancellationException("Channel was consumed, consumer had failed")
            exception.initCause(cause)
        }
    }
    channel.b(exception)
}

/**
 * Creates a Hilt view model factory for a back stack entry owner, or returns
 * `null` for any other owner.
 */
fun createHiltViewModelFactory(owner: n0_2, composer: Composer): kj.c_2? {
    composer.f(1770922558)
    var factory: kj.c_2? = null
    if (owner is androidx.navigation.NavBackStackEntry) {
        var context = composer.e(x0_2.b_4) as Context
        // Follows baseContext links until an Activity appears; meeting any context that is not a
        // ContextWrapper first throws, so a chain with no Activity always ends in the exception.
        while (true) {
            if (context !is ContextWrapper) {
                throw IllegalStateException(
                    "Expected an activity context for creating a HiltViewModelFactory for a " +
                            "NavBackStackEntry but instead found: $context"
                )
            }
            if (context is Activity) {
                owner.a()
                factory = kj.c_2.c(context, owner.v)
                break
            }
            context = context.baseContext
        }
    }
    composer.E()
    return factory
}

/**
 * Given a start Int, find the index of the next line end, or end of text, from a string.
 */
fun indexOfLineEnd(start: Int, text: String): Int {
    // Returns the index of the '\n' itself: for "ab\ncd" from 0 the result is 2. A start at or
    // past the end returns text.length.
    for (i in start until text.length) {
        if (text[i] == '\n') {
            return i
        }
    }
    return text.length
}

/**
 * Given a start Int, find the index of the previous line start, or start of text, from a string.
 */
fun indexOfLineStart(start: Int, text: String): Int {
    // Tests the character before i, so the result is the index just after a '\n': for "ab\ncd"
    // from 4 it returns 3. A start of 0 returns 0, and start must not exceed text.length.
    for (i in start downTo 1) {
        if (text[i - 1] == '\n') {
            return i
        }
    }
    return 0
}

/**
 * Follows baseContext links from this context; a non-wrapper context, including a null base, ends
 * the loop and leads to the throw.
 */
fun Context.findApplication(): Application {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Application) {
            return context
        }
        context = context.baseContext
    }
    throw IllegalStateException("Could not find an Application in the given context: $this")
}

/**
 * Given an accessor method name, calculate its property name.
 */
fun propertyNameFromMethod(methodName: lm.f_2, prefix: String, addPrefix: String?, defaults: Int): lm.f_2? {
    // Bit 4 keeps the default of stripping the prefix, bit 8 drops the added prefix
    val removePrefix = (defaults and 4) != 0
    val newPrefix = if ((defaults and 8) != 0) null else addPrefix
    if (!methodName.b) {
        val identifier = methodName.i()
        if (mn.n.U(identifier, prefix, false) && identifier.length != prefix.length) {
            val nextChar = identifier[prefix.length]
            // '{' follows 'z', so this passes only when the character at prefix.length is outside
            // 'a'..'z'; a lowercase letter there makes the function return null.
            if ('a' > nextChar || nextChar >= '{') {
                // An added prefix takes precedence over removePrefix and does no case change.
                if (newPrefix != null) {
                    return lm.f_2.m(newPrefix + mn.r_2.l0(prefix, identifier))
                }
                if (!removePrefix) {
                    return methodName
                }
                var strippedName = mn.r_2.l0(prefix, identifier)
                if (strippedName.length != 0 && v1.w_2.q(strippedName, 0)) {
                    if (strippedName.length != 1 && v1.w_2.q(strippedName, 1)) {
                        // Lower-case the leading capitals, all but the last one before a non-capital
                        var firstNotUpper: Int? = null
                        for (index in 0 until strippedName.length) {
                            if (!v1.w_2.q(strippedName, index)) {
                                firstNotUpper = index
                                break
                            }
                        }
                        if (firstNotUpper != null) {
                            // firstNotUpper is at least 2 because indices 0 and 1 passed the
                            // check, so end is at least 1. With firstNotUpper 3, characters 0 and
                            // 1 go through v1.w_2.C and characters from 2 on keep their case.
                            val end = firstNotUpper - 1
                            strippedName = v1.w_2.C(strippedName.substring(0, end)) + strippedName.substring(end)
                        } else {
                            strippedName = v1.w_2.C(strippedName)
                        }
                    } else if (strippedName.length != 0) {
                        val first = strippedName[0]
                        // '[' follows 'Z', so only the ASCII capitals A to Z are lowered here.
                        if ('A' <= first && first < '[') {
                            strippedName = Character.toLowerCase(first).toString() + strippedName.substring(1)
                        }
                    }
                }
                if (lm.f_2.n(strippedName)) {
                    return lm.f_2.m(strippedName)
                }
            }
        }
    }
    return null
}

/**
 * Replaces the annotations attribute of these attributes with one holding [annotations].
 */
fun z0_2.plusElements(annotations: ol.h_2): z0_2 {
    var result = this
    if (m.a(result) == annotations) return result

    // Drop the current annotations attribute, if any
    val existing = result.h().get(m.b.b) as l?
    if (existing != null) {
        val withoutExisting: z0_2
        if (!result.isEmpty()) {
            val kept = ArrayList<cn.x0_2<*>>()
            // Keeps every element except the existing attribute; a new set is built only if the
            // filtered size differs from result.a.h(), otherwise the same instance is reused.
            for (element in result.a) {
                if (element != existing) {
                    kept.add(element)
                }
            }
            withoutExisting = if (kept.size != result.a.h()) z0_2.a_2.a(kept) else result
        } else {
            withoutExisting = result
        }
        result = withoutExisting
    }

    // With no annotations, the result keeps the old attribute removed and gains nothing.
    if (!annotations.iterator().hasNext() && annotations.isEmpty()) {
        return result
    }

    val attribute = l(annotations)
    val kClass = attribute.b()
    val companion = z0_2.b
    val id = companion.b(companion.a, kClass, x_2(companion))
    // The new attribute is added only when no entry is found at id. An empty set becomes a
    // one-element set, and otherwise the attribute is appended to the current elements.
    if (result.a.get(id) == null) {
        result = if (result.isEmpty()) {
            z0_2(s0_2.k(attribute))
        } else {
            z0_2.a_2.a(lk.w_2.i0(lk.w_2.u0(result), attribute))
        }
    }
    return result
}

/**
 * Reads the Context from composition; getString throws Resources.NotFoundException for an unknown
 * id, and the Args variant formats the string with args.
 */
fun getStringResource(id: Int, composer: Composer): String {
    composer.e(x0_2.a_5)
    val context = composer.e(x0_2.b_4) as Context
    return context.resources.getString(id)
}

fun getStringResourceWithArgs(id: Int, args: Array<out Any?>, composer: Composer): String {
    composer.e(x0_2.a_5)
    val context = composer.e(x0_2.b_4) as Context
    return context.resources.getString(id, *args)
}

fun throwMissingFields(seen0: Int, expectedSeen0: Int, descriptor: do_.e_2) {
    val missingFields = ArrayList<String>()
    // Bits required but not seen mark the missing fields
    var missingBits = seen0.inv() and expectedSeen0
    // Shifts right without sign for 32 steps, so each set bit i names descriptor element i.
    // Example: seen0 0b01 and expected 0b11 give missing bits 0b10, so only element 1 is listed.
    for (i in 0 until 32) {
        if ((missingBits and 1) != 0) {
            missingFields.add(descriptor.k(i))
        }
        missingBits = missingBits ushr 1
    }
    val serialName = descriptor.g()
    // One missing field gets a singular message and several get a plural one; either way the
    // function ends by throwing.
    val message = if (missingFields.size == 1) {
        "Field '${missingFields[0]}' is required for type with serial name '$serialName', but it was missing"
    } else {
        "Fields $missingFields are required for type with serial name '$serialName', but they were missing"
    }
    throw bo.c_2(missingFields, message, null)
}

/**
 * Builds attributes holding only [annotations], or the empty attributes when there are none.
 */
fun createSet(annotations: ol.h_2): z0_2 =
    if (annotations.isEmpty()) z0_2.c else z0_2.a_2.a(s0_2.k(l(annotations)))
