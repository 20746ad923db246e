/*
 * Holds static string-building shortcuts, one of which first tags a Timber Forest.
 */
package ai.gartetra.gartetra.data.api.client;

public final class StringHelpers {
    public static String tagAndConcat(timber.log.Timber.Forest target, String argument, String prefix, String suffix) {
        // The tag argument goes to Timber only and does not appear in the returned text.
        target.tag(argument);
        return new StringBuilder(prefix).append(suffix).toString();
    }

    public static String appendLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * Joins the parts in order. For example, ("a", "b", "c") holds "abc", and no parts give an
     * empty builder.
     */
    public static StringBuilder builder(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /**
     * Writes the boolean as "true" or "false". For example, (builder "ok=", true, ";") returns
     * "ok=true;".
     */
    public static String appendBooleanAndBuild(StringBuilder builder, boolean value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
