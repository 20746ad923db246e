/*
 * Generic one-value wrapper whose data-class equality and hash depend only on the wrapped value.
 */
package ai.gartetra.gartetra.domain.model.ai

data class RecsysId<T>(
    val value: T,
)
