/*
 * Pairs a buffered input and output with an owner.
 */
package stream;

import buffer.BufferedInput;
import buffer.BufferedOutput;
import socket.StreamSocket;

public final class CloseableSession extends StreamSocket.Streams {
    public final SessionOwner owner;

    public CloseableSession(BufferedInput input, BufferedOutput output, SessionOwner owner) {
        super(input, output);
        this.owner = owner;
    }

    @Override
    public final void close() {
        // Closing the session reports completion to the owner with (true, true, null) and does not
        // call the parent close.
        this.owner.complete(true, true, null);
    }
}
