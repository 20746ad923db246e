/*
 * Computes a thin marker rectangle for a text offset. Its top and bottom come from the rectangle
 * the use case reports, and its width is fixed to a pixel thickness.
 */
package app.compat;

import base.Marker;

import geometry.Bounds;

import messages.ErrorMessageGenerator;

import text.MappedText;

import ui.Dimens;

import usecase.UpdateRelationshipUseCase;

public final class ChildRectCalculator implements Marker {
    public static final Bounds computeRect(ErrorMessageGenerator errorMessageGenerator, int offset, MappedText mappedText, UpdateRelationshipUseCase updateRelationshipUseCase, boolean reversed, int width) {
        // A null use case gives Bounds.EMPTY as the base, and in that case mappedText is never
        // read.
        Bounds bounds = updateRelationshipUseCase != null ? updateRelationshipUseCase.getRect(mappedText.mapping.map(offset)) : Bounds.EMPTY;
        int thickness = errorMessageGenerator.toPx(Dimens.thickness);
        float left = bounds.left;
        // When reversed, the rect is mirrored against the given width.
        if (reversed) {
            left = (width - left) - thickness;
        }
        // The width always comes out as thickness. Example: width 100, base left 10, thickness 2
        // gives 10..12, or 88..90 when reversed.
        return new Bounds(left, bounds.top, reversed ? width - bounds.left : left + thickness, bounds.bottom);
    }
}
