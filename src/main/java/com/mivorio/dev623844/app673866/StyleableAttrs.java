package com.mivorio.dev623844.app673866;

/**
 * Attribute arrays read by the app's custom views, in ascending attribute id order.
 */
final class StyleableAttrs {

    private StyleableAttrs() {
    }

    static final class AspectRatioStyleable {
        // 0 fixedDimensions, 1 parentId, 2 widthRatio, 3 heightRatio
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
    }
}
