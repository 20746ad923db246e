/*
 * Two account languages. Their lowercase names, ja and en, are exactly what name() returns and
 * valueOf() accepts.
 */
package ai.gartetra.gartetra.domain.model

enum class AccountLanguage {
    ja, en
}
