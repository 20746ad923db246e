/*
 * Carries an IOException through code that throws only unchecked exceptions.
 */
package stream;

import java.io.IOException;

public final class WrappedIoException extends RuntimeException {
    public final IOException ioCause;
    /**
     * ioCause cannot be reassigned, but this field can be changed after construction.
     */
    public IOException storedCause;

    public WrappedIoException(IOException cause) {
        super(cause);
        this.ioCause = cause;
        this.storedCause = cause;
    }
}
