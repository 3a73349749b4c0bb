/*
 * Shows a picker for a height with one decimal place, made of two cyclic wheels: whole numbers in
 * the unit the settings choose, and a tenths digit from 0 to 9. Each call refills the static lists
 * and unit, places both wheels from the passed height or a default, and keeps the title text in
 * step with the wheels while they scroll. Confirm closes the dialog, joins the two wheel strings
 * into a float and hands it to the listener; cancel, back or touching outside just closes it. The
 * adapters and listeners read the static fields, so these hold whatever the latest call set.
 */
package dalredex.wifi.fsrank.com.wifi.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.util.SettingManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import org.xutils.common.util.LogUtil;

public class HeightSelectDialog {

    /**
     * Whole-number labels for the first wheel, rebuilt on each call; index i holds the start value
     * plus i, e.g. 50 + i in centimetres.
     */
    private static List<String> heights;
    /**
     * Labels "0" to "9" for the tenths wheel, so an index equals its digit.
     */
    private static List<String> heights_dot;
    /**
     * Suffix for the title and the unit label, set on each call from the unit setting.
     */
    private static String heightUnit="cm";
    private static SettingManager settingManager;

    public HeightSelectDialog() {
        super();
    }

    /**
     * 选择Height弹出窗
     */
    public static void setHeightSelectDialog(final Context context, final OnSelectHeightListener listener,float height) {
        // A height of exactly 0 means there is no earlier value, and the default position below is
        // used; any other value is looked up in the current unit's list as it is, with no
        // conversion.
        final Dialog dialog = new Dialog(context, R.style.no_title);
        settingManager=new SettingManager(context);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialog_menu_animstyle);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        View view = View.inflate(context, R.layout.dialog_select_height, null);

        final TextView textview_title = (TextView) view.findViewById(R.id.tvBirthMD_show);
        final TextView textview_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView textview_confirm = (TextView) view.findViewById(R.id.tv_confirm);

        TextView tvHeight= (TextView) view.findViewById(R.id.tvHeight);
        TextView tvBirthMD= (TextView) view.findViewById(R.id.tvBirthMD);

        dialog.setContentView(view);
        dialog.show();
        
        heights = new ArrayList<>();
        heights_dot = new ArrayList<>();
        // Unit code 0 selects centimetres from 50 to 220 (171 items); any other code selects
        // inches from 19 to 86 (68 items). Locale.US keeps a period as the decimal separator in
        // the hint.
        if (settingManager.getHeightUnit()==0){
            tvBirthMD.setText(String.format(Locale.US,context.getString(R.string.height_hint),90.0,"cm"));
            heightUnit="cm";
            for (int i = 50; i <=220; i++) {
                heights.add(i + "");
            }
        }else {
            tvBirthMD.setText(String.format(Locale.US,context.getString(R.string.height_hint),35.433000326156616,"in"));
            heightUnit="in";
            for (int i = 19; i <=86; i++) {
                heights.add(i + "");
            }
        }
        for (int i = 0; i < 10; i++) {
            heights_dot.add(i + "");
        }
        
        tvHeight.setText(heightUnit);

        final WheelView wheelview_height = (WheelView) view.findViewById(R.id.wheelview_height);
        final WheelView wheelview_height_dot = (WheelView) view.findViewById(R.id.wheelview_height_dot);
        // Cyclic wheels wrap, so scrolling past the last value comes back to the first.
        wheelview_height.setCyclic(true);
        wheelview_height.setVisibleItems(5);
        wheelview_height.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelview_height.setWheelForeground(R.drawable.wheel_val_holo);
        wheelview_height.setViewAdapter(new HeightAdapter(context, heights));

        wheelview_height_dot.setCyclic(true);
        wheelview_height_dot.setVisibleItems(5);
        wheelview_height_dot.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelview_height_dot.setWheelForeground(R.drawable.wheel_val_holo);
        wheelview_height_dot.setViewAdapter(new HeightAdapter(context, heights_dot));
       
        // The defaults are index 78, which is 128 in the centimetre list (50 + 78), and index 43,
        // which is 62 in the inch list (19 + 43), each with tenths 0.
        if (height==0.0f){
            if (settingManager.getHeightUnit()==0){
                wheelview_height.setCurrentItem(78);
            }else {
                wheelview_height.setCurrentItem(43);
            }
            wheelview_height_dot.setCurrentItem(0);
        }else {
            LogUtil.e("****height**"+height);
            // The whole part is taken after rounding to tenths, so 170.7 gives 170 and 170.96,
            // which rounds to 171.0, gives 171.
            int whole= (int) (Math.rint(height * 10) / 10);
            // The decimal digit is rounded half-to-even. For example, 170.25 gives rint(2.5),
            // which is 2, and 170.96 gives rint(-0.4), which is 0.
            int tenth= (int)Math.rint(10 * (height-whole));
            // A whole part outside the list, such as 300 cm, falls back to index 50, which is 100
            // cm or 69 in.
            int heightItem = heights.indexOf(whole + "")==-1?50:heights.indexOf(whole + "");
            wheelview_height.setCurrentItem(heightItem);
            // A digit not in the list falls back to index 0.
            int height_dot=heights_dot.indexOf(tenth + "")==-1?0:heights_dot.indexOf(tenth + "");
            LogUtil.e("***index0**"+whole+"***index1**"+tenth+"***heightItem***"+heightItem+"***height_dot***"+height_dot);
            wheelview_height_dot.setCurrentItem(height_dot);
        }

        // Both wheels are read together so the title shows the full value; for example, items 78
        // and 5 in centimetres give "128.5cm".
        textview_title.setText(Integer.parseInt(heights.get(wheelview_height.getCurrentItem())) + "." +
                Integer.parseInt(heights_dot.get(wheelview_height_dot.getCurrentItem())) + heightUnit);
        // Each wheel refreshes the title when scrolling starts and again when it stops, reading
        // both wheels, so the title follows whichever one moved.
        wheelview_height.setOnWheelListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                textview_title.setText(Integer.parseInt(heights.get(wheelview_height.getCurrentItem())) + "." +
                        Integer.parseInt(heights_dot.get(wheelview_height_dot.getCurrentItem())) + heightUnit);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                textview_title.setText(Integer.parseInt(heights.get(wheelview_height.getCurrentItem())) + "." +
                        Integer.parseInt(heights_dot.get(wheelview_height_dot.getCurrentItem())) + heightUnit);
            }
        });

        wheelview_height_dot.setOnWheelListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                textview_title.setText(Integer.parseInt(heights.get(wheelview_height.getCurrentItem())) + "." +
                        Integer.parseInt(heights_dot.get(wheelview_height_dot.getCurrentItem())) + heightUnit);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                textview_title.setText(Integer.parseInt(heights.get(wheelview_height.getCurrentItem())) + "." +
                        Integer.parseInt(heights_dot.get(wheelview_height_dot.getCurrentItem())) + heightUnit);
            }
        });

        textview_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        textview_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // The joined string, e.g. "128" + "." + "5", parses to 128.5f; the title set next
                // is written after the dialog has been dismissed.
                float heightNum = Float.parseFloat(heights.get(wheelview_height.getCurrentItem()) + "." + heights_dot.get(wheelview_height_dot.getCurrentItem()));
                textview_title.setText(heightNum+" "+heightUnit);
                // With a null listener the choice is dropped.
                if (listener!=null)
                     listener.getHeight(heightNum);
            }
        });
    }

    /**
     * Text adapter over a given list: the item count and text come from that list, and items are
     * drawn with the wheel item layout, whose text view has id city_name. The NO_RESOURCE passed
     * to super is replaced by that id right after.
     */
    private static class HeightAdapter extends AbstractWheelTextAdapter {
        private List<String> list;

        protected HeightAdapter(Context context, List<String> list) {
            super(context, R.layout.wheel_item_holo_layout, NO_RESOURCE);
            this.list = list;
            setItemTextResource(R.id.city_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Only delegates; the base class builds the item view from getItemText.
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index);
        }
    }

    /**
     * Called only from confirm, with the picked value in the unit shown.
     */
    public interface OnSelectHeightListener {
        void getHeight(float height);
    }
}
