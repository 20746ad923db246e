/*
 * Each call returns whatever Random the RandomThreadLocal's get yields.
 */
package app.random

import java.util.Random

class ThreadLocalRandomProvider : RandomProvider() {
    val randoms = RandomThreadLocal()

    override fun currentRandom(): Random = randoms.get()
}
