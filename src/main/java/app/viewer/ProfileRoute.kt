package app.viewer

/**
 * グループプロフィール画面で開いているメニュー (ルート、メンバー、削除、返信時間、メンバー追加、グループ削除)。
 */
enum class ProfileRoute {
    ROOT, MEMBER, DELETE, REPLY_TIME, ADD_MEMBERS, DELETE_GROUP
}
