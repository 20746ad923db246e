/*
 * Draws one v0_2.a row per search query, passing its text, a click handler kept across calls
 * through the composer, and a delete action built for that query.
 */
package app.home.featured

import ai.gartetra.gartetra.domain.model.search.SearchQuery
import ai.gartetra.gartetra.feature_new.home.SearchQueryChangeHandler
import ai.gartetra.gartetra.feature_new.home.SearchQuerySubmitAction
import c5.k
import app.privacy.v0_2
import j4.b_2
import kotlin.jvm.internal.Lambda

class SearchQueryItems(
    val queries: List<SearchQuery>,
    val onQueryClick: (String) -> Unit,
    val onQueryDelete: (String) -> Unit
) : Lambda<Unit>(4), (b_2, Int, k, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(itemScope: b_2, index: Int, composer: k, changed: Int) {
        // Adds the change bits for the item scope and index, then skips when nothing changed.
        val dirty = if ((changed and 0xe) == 0) {
            (if (composer.H(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        // Uses the same bit test as FeaturedAiItems: only a masked value of 146 lets composer.t()
        // decide, and every other value draws the row.
        if (((if ((changed and 0x70) == 0) dirty or (if (composer.i(index)) 32 else 16) else dirty) and 0x2db) == 146 &&
            composer.t()
        ) {
            composer.v()
        } else {
            val query = queries[index]
            val text = query.text
            // Pairs with composer.E below; the handler is read and stored between the two calls.
            composer.f(618236026)
            val onQueryClick = this.onQueryClick
            // Keeps the remembered click handler while onQueryClick stays the same.
            val clickChanged = composer.l(onQueryClick)
            var remembered = composer.g()
            // A new handler is built when onQueryClick changed or composer.g() returned k.a_2.a;
            // otherwise the stored one is reused.
            if (clickChanged || remembered === k.a_2.a) {
                remembered = SearchQueryChangeHandler(onQueryClick)
                composer.A(remembered)
            }
            val clickHandler = remembered as (String) -> Unit
            composer.E()
            // The delete action is rebuilt on each pass from onQueryDelete and the query, unlike
            // the remembered click handler.
            v0_2.a(text, clickHandler, SearchQuerySubmitAction(onQueryDelete, query), composer, 0)
        }
    }
}
