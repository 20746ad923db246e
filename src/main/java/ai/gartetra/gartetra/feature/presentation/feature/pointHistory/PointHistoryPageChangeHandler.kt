/*
 * Adapts a PointHistoryViewModel to an (Int) -> Unit callback that forwards each page index to
 * changePageTo.
 */
package ai.gartetra.gartetra.feature.presentation.feature.pointHistory

/**
 * 指定したページの変更ハンドラクラスです。
 */
class PointHistoryPageChangeHandler(
    private val receiver: PointHistoryViewModel
) : (Int) -> Unit {
    override fun invoke(itemIndex: Int) {
        receiver.changePageTo(itemIndex)
    }
}
