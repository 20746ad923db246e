/*
 * Two creation methods whose lowercase names, edit and like, are exactly what name() returns and
 * valueOf() accepts.
 */
package ai.gartetra.gartetra.domain.model

enum class CreationMethod {
    edit, like
}
