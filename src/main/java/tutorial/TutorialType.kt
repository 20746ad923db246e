package tutorial

/** チュートリアルを出す画面。 */
enum class TutorialType { CHATLIST, CHAT }
