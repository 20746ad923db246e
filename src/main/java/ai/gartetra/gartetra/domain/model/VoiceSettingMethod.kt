/*
 * Lists four voice setting methods; the constants are lowercase, so name() returns lowercase text.
 */
package ai.gartetra.gartetra.domain.model

enum class VoiceSettingMethod {
    record,
    upload,
    repeat,
    follow,
}
