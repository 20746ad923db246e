/*
 * Stores a photo, its selection flag and its two callbacks so that PhotoItem can be called again
 * later with the same arguments.
 */
package app.chat.ui

import ai.gartetra.gartetra.domain.model.Photo
import ai.gartetra.gartetra.feature.presentation.feature.chat.PhotoItem

/** 写真1枚分のコンポーザブル */
class PhotoItemComposable(
    private val photo: Photo,
    private val isSelected: Boolean,
    private val onPreview: () -> Unit,
    private val onRemove: () -> Unit,
    private val changedFlags: Int
) : Function2<c5.k, Int, Unit> {
    override fun invoke(composer: c5.k, changed: Int) {
        // The incoming changed value is not used. Instead, changedFlags with its lowest bit set
        // goes through c5.j2_2.m, so 8 becomes 9.
        PhotoItem(photo = photo, isSelected = isSelected, onPreview = onPreview, onRemove = onRemove, composer,
            c5.j2_2.m(changedFlags or 1))
    }
}
