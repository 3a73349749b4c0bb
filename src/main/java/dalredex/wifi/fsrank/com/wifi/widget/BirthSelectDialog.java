/*
 * Shows year, month and day wheels for picking a birthday and reports the confirmed date to a
 * listener. A year item maps to START_YEAR plus its index; months and days map to their index plus
 * one. The year and month change listeners rebuild the day wheel's adapter with 31, 30, 29 or 28
 * entries, and the scroll-finished listeners rewrite the title text. Confirming saves the three
 * wheel indices in shared preferences so that the next opening restores them, then passes year,
 * month and day to the listener.
 */
package dalredex.wifi.fsrank.com.wifi.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.util.TimeUtils;
import dalredex.wifi.fsrank.com.wifi.util.UtilSharedPreference;

import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import org.xutils.common.util.LogUtil;

public class BirthSelectDialog {

    /**
     * The year wheel covers the 99 years ending one year before the current one: index 0 is the
     * current year minus 99 and index 98 is the current year minus 1. Both values are computed
     * once, when the class loads.
     */
    private static int START_YEAR = TimeUtils.getCurrentYear() - 99,	END_YEAR = TimeUtils.getCurrentYear() - 1;
    /**
     * Builds and shows a new dialog on each call; nothing carries over between calls except the
     * saved indices.
     */
    public static void setBirthSelectDialog(final Context context, final OnSelectBirthdayListener listener){

        final Dialog dialog = new Dialog(context, R.style.no_title);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialog_menu_animstyle);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        View view = View.inflate(context, R.layout.dialog_select_birthday, null);

        final TextView textview_title = (TextView) view.findViewById(R.id.tvBirthMD_show);
        TextView textview_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView textview_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        final WheelView wheelview_year = (WheelView) view.findViewById(R.id.wheelview_year);
        final WheelView wheelview_month = (WheelView) view.findViewById(R.id.wheelview_month);
        final WheelView wheelview_day = (WheelView) view.findViewById(R.id.wheelview_day);

        // Cyclic wheels wrap from the last item back to the first when scrolled.
        wheelview_year.setCyclic(true);
        wheelview_month.setCyclic(true);
        wheelview_day.setCyclic(true);

        dialog.setContentView(view);
        dialog.show();
        // 大月和小月
        String[] months_big = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        final String[] months_little = new String[]{"4", "6", "9", "11"};
        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);

        // 年
        wheelview_year.setVisibleItems(6);
        wheelview_year.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelview_year.setWheelForeground(R.drawable.wheel_val_holo);
        wheelview_year.setViewAdapter(new NumericWheelAdapter(context, START_YEAR, END_YEAR));
        // Index 80 is the current year minus 19. It is set before the change listener is attached,
        // so it does not rebuild the day wheel, and the restore step below overwrites it.
        wheelview_year.setCurrentItem(80);

        wheelview_year.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Recomputes the day range when the year moves, because February's length depends
                // on the year.
                int year_num = newValue + START_YEAR;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(wheelview_month.getCurrentItem() + 1))) {
                    wheelview_day.setViewAdapter(new NumericWheelAdapter(context, 1, 31));
                } else if (list_little.contains(String.valueOf(wheelview_month.getCurrentItem() + 1))) {
                    wheelview_day.setViewAdapter(new NumericWheelAdapter(context, 1, 30));
                } else {
                    // Gregorian leap rule: a year divisible by 4 but not by 100, or divisible by
                    // 400, gets 29 days; a year divisible by 100 but not by 400 gets 28.
                    if ((year_num % 4 == 0 && year_num % 100 != 0)
                            || year_num % 400 == 0)
                        wheelview_day.setViewAdapter(new NumericWheelAdapter(context, 1, 29));
                    else
                        wheelview_day.setViewAdapter(new NumericWheelAdapter(context, 1, 28));
                }
            }
        });

        // 月
        wheelview_month.setVisibleItems(6);
        wheelview_month.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelview_month.setWheelForeground(R.drawable.wheel_val_holo);
        wheelview_month.setViewAdapter(new NumericWheelAdapter(context, 1, 12));
        // This runs before the month listener is attached, so index 6 (month 7) leaves the day
        // wheel unchanged.
        wheelview_month.setCurrentItem(6);

        wheelview_month.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(month_num))) {
                    wheelview_day.setViewAdapter(new NumericWheelAdapter(context, 1, 31));
                } else if (list_little.contains(String.valueOf(month_num))) {
                    wheelview_day.setViewAdapter(new NumericWheelAdapter(context, 1, 30));
                } else {
                    if (((wheelview_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wheelview_year.getCurrentItem() + START_YEAR) % 100 != 0)
                            || (wheelview_year.getCurrentItem() + START_YEAR) % 400 == 0)
                        wheelview_day.setViewAdapter(new NumericWheelAdapter(context, 1, 29));
                    else
                        wheelview_day.setViewAdapter(new NumericWheelAdapter(context, 1, 28));
                }
            }
        });
        // 日
        wheelview_day.setVisibleItems(6);
        wheelview_day.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelview_day.setWheelForeground(R.drawable.wheel_val_holo);
        // Initial day range comes from the month set above; index 6 is month 7, so this builds 31
        // days.
        if (list_big.contains(String.valueOf(wheelview_month.getCurrentItem() + 1))) {
            wheelview_day.setViewAdapter(new NumericWheelAdapter(context, 1, 31));
        } else if (list_little.contains(String.valueOf(wheelview_month.getCurrentItem() + 1))) {
            wheelview_day.setViewAdapter(new NumericWheelAdapter(context, 1, 30));
        } else {
            wheelview_day.setViewAdapter(new NumericWheelAdapter(context, 1, 28));
        }
        wheelview_day.setCurrentItem(6);

        // These are the indices saved by an earlier confirm, or -1 when none exist. In that case
        // fixed defaults apply: year index 70 (current year minus 29), month index 5 (month 6) and
        // day index 5 (day 6).
        int lastItemY = UtilSharedPreference.getIntValue(context, "YEARCurrent", -1);
        int lastItemM = UtilSharedPreference.getIntValue(context, "MONTHCurrent", -1);
        int lastItemD = UtilSharedPreference.getIntValue(context, "DAYCurrent", -1);

        // Order matters: year and month are set first, so their change listeners rebuild the day
        // adapter for the restored month before the day index is applied.
        if (lastItemY == -1) {
            wheelview_year.setCurrentItem(70);
        }else {
            wheelview_year.setCurrentItem(lastItemY);
        }
        if (lastItemM == -1) {
            wheelview_month.setCurrentItem(5);
        }else {
            wheelview_month.setCurrentItem(lastItemM);
        }
        if (lastItemD == -1) {
            wheelview_day.setCurrentItem(5);
        }else {
            wheelview_day.setCurrentItem(lastItemD);
        }

        // Sets the title once from the restored indices; after that, the scroll-finished listeners
        // below keep it current.
        textview_title.setText((wheelview_year.getCurrentItem() + START_YEAR) + context.getString(R.string.year) + (wheelview_month.getCurrentItem() + 1) + context.getString(R.string.month) + (wheelview_day.getCurrentItem() + 1) + context.getString(R.string.day));

        // When any wheel finishes scrolling, it rewrites the title from all three current indices.
        wheelview_year.setOnWheelListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }
            @Override
            public void onScrollingFinished(WheelView wheel) {
                textview_title.setText((wheelview_year.getCurrentItem() + START_YEAR) + context.getString(R.string.year) + (wheelview_month.getCurrentItem() + 1) + context.getString(R.string.month) + (wheelview_day.getCurrentItem() + 1) + context.getString(R.string.day));
            }
        });

        wheelview_month.setOnWheelListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }
            @Override
            public void onScrollingFinished(WheelView wheel) {
                textview_title.setText((wheelview_year.getCurrentItem() + START_YEAR) + context.getString(R.string.year) + (wheelview_month.getCurrentItem() + 1) + context.getString(R.string.month) + (wheelview_day.getCurrentItem() + 1) + context.getString(R.string.day));
            }
        });

        wheelview_day.setOnWheelListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }
            @Override
            public void onScrollingFinished(WheelView wheel) {
                textview_title.setText((wheelview_year.getCurrentItem() + START_YEAR) + context.getString(R.string.year) + (wheelview_month.getCurrentItem() + 1) + context.getString(R.string.month) + (wheelview_day.getCurrentItem() + 1) + context.getString(R.string.day));
            }
        });
        textview_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        textview_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the values are read; the wheels still hold their
                // indices.
                dialog.dismiss();
                int year = wheelview_year.getCurrentItem() + START_YEAR;
                int month = wheelview_month.getCurrentItem() + 1;
                // A day picked before the month turned to a shorter one is brought into that month.
                int day = Math.min(wheelview_day.getCurrentItem() + 1, TimeUtils.calDay(year, month));
                // Stores wheel indices, not values. The day index comes from the clamped day: if
                // calDay gives 30 for the chosen month and the wheel sat on index 30 (day 31),
                // index 29 is saved.
                UtilSharedPreference.saveInt(context, "MONTHCurrent", wheelview_month.getCurrentItem());
                UtilSharedPreference.saveInt(context, "YEARCurrent", wheelview_year.getCurrentItem());
                UtilSharedPreference.saveInt(context, "DAYCurrent", day - 1);
                LogUtil.d(year + "年" + month + "月" + day + "月");
                textview_title.setText(year + context.getString(R.string.year) + month + context.getString(R.string.month) + day + context.getString(R.string.day));

                // A null listener is allowed; the date is then only saved and shown in the title.
                if (listener != null)
                    listener.getYearMonth(year, month, day);
            }
        });
    }

    /**
     * Callback for the confirmed date: year as a full year, month from 1 to 12, day counted from
     * 1.
     */
    public interface OnSelectBirthdayListener {
        void getYearMonth(int year, int month, int day);
    }

}
