/*
 * Shows a time picker with two cyclic wheels, hours 00 to 23 and minutes 00 to 59, and remembers
 * the last confirmed position in shared preferences. Each call rebuilds the static lists that both
 * adapters and the confirm handler read, then restores the saved wheel indexes or uses defaults.
 * Confirm saves both indexes and passes the two zero-padded strings to the listener; cancel or
 * touching outside just closes the dialog.
 */
package dalredex.wifi.fsrank.com.wifi.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.util.UtilSharedPreference;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 时间选择控件
 *
 */
public class TimeSelectDailog {

    /**时*/
    private static List<String> hours;
    /**分*/
    private static List<String> minutes;

    public TimeSelectDailog() {
        super();
    }

    /**选择时间弹出窗
     * @param context 上下文
     * @param listener 时间选中监听
     */
    public static void setTimeSelectDialog(final Context context, final OnSelectTimeListener listener) {
        final Dialog dialog = new Dialog(context, R.style.no_title);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.NO_GRAVITY);

        dialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(context, R.layout.dialog_select_time, null);
        final TextView textview_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView textview_confirm = (TextView) view.findViewById(R.id.tv_confirm);

        dialog.setContentView(view);
        dialog.show();

        hours = new ArrayList<>();
        minutes = new ArrayList<>();

        // Values below 10 get a leading zero, so the hour list reads "00" to "23" and an index
        // equals its hour; the minute loop below does the same for "00" to "59".
        for (int i = 0; i <24; i++) {
            if(i<10){
                hours.add("0"+i);
            }else {
                hours.add(i + "");
            }
        }
        for (int i = 0; i <60; i++) {
            if(i<10){
                minutes.add("0"+i);
            }else {
                minutes.add(i + "");
            }
        }
        final WheelView wheelview_hour = (WheelView) view.findViewById(R.id.wheelview_hour);
        final WheelView wheelview_minute = (WheelView) view.findViewById(R.id.wheelview_minute);

        // Both wheels wrap, so scrolling past 23 or 59 returns to 00.
        wheelview_hour.setCyclic(true);
        wheelview_minute.setCyclic(true);

        wheelview_hour.setVisibleItems(5);
        wheelview_hour.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelview_hour.setWheelForeground(R.drawable.wheel_val_holo);
        // The adapters take no list and read the static hours and minutes fields, which are filled
        // above before this point.
        wheelview_hour.setViewAdapter(new HourAdapter(context));
        // This position and the minute one below are overwritten after the preference read, so the
        // final defaults come from that branch.
        wheelview_hour.setCurrentItem(10);

        wheelview_minute.setVisibleItems(5);
        wheelview_minute.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelview_minute.setWheelForeground(R.drawable.wheel_val_holo);
        wheelview_minute.setViewAdapter(new MinuteAdapter(context));
        wheelview_minute.setCurrentItem(6);
        // -1 marks an index that was never saved; a saved value is the wheel index from the last
        // confirm, which equals the hour or minute since both lists start at 0.
        int lastItemH=UtilSharedPreference.getIntValue(context,"HourCurrent",-1);
        int lastItemM=UtilSharedPreference.getIntValue(context,"MinuteCurrent",-1);
        
        // With nothing saved the wheels land on index 10 ("10") and index 5 ("05").
        if (lastItemH==-1){
            wheelview_hour.setCurrentItem(10);
        }else {
            wheelview_hour.setCurrentItem(lastItemH);;
        }
        if (lastItemM==-1){
            wheelview_minute.setCurrentItem(5);
        }else {
            wheelview_minute.setCurrentItem(lastItemM);
        }

        // Cancelling leaves the saved indexes as they were.
        textview_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        textview_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // The listener gets the bare list strings, e.g. indexes 7 and 5 give "07" and
                // "05", without the label suffixes the adapters add.
                String hourStr = hours.get(wheelview_hour.getCurrentItem());
                String minStr = minutes.get(wheelview_minute.getCurrentItem());
                // Saving happens only on confirm, so the next call reopens at the last accepted
                // time, not at one that was scrolled to and cancelled.
                UtilSharedPreference.saveInt(context,"MinuteCurrent",wheelview_minute.getCurrentItem());
                UtilSharedPreference.saveInt(context,"HourCurrent",wheelview_hour.getCurrentItem());
                if (listener!=null)
                    listener.getHourMinute(hourStr,minStr);
            }
        });
    }

    /**时列表
     */
    private static class HourAdapter extends AbstractWheelTextAdapter {

        /**
         * Items use the wheel item layout, with the text put into view id city_name; the
         * NO_RESOURCE passed to super is replaced right after.
         */
        protected HourAdapter(Context context) {
            super(context, R.layout.wheel_item_holo_layout, NO_RESOURCE);
            setItemTextResource(R.id.city_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return hours.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // The hour character after the two digits is for display only.
            return hours.get(index)+"点";
        }
    }

    /**分列表
     */
    private static class MinuteAdapter extends AbstractWheelTextAdapter {

        protected MinuteAdapter(Context context) {
            super(context, R.layout.wheel_item_holo_layout, NO_RESOURCE);
            setItemTextResource(R.id.city_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return minutes.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // The minute character after the two digits is for display only.
            return minutes.get(index)+"分";
        }
    }

    /**时间选择监听 接口
     */
    public interface OnSelectTimeListener {
        /**返回时间
         * @param hour 时
         * @param minute 分
         *
         */
        void getHourMinute(String hour,String minute);
    }
}
