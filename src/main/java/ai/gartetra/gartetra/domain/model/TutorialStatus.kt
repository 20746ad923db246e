/*
 * Holds three tutorial progress flags, all false by default.
 */
package ai.gartetra.gartetra.domain.model

data class TutorialStatus(
    val isOnBoard: Boolean = false,
    val isChatListTutorial: Boolean = false,
    val isChatTutorial: Boolean = false,
)
