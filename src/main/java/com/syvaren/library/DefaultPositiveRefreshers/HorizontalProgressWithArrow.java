/*
 * Sizes the overlay progress indicator from the circle view's measured width, caching it in width;
 * otherwise behaves like its parent.
 */
package com.syvaren.library.DefaultPositiveRefreshers;

import com.syvaren.library.Views.MaterialProgressDrawable;

public class HorizontalProgressWithArrow extends OverlayProgressWithArrow {

    public HorizontalProgressWithArrow() { super(20); }

    @Override
    protected int getSize() {
        // Width is read only while still 0, so a zero measurement is retried on the next call.
        if (width == 0 && circleImageView != null) {
            width = circleImageView.getWidth();
        }
        return width;
    }

    @Override
    public void setProgressSize(@MaterialProgressDrawable.ProgressDrawableSize int progress) {
        super.setProgressSize(progress);
    }
}
