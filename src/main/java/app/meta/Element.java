/*
 * An abstract base type; its Companion returns ElementCodec.INSTANCE as the serializer, and Label
 * extends it.
 */
package app.meta;

public abstract class Element {
    public static final class ElementSerializers {
        public final bo.b_2<Element> serializer() {
            return ElementCodec.INSTANCE;
        }
    }

    public static final Element.ElementSerializers Companion = new Element.ElementSerializers();
}
