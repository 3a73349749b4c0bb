/*
 * Keeps a clear icon in the right compound-drawable slot only while the field has text, by
 * listening to its own text changes. It treats a finger lifted over that slot as a request to
 * empty the field, and the emptied text then hides the icon through the same listener.
 */
package dalredex.wifi.fsrank.com.wifi.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的输入框: the clear icon at the right shows while there is text; tapping it empties
 * the field. The icon is the layout's drawableRight, else the platform's clear icon.
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher {
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Slot 2 of the left, top, right, bottom array is the right-hand drawable from the layout.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables uses the drawable's own bounds, so without this call the icon would
        // have zero size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Sets the starting state for any text present before the listener is added.
        setClearIconVisible(length() > 0);
        addTextChangedListener(this);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap that ends on the icon clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mClearDrawable) {
            // The hit area is the icon plus its padding. With width 400, paddingRight 10, a 48 px
            // icon and no drawable padding, a tap counts for x between 342 and 390.
            if (event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
                setText("");
            }
        }
        // The event still reaches EditText, so focus and cursor handling carry on as usual.
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing through setText("") also arrives here, which hides the icon again.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
