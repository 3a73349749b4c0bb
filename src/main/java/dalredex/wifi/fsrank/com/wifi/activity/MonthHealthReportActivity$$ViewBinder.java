/*
 * Connects MonthHealthReportActivity's view fields to its layout and clears them again. bind looks
 * up each required view in source by its R.id through the Finder, casts it to the declared type of
 * its field and stores it on the target. The back button also gets a click listener that forwards
 * to target.onClick. unbind sets the same fields to null, so bind must run before the activity
 * reads any of them, and they cannot be used after unbind.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dalredex.wifi.fsrank.com.wifi.R;

/**
 * The type parameter lets this binder serve MonthHealthReportActivity or any subclass of it, since
 * every field it writes is declared on that class.
 */
public class MonthHealthReportActivity$$ViewBinder<T extends MonthHealthReportActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each pair of calls finds the view, then casts it
        // to the type of the field it is stored in.
        View view;
        // The description names both the field and the click method, and it is the text
        // ButterKnife puts in the exception it throws when source holds no view with this id.
        view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
        target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
        // A repeated tap delivered before the main thread re-enables clicks is dropped, so a quick
        // double tap gives one onClick call instead of two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view through; the activity's onClick switches on its id to
                // decide what to do.
                target.onClick(p0);
            }
        });
        // From here on the views are only looked up and stored, with no listeners attached.
        view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
        target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
        view = finder.findRequiredView(source, R.id.tvAvWeight, "field 'tvAvWeight'");
        target.tvAvWeight = finder.castView(view, R.id.tvAvWeight, "field 'tvAvWeight'");
        view = finder.findRequiredView(source, R.id.tvUnit, "field 'tvUnit'");
        target.tvUnit = finder.castView(view, R.id.tvUnit, "field 'tvUnit'");
        view = finder.findRequiredView(source, R.id.tvReportSum, "field 'tvReportSum'");
        target.tvReportSum = finder.castView(view, R.id.tvReportSum, "field 'tvReportSum'");
        view = finder.findRequiredView(source, R.id.tvFirstDate, "field 'tvFirstDate'");
        target.tvFirstDate = finder.castView(view, R.id.tvFirstDate, "field 'tvFirstDate'");
        view = finder.findRequiredView(source, R.id.tvLastDate, "field 'tvLastDate'");
        target.tvLastDate = finder.castView(view, R.id.tvLastDate, "field 'tvLastDate'");
        view = finder.findRequiredView(source, R.id.tvFirstWeightNum, "field 'tvFirstWeightNum'");
        target.tvFirstWeightNum = finder.castView(view, R.id.tvFirstWeightNum, "field 'tvFirstWeightNum'");
        view = finder.findRequiredView(source, R.id.tvLastWeightNum, "field 'tvLastWeightNum'");
        target.tvLastWeightNum = finder.castView(view, R.id.tvLastWeightNum, "field 'tvLastWeightNum'");
        view = finder.findRequiredView(source, R.id.tvFirstFatNum, "field 'tvFirstFatNum'");
        target.tvFirstFatNum = finder.castView(view, R.id.tvFirstFatNum, "field 'tvFirstFatNum'");
        view = finder.findRequiredView(source, R.id.tvLastFatNum, "field 'tvLastFatNum'");
        target.tvLastFatNum = finder.castView(view, R.id.tvLastFatNum, "field 'tvLastFatNum'");
        view = finder.findRequiredView(source, R.id.tvFirstMuscleNum, "field 'tvFirstMuscleNum'");
        target.tvFirstMuscleNum = finder.castView(view, R.id.tvFirstMuscleNum, "field 'tvFirstMuscleNum'");
        view = finder.findRequiredView(source, R.id.tvLastMuscleNum, "field 'tvLastMuscleNum'");
        target.tvLastMuscleNum = finder.castView(view, R.id.tvLastMuscleNum, "field 'tvLastMuscleNum'");
        view = finder.findRequiredView(source, R.id.tvFirstVisceralNum, "field 'tvFirstVisceralNum'");
        target.tvFirstVisceralNum = finder.castView(view, R.id.tvFirstVisceralNum, "field 'tvFirstVisceralNum'");
        view = finder.findRequiredView(source, R.id.tvLastVisceralNum, "field 'tvLastVisceralNum'");
        target.tvLastVisceralNum = finder.castView(view, R.id.tvLastVisceralNum, "field 'tvLastVisceralNum'");
        // Every lookup stands alone, so their order, such as Metabolism and Moisture alternating
        // here, has no effect on the result.
        view = finder.findRequiredView(source, R.id.tvFirstMetabolismNum, "field 'tvFirstMetabolismNum'");
        target.tvFirstMetabolismNum = finder.castView(view, R.id.tvFirstMetabolismNum, "field 'tvFirstMetabolismNum'");
        view = finder.findRequiredView(source, R.id.tvFirstMoistureNum, "field 'tvFirstMoistureNum'");
        target.tvFirstMoistureNum = finder.castView(view, R.id.tvFirstMoistureNum, "field 'tvFirstMoistureNum'");
        view = finder.findRequiredView(source, R.id.tvLastMetabolismNum, "field 'tvLastMetabolismNum'");
        target.tvLastMetabolismNum = finder.castView(view, R.id.tvLastMetabolismNum, "field 'tvLastMetabolismNum'");
        view = finder.findRequiredView(source, R.id.tvLastMoistureNum, "field 'tvLastMoistureNum'");
        target.tvLastMoistureNum = finder.castView(view, R.id.tvLastMoistureNum, "field 'tvLastMoistureNum'");
        view = finder.findRequiredView(source, R.id.tvFirstBoneNum, "field 'tvFirstBoneNum'");
        target.tvFirstBoneNum = finder.castView(view, R.id.tvFirstBoneNum, "field 'tvFirstBoneNum'");
        view = finder.findRequiredView(source, R.id.tvLastBoneNum, "field 'tvLastBoneNum'");
        target.tvLastBoneNum = finder.castView(view, R.id.tvLastBoneNum, "field 'tvLastBoneNum'");
        view = finder.findRequiredView(source, R.id.tvFirstBMINum, "field 'tvFirstBMINum'");
        target.tvFirstBMINum = finder.castView(view, R.id.tvFirstBMINum, "field 'tvFirstBMINum'");
        view = finder.findRequiredView(source, R.id.tvLastBMINum, "field 'tvLastBMINum'");
        target.tvLastBMINum = finder.castView(view, R.id.tvLastBMINum, "field 'tvLastBMINum'");
        view = finder.findRequiredView(source, R.id.tvFirstProteinPercentageNum, "field 'tvFirstProteinPercentageNum'");
        target.tvFirstProteinPercentageNum = finder.castView(view, R.id.tvFirstProteinPercentageNum, "field 'tvFirstProteinPercentageNum'");
        view = finder.findRequiredView(source, R.id.tvLastProteinPercentageNum, "field 'tvLastProteinPercentageNum'");
        target.tvLastProteinPercentageNum = finder.castView(view, R.id.tvLastProteinPercentageNum, "field 'tvLastProteinPercentageNum'");
        view = finder.findRequiredView(source, R.id.tvFirstBodyAgeNum, "field 'tvFirstBodyAgeNum'");
        target.tvFirstBodyAgeNum = finder.castView(view, R.id.tvFirstBodyAgeNum, "field 'tvFirstBodyAgeNum'");
        view = finder.findRequiredView(source, R.id.tvLastBodyAgeNum, "field 'tvLastBodyAgeNum'");
        target.tvLastBodyAgeNum = finder.castView(view, R.id.tvLastBodyAgeNum, "field 'tvLastBodyAgeNum'");
    }

    /**
     * Clears exactly the fields that bind assigned. The listener stays attached to the back-button
     * view itself, which this method does not touch.
     */
    @Override
    public void unbind(T target) {
        target.mIbBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.tvAvWeight = null;
        target.tvUnit = null;
        target.tvReportSum = null;
        target.tvFirstDate = null;
        target.tvLastDate = null;
        target.tvFirstWeightNum = null;
        target.tvLastWeightNum = null;
        target.tvFirstFatNum = null;
        target.tvLastFatNum = null;
        target.tvFirstMuscleNum = null;
        target.tvLastMuscleNum = null;
        target.tvFirstVisceralNum = null;
        target.tvLastVisceralNum = null;
        target.tvFirstMetabolismNum = null;
        target.tvFirstMoistureNum = null;
        target.tvLastMetabolismNum = null;
        target.tvLastMoistureNum = null;
        target.tvFirstBoneNum = null;
        target.tvLastBoneNum = null;
        target.tvFirstBMINum = null;
        target.tvLastBMINum = null;
        target.tvFirstProteinPercentageNum = null;
        target.tvLastProteinPercentageNum = null;
        target.tvFirstBodyAgeNum = null;
        target.tvLastBodyAgeNum = null;
    }
}
