/*
 * Shows a picker for a weight with one decimal place: one cyclic wheel for the whole number in the
 * unit the settings choose, and one for the tenths digit 0 to 9. Each call resets the static lists
 * and unit, places the wheels from the passed weight or a per-unit default, and keeps the title in
 * step as either wheel scrolls. Confirm closes the dialog, joins the two wheel strings into a
 * float and passes it to the listener; cancel, back or touching outside just closes it. Adapters
 * and listeners read the static state, so it holds the latest call's values.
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

/**
 * 体重选择Dialog
 *
 */
public class WeightSelectDialog {

    /**整数列表*/
    private static List<String> weights;
    /**小数列表*/
    private static List<String> weights_dot;
    /**
     * Rebuilt from each call's Context; only its weight unit code is read here.
     */
    private static SettingManager settingManager;
    /**
     * Unit suffix for the title and the unit label, reassigned on each call.
     */
    private static String weightUnit="kg";

    public WeightSelectDialog() {
        super();
    }

    /**
     * 选择weight弹出窗
     *
     * @param context 上下文
     * @param listener weight值返回监听
     * @param weight0 之前weight值
     */
    public static void setWeightSelectDialog(final Context context, final OnSelectWeightListener listener, float weight0) {
        // A weight0 of exactly 0 means there is no earlier value; any other value is looked up in
        // the chosen unit's list as it is, with no conversion.
        final Dialog dialog = new Dialog(context, R.style.no_title);
        settingManager=new SettingManager(context);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialog_menu_animstyle);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        View view = View.inflate(context, R.layout.dialog_select_weight, null);

        final TextView textview_title = (TextView) view.findViewById(R.id.tvBirthMD_show);
        final TextView textview_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView textview_confirm = (TextView) view.findViewById(R.id.tv_confirm);

        TextView tvWeigh= (TextView) view.findViewById(R.id.tvWeigh);
        TextView tvBirthMD= (TextView) view.findViewById(R.id.tvBirthMD);

        dialog.setContentView(view);
        dialog.show();

        weights = new ArrayList<>();
        weights_dot = new ArrayList<>();
        // Unit code 1 gives kg from 3 to 200 (198 items), 0 gives lb from 6 to 440 (435 items),
        // and any other code gives the third unit from 6 to 400 (395 items). Index i holds the
        // start value plus i.
        if (settingManager.getWeightUnit()==1){
            // Locale.US keeps a period as the decimal separator in the hint, whatever the device
            // language.
            tvBirthMD.setText(String.format(Locale.US,context.getString(R.string.weight_hint),10.0,"kg"));
            weightUnit="kg";
            for (int i = 3; i <= 200; i++) {
                weights.add(i + "");
            }
        }else if (settingManager.getWeightUnit()==0){
            tvBirthMD.setText(String.format(Locale.US,context.getString(R.string.weight_hint),22.04622507095337,"lb"));
            weightUnit="lb";
            for (int i = 6; i <= 440; i++) {
                weights.add(i + "");
            }
        }else {
            tvBirthMD.setText(String.format(Locale.US,context.getString(R.string.weight_hint),20.0,"斤"));
            weightUnit="斤";
            for (int i = 6; i <= 400; i++) {
                weights.add(i + "");
            }
        }
        // Tenths digits, so an index equals its digit.
        for (int i = 0; i < 10; i++) {
            weights_dot.add(i + "");
        }
        tvWeigh.setText(weightUnit);

        final WheelView wheelview_weight = (WheelView) view.findViewById(R.id.wheelview_weight);
        final WheelView wheelview_weight_dot = (WheelView) view.findViewById(R.id.wheelview_weight_dot);
        // Both wheels wrap and show five rows at a time.
        wheelview_weight.setCyclic(true);
        wheelview_weight.setVisibleItems(5);
        wheelview_weight.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelview_weight.setWheelForeground(R.drawable.wheel_val_holo);
        wheelview_weight.setViewAdapter(new WeightAdapter(context,weights));

        wheelview_weight_dot.setCyclic(true);
        wheelview_weight_dot.setVisibleItems(5);
        wheelview_weight_dot.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelview_weight_dot.setWheelForeground(R.drawable.wheel_val_holo);
        wheelview_weight_dot.setViewAdapter(new WeightAdapter(context,weights_dot));

        // The defaults are index 50, which is 53 kg (3 + 50) or 56 lb (6 + 50), and index 100,
        // which is 106 in the third unit (6 + 100), with tenths at 0. The same code chooses the
        // branch as for the lists above.
        if (weight0 ==0.0f){
            if (settingManager.getWeightUnit()==1){
                wheelview_weight.setCurrentItem(50);
            }else if (settingManager.getWeightUnit()==0){
                wheelview_weight.setCurrentItem(50);
            }else {
                wheelview_weight.setCurrentItem(100);
            }
            wheelview_weight_dot.setCurrentItem(0);
        }else {
            LogUtil.e("****weight**"+weight0);
            // Rounded to tenths first, as for height, so 65.96 gives 66.
            int whole= (int) (Math.rint(weight0 * 10) / 10);
            // Rounded half-to-even, as for height. For example, 65.25 gives 2 and 65.96 gives 0.
            int tenth= (int) Math.rint(10 * (weight0 -whole));
            // A whole number outside the list, such as 500 kg, falls back to index 50, which gives
            // the same value as the kg or lb default.
            int weightItem = weights.indexOf(whole + "")==-1?50:weights.indexOf(whole + "");
            wheelview_weight.setCurrentItem(weightItem);

            // A digit outside 0 to 9 falls back to index 0.
            int weight_dot=weights_dot.indexOf(tenth + "")==-1?0:weights_dot.indexOf(tenth + "");
            LogUtil.e("***index0**"+whole+"***index1**"+tenth+"***weightItem***"+weightItem+"***weight_dot***"+weight_dot);
            wheelview_weight_dot.setCurrentItem(weight_dot);
        }

        // Both wheels are read together, e.g. items 50 and 0 in kg give "53.0kg", with no space
        // before the unit.
        textview_title.setText(Integer.parseInt(weights.get(wheelview_weight.getCurrentItem())) + "." +
                Integer.parseInt(weights_dot.get(wheelview_weight_dot.getCurrentItem())) + weightUnit);
        // Each wheel refreshes the title both when scrolling starts and when it stops, reading
        // both wheels so the whole value is shown whichever one moved.
        wheelview_weight.setOnWheelListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                textview_title.setText(Integer.parseInt(weights.get(wheelview_weight.getCurrentItem())) + "." +
                        Integer.parseInt(weights_dot.get(wheelview_weight_dot.getCurrentItem())) + weightUnit);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                textview_title.setText(Integer.parseInt(weights.get(wheelview_weight.getCurrentItem())) + "." +
                        Integer.parseInt(weights_dot.get(wheelview_weight_dot.getCurrentItem())) + weightUnit);
            }
        });

        wheelview_weight_dot.setOnWheelListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                textview_title.setText(Integer.parseInt(weights.get(wheelview_weight.getCurrentItem())) + "." +
                        Integer.parseInt(weights_dot.get(wheelview_weight_dot.getCurrentItem())) + weightUnit);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                textview_title.setText(Integer.parseInt(weights.get(wheelview_weight.getCurrentItem())) + "." +
                        Integer.parseInt(weights_dot.get(wheelview_weight_dot.getCurrentItem())) + weightUnit);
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
                // The parseInt round trip leaves the digits as they are, so "65" and "3" give
                // 65.3f.
                float weightNum = Float.parseFloat(Integer.parseInt(weights.get(wheelview_weight.getCurrentItem())) + "." + Integer.parseInt(weights_dot.get(wheelview_weight_dot.getCurrentItem())));
                // This title, with a space before the unit, is written after the dialog has been
                // dismissed.
                textview_title.setText(weightNum+" "+weightUnit);
                // With a null listener the choice is dropped.
                if (listener!=null)
                     listener.getWeight(weightNum);
            }
        });
    }

    /**数值列表
     */
    private static class WeightAdapter extends AbstractWheelTextAdapter {

        /**
         * Holds the list reference passed in, so the count and text follow the static list it was
         * given.
         */
        private List<String> list;

        /**
         * Items use the wheel item layout, with the text put into view id city_name; the
         * NO_RESOURCE passed to super is replaced right after.
         */
        protected WeightAdapter(Context context,List<String> list) {
            super(context, R.layout.wheel_item_holo_layout, NO_RESOURCE);
            this.list=list;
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

    /**体重监听 接口
     */
    public interface OnSelectWeightListener {
        /**返回体重
         * @param weight 体重值
         *
         */
        void getWeight(float weight);
    }
}
