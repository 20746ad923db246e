package app.viewer

/** AI データ一覧の種類 (経路 my_data / like_data の {type})。 */
sealed class DataPageType {
    object UserCreation : DataPageType()
    object Liked : DataPageType()
    object Comment : DataPageType()

    companion object {
        /** 経路の {type} から。アクティビティ画面の「あなたのデータ」は "USER" を渡す。 */
        fun valueOf(type: String): DataPageType = when (type) {
            "USER", "UserCreation" -> UserCreation
            "LIKE", "Liked" -> Liked
            "COMMENT", "Comment" -> Comment
            else -> throw IllegalArgumentException("No DataPageType $type")
        }
    }
}
