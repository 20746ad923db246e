/*
 * An abstract Element whose toString returns describe(). Subclasses supply isEnabled and describe,
 * and Companion returns LabelCodec.INSTANCE as the serializer.
 */
package app.meta;

public abstract class Label extends Element {
    public abstract boolean isEnabled();

    public abstract String describe();

    @Override
    public String toString() {
        return this.describe();
    }

    public static final class LabelSerializers {
        public final bo.b_2<Label> serializer() {
            return LabelCodec.INSTANCE;
        }
    }

    public static final Label.LabelSerializers Companion = new Label.LabelSerializers();
}
