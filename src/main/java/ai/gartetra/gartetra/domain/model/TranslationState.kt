/*
 * Enumerates three translation states: none, translating and translated.
 */
package ai.gartetra.gartetra.domain.model

enum class TranslationState {
    NONE, TRANSLATING, TRANSLATED
}
