package app.privacy

import ai.gartetra.gartetra.domain.model.ListModel

/** 一覧を criteriaDate の新しい順に並べる (BaseViewModel.mergeModels が最初の取得分に使う)。 */
class DateReverseComparator : Comparator<ListModel> {
    override fun compare(a: ListModel, b: ListModel): Int = b.criteriaDate.compareTo(a.criteriaDate)
}

/** 一覧を criteriaDate の新しい順に並べる (BaseViewModel.mergeModels が追加分をまとめた後に使う)。 */
class DateDescComparator : Comparator<ListModel> {
    override fun compare(a: ListModel, b: ListModel): Int = b.criteriaDate.compareTo(a.criteriaDate)
}
