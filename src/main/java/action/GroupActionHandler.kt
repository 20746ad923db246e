package action

import ai.gartetra.gartetra.domain.model.group.Group

/**
 * グループプロフィールのメニュー項目が選ばれたときの処理
 */
fun interface GroupActionHandler {
    /**
     * Receives the group whose profile menu item was chosen.
     */
    fun onAction(group: Group)
}
