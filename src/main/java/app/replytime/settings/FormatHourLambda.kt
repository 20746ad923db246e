/*
 * Formats an Int with the pattern given at construction, via String.format.
 */
package app.replytime.settings

class FormatHourLambda(
    private val pattern: String
) : Function1<Int, String> {

    override fun invoke(p1: Int): String {
        return String.format(pattern, p1)
    }
}
