/*
 * A Format subtype that adds nothing and passes target and listener straight to Format's
 * constructor.
 */
package app.meta;

public final class Alias extends Format {
    public Alias(FormatConfig target, androidx.datastore.preferences.protobuf.m listener) {
        super(target, listener);
    }
}
