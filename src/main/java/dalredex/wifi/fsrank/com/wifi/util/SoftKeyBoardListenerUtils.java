/*
 * Detects the soft keyboard opening and closing by watching the height of the window's visible
 * area after each layout pass. The constructor registers a global layout listener on the decor
 * view, and setListener creates an instance and attaches the callback. The first pass only records
 * a baseline height. Each later change larger than 200 pixels is reported as show or hide and then
 * becomes the new baseline.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListenerUtils {
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;
    private View rootView;//activity的根视图
    /**
     * Zero means no layout pass has been seen yet.
     */
    int rootViewVisibleHeight;//纪录根视图的显示高度
    public SoftKeyBoardListenerUtils(Activity activity) {
        //获取activity的根视图
        rootView = activity.getWindow().getDecorView();

        //监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                //根视图显示高度没有变化，可以看作软键盘显示/隐藏状态没有改变
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }

                //根视图显示高度变小超过200，认为软键盘显示
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        // The argument is the change in visible height, not the height itself.
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                //根视图显示高度变大超过200，可以看作软键盘隐藏
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

            }
        });
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        // Attaching the callback after registration works because the field is read only during
        // later layout passes.
        SoftKeyBoardListenerUtils softKeyBoardListener = new SoftKeyBoardListenerUtils(activity);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }

    // 定义软键盘状态监听接口
    public interface OnSoftKeyBoardChangeListener {
        /**
         * 软键盘显示
         *
         * @param height 实时高度
         */
        void keyBoardShow(int height);

        /**
         * 软键盘隐藏
         *
         * @param height 实时高度
         */
        void keyBoardHide(int height);
    }
}
