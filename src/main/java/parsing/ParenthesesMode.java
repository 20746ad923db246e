/*
 * Lists three parenthesis policies, each defined by two flags.
 */
package parsing;

public enum ParenthesesMode {
    NO_ARGUMENTS(false, false),
    UNLESS_EMPTY(true, false),
    ALWAYS_PARENTHESIZED(true, true);

    /**
     * Only NO_ARGUMENTS has both flags false, and only ALWAYS_PARENTHESIZED sets forceParentheses.
     */
    public final boolean parenthesize;
    public final boolean forceParentheses;

    ParenthesesMode(boolean parenthesize, boolean forceParentheses) {
        this.parenthesize = parenthesize;
        this.forceParentheses = forceParentheses;
    }
}
