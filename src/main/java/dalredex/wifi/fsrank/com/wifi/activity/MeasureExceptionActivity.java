/*
 * Error screen shown after a measurement. It shows the weightError text followed by the weight
 * passed in the "WEIGHT" intent extra and "kg", with the part from character 10 onward shown in
 * red. The reserve button and the back icon both close the screen through ScreenSwitch.finish. The
 * views are bound in initView and released in onDestroy.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;

public class MeasureExceptionActivity extends BaseActivity {

    @Bind(R.id.mIbBack)
    ImageView  mIbBack;
    @Bind(R.id.tvWeightError)
    TextView   tvWeightError;
    @Bind(R.id.mTvTitle)
    TextView   mTvTitle;
    @Bind(R.id.mTvRight)
    TextView   mTvRight;

    @Override
    public int getViewId( ) {
        return R.layout.activity_measure_exception;
    }

    @Override
    public void initView( ) {
        ButterKnife.bind(this);
    }

    @Override
    public void bindEvent( ) {
        // The title is set and the right-hand text view hidden, since this screen uses neither for
        // anything else.
        mTvTitle.setText(R.string.measureError);
        mTvRight.setVisibility(View.GONE);
    }

    @Override
    public void init( ) {
        // If the extra is missing, getStringExtra returns null and the concatenation shows the
        // text "null" before "kg".
        tvWeightError.setText(getString(R.string.weightError) + getIntent().getStringExtra("WEIGHT") + "kg");
        String text = tvWeightError.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ff0024"));
        // The red span runs from character offset 10 to the end of the text. The text must be at
        // least 10 characters long, or setSpan throws IndexOutOfBoundsException.
        builder.setSpan(redSpan, 10, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvWeightError.setText(builder);
    }

    /**
     * Invoked through the listeners attached by the generated binder, and each case matches one of
     * the three bound ids.
     */
    @OnClick({R.id.mBtRepair, R.id.mBtReserve, R.id.mIbBack})
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.mBtRepair:

            break;
        case R.id.mBtReserve:
            ScreenSwitch.finish(this);
            break;
        case R.id.mIbBack:
            ScreenSwitch.finish(mContext);
            break;
        }
    }

    @Override
    protected void onDestroy( ) {
        super.onDestroy();
        // Clears the four bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
