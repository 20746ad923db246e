/*
 * Exposes a Lock, a ReentrantLock by default, through acquire and release; subclasses cannot
 * override release.
 */
package app.lock

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockWrapper(val lock: Lock = ReentrantLock()) : Lockable {

    override fun acquire() {
        lock.lock();
    }

    final override fun release() {
        lock.unlock();
    }
}
