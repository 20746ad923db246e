package app.viewer

/** AI データ一覧の種類 (経路 my_data / like_data の {type})。 */
enum class DataPageType {
    UserCreation,
    Liked,
    Comment,
}
