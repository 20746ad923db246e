/*
 * Stores a lifecycle owner and an observer at construction; b hands that same observer to owner.c.
 */
package app.privacy;

public final class ObserverBinding implements c5.m0_2 {
    public final androidx.lifecycle.i_2 owner;
    public final androidx.lifecycle.n observer;
    public ObserverBinding(androidx.lifecycle.i_2 owner, androidx.lifecycle.n observer) { this.owner = owner; this.observer = observer; }
    @Override
    public final void b() {
        androidx.lifecycle.n observer = this.observer;
        owner.c(observer);
    }
}
