/*
 * Lists report kinds, from bugs and feature requests to kinds of objectionable content.
 */
package ai.gartetra.gartetra.domain.model

enum class ReportType {
    bug,
    feature_reaquest,
    spam,
    nudityOrSexualActivity,
    hateSpeechOrSymbols,
    falseInformation,
    justDontLike,
    bullyingOrHarassment,
    infringementOfCopyrightsOrPortraitRights,
}
