/*
 * Three official account kinds whose lowercase names, general, bug_report and feature_request, are
 * exactly what name() returns.
 */
package ai.gartetra.gartetra.domain.model

enum class OfficialAccountType {
    general, bug_report, feature_request
}
