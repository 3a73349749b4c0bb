// Stand-in for the syvaren refresher library's OverlayProgressWithArrow (com.syvaren.library), which no
// registry serves: just what HorizontalProgressWithArrow extends - the size given to the constructor, the
// cached width, the circle image and the progress size.
package com.syvaren.library.DefaultPositiveRefreshers;

import android.widget.ImageView;

import com.syvaren.library.Views.MaterialProgressDrawable;

public class OverlayProgressWithArrow {
    protected int width;
    protected ImageView circleImageView;
    private int size;

    public OverlayProgressWithArrow(int size) {
        this.size = size;
    }

    protected int getSize() {
        return size;
    }

    public void setProgressSize(@MaterialProgressDrawable.ProgressDrawableSize int progress) {
        size = progress;
    }
}
