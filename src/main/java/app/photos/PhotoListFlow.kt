/*
 * Adapts a flow of PhotoItem lists into a flow of domain Photo lists by wrapping each downstream
 * collector, so every list is mapped as it passes through.
 */
package app.photos

import ai.gartetra.gartetra.domain.model.Photo
import app.model.PhotoItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

class PhotoListFlow(
    private val source: Flow<List<PhotoItem>>
) : Flow<List<Photo>> {

    class PhotoListCollector(
        private val downstream: FlowCollector<List<Photo>>
    ) : FlowCollector<List<PhotoItem>> {
        override suspend fun emit(value: List<PhotoItem>) {
            // time holds epoch milliseconds and is turned back into a Date.
            downstream.emit(value.map { Photo(it._id, it.uri, Date(it.time)) })
        }
    }

    override suspend fun collect(collector: FlowCollector<List<Photo>>) {
        source.collect(PhotoListCollector(collector))
    }

}
