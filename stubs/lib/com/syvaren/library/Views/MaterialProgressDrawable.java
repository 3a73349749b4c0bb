// Stand-in for the syvaren refresher library's MaterialProgressDrawable (com.syvaren.library.Views), which no
// registry serves: only its size annotation, which HorizontalProgressWithArrow uses.
package com.syvaren.library.Views;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MaterialProgressDrawable {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ProgressDrawableSize {
    }
}
