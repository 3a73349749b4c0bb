/*
 * Turns a list of FatDataDetailItem entries into an expandable RecyclerView of body-composition
 * readings: each header row shows one measurement with its icon, name and unit, and its child row
 * shows a graded scale bar with threshold labels and a summary text. onCreateViewHolder picks a
 * header or child holder by view type, and onBindViewHolder hands the position to that holder's
 * bind, which reads the entry from the base class's visibleItems. Both holders switch on the
 * entry's index to choose the measurement, and weight-based readings follow SettingManager's
 * weight unit: 0 for pounds, 2 for 斤, anything else for kilograms. Thresholds come from the rating
 * maps on HTPeopleGeneral, looked up by boundary labels and parsed as floats.
 */
package dalredex.wifi.fsrank.com.wifi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.holtek.libHTBodyfat.HTPeopleGeneral;

import dalredex.wifi.fsrank.com.wifi.confign.Constant;
import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.bean.FatDataDetailItem;
import dalredex.wifi.fsrank.com.wifi.util.DataStandardIndex;
import dalredex.wifi.fsrank.com.wifi.util.SettingManager;
import dalredex.wifi.fsrank.com.wifi.widget.CustomProgressbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 体脂数据详情的可展开列表适配器
 */
public class CommentExpandAdapter extends ExpandableRecyclerAdapter<FatDataDetailItem> {
    /**
     * Queried on every bind, both for header unit labels and for child threshold conversion, so a
     * changed unit setting shows on the next bind.
     */
    private SettingManager settingManager;

    /**
     * Given to every header holder and passed on to HeaderViewHolder's constructor together with
     * the arrow view.
     */
    private LRecyclerView recyclerView;
    public CommentExpandAdapter(Context context, LRecyclerView recyclerView) {
        super(context);
        settingManager=new SettingManager(context);
      this.recyclerView=recyclerView;
    }
    /**
     * The view type of a child row, one above TYPE_HEADER.
     */
    public static final int TYPE_PERSON=1001;


    /**
     * Only TYPE_HEADER is told apart; every other view type, TYPE_PERSON included, takes the
     * default branch and gets a child holder.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both switch branches assign the holder, so null is never returned.
        ViewHolder holder=null;
        switch (viewType){
            case TYPE_HEADER: // 表头项
                View viewHead = inflate(R.layout.item_fatdata_detail_layout, parent);
                holder=new CommentViewHolder(viewHead,recyclerView);
                break;

            default:
                View viewChild = inflate(R.layout.item_child_report_detail, parent);
                holder=new CommentChildViewHolder(viewChild);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The type is worked out again from the position, and the casts below depend on
        // onCreateViewHolder having built the matching holder class for that same type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_HEADER: // 表头项
                ((CommentViewHolder)holder).bind(position);
                break;
            default:
                ((CommentChildViewHolder)holder).bind(position);
                break;
        }
    }

    /**
     * Child row: a CustomProgressbar scale plus a detail text, filled according to the entry's
     * index.
     */
    public class CommentChildViewHolder extends ViewHolder {

        CustomProgressbar customProgressBar;
        TextView tvDetail;
        LinearLayout item_child;
        public CommentChildViewHolder(View itemView) {
            super(itemView);
            customProgressBar=(CustomProgressbar)itemView.findViewById(R.id.customProgressBar);
            tvDetail=(TextView)itemView.findViewById(R.id.tvDetail);
            item_child=(LinearLayout)itemView.findViewById(R.id.item_child);
        }
        /**
         * The position indexes visibleItems, which holds headers and expanded children together.
         * Each branch fills two parallel lists, and values always has one entry fewer than grades
         * because each value is the boundary between two neighbouring grades, with the last grade
         * open-ended. A rating-map key that is absent gives null, and Float.parseFloat throws on
         * null, so the maps must hold every key read here.
         */
        public void bind(int position) {

            FatDataDetailItem fatDataDetailItem=visibleItems.get(position);
            HTPeopleGeneral htPeopleGeneral=fatDataDetailItem.htPeopleGeneral;
            // A recycled holder may have shown a row that hid its content or put the bar in
            // visceral-fat mode or gave it an upper threshold, so those start from the defaults.
            customProgressBar.setVisibility(View.VISIBLE);
            item_child.setVisibility(View.VISIBLE);
            customProgressBar.setVFAL(false);
            customProgressBar.setIndex(0);

            // Built fresh on every bind, so no threshold labels carry over between rows.
            List<String> values=new ArrayList<>();
            List<String> grades=new ArrayList<>();
            if(fatDataDetailItem.index==0){
                // Weight boundaries come from BMI boundaries times height in metres squared. For
                // example, a boundary of 18.5 at 170 cm gives 18.5 × 1.7 × 1.7 = 53.465 kg.
                double weightSlim=Float.parseFloat(htPeopleGeneral.htBMIRatingList.get("瘦-普通")) * (htPeopleGeneral.htHeightCm / 100.0) * (htPeopleGeneral.htHeightCm / 100.0);
                double weightStandard=Float.parseFloat(htPeopleGeneral.htBMIRatingList.get("普通-偏胖")) * (htPeopleGeneral.htHeightCm / 100.0) * (htPeopleGeneral.htHeightCm / 100.0);
                double weightOver=Float.parseFloat(htPeopleGeneral.htBMIRatingList.get("偏胖-肥胖")) * (htPeopleGeneral.htHeightCm / 100.0) * (htPeopleGeneral.htHeightCm / 100.0);
                float weight=(float) htPeopleGeneral.htWeightKg;
                String unit="KG";
                // Thresholds and the marker are converted together, so they stay on one scale:
                // unit 0 multiplies by Constant.LB, unit 2 doubles the value (one 斤 is half a
                // kilogram), and any other unit keeps kilograms.
                if(settingManager.getWeightUnit()==0) {
                    weightSlim *= Constant.LB;
                    weightStandard *= Constant.LB;
                    weightOver *= Constant.LB;
                    weight *= Constant.LB;
                    unit="lb";
                }else if(settingManager.getWeightUnit()==2){
                    weightSlim *= 2f;
                    weightStandard *= 2f;
                    weightOver *= 2f;
                    weight *= 2f;
                    unit="斤";
                }
                // Locale.US keeps '.' as the decimal separator on every device locale, so 53.465
                // becomes "53.5KG".
                values.add(String.format(Locale.US,"%.1f",weightSlim)+unit);
                grades.add(mContext.getString(R.string.slim));
                values.add(String.format(Locale.US,"%.1f",weightStandard)+unit);
                grades.add(mContext.getString(R.string.standard));
                values.add(String.format(Locale.US,"%.1f",weightOver)+unit);
                grades.add(mContext.getString(R.string.overWeight));
                grades.add(mContext.getString(R.string.obesity));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                customProgressBar.setValue(weight);
                tvDetail.setText(fatDataDetailItem.getSummarise());
            } else if(fatDataDetailItem.index==1){
                // Body-fat percentage: four boundaries from the fat rating map separate five
                // grades, and no unit conversion is needed.
                values.add(String.format(Locale.US,"%.1f",Float.parseFloat(htPeopleGeneral.htBodyfatRatingList.get("偏瘦-标准")))+"%");
                grades.add(mContext.getString(R.string.slim));
                values.add(String.format(Locale.US,"%.1f",Float.parseFloat(htPeopleGeneral.htBodyfatRatingList.get("标准-警惕")))+"%");
                grades.add(mContext.getString(R.string.standard));
                values.add(String.format(Locale.US,"%.1f",Float.parseFloat(htPeopleGeneral.htBodyfatRatingList.get("警惕-偏胖")))+"%");
                grades.add(mContext.getString(R.string.alter));
                values.add(String.format(Locale.US,"%.1f",Float.parseFloat(htPeopleGeneral.htBodyfatRatingList.get("偏胖-肥胖")))+"%");
                grades.add(mContext.getString(R.string.overWeight));
                grades.add(mContext.getString(R.string.obesity));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                customProgressBar.setValue((float) htPeopleGeneral.htBodyfatPercentage);
                tvDetail.setText(fatDataDetailItem.getSummarise());
            }else if(fatDataDetailItem.index==2){
                // Fat-mass boundaries are the percentage boundaries applied to body weight. For
                // example, 20 % at 70 kg gives 20 × 70 / 100 = 14.0 kg, before unit conversion.
                double bodyfatSlim=Float.parseFloat(htPeopleGeneral.htBodyfatRatingList.get("偏瘦-标准"))*htPeopleGeneral.htWeightKg/100;
                double bodyfatStandard=Float.parseFloat(htPeopleGeneral.htBodyfatRatingList.get("标准-警惕"))*htPeopleGeneral.htWeightKg/100;
                double bodyfatAlter=Float.parseFloat(htPeopleGeneral.htBodyfatRatingList.get("警惕-偏胖"))*htPeopleGeneral.htWeightKg/100;
                double bodyfatOver=Float.parseFloat(htPeopleGeneral.htBodyfatRatingList.get("偏胖-肥胖"))*htPeopleGeneral.htWeightKg/100;
                double bodyfat=htPeopleGeneral.htBodyfatKg;
                String unit="kg";
                if(settingManager.getWeightUnit()==0) {
                    bodyfatSlim *= Constant.LB;
                    bodyfatStandard *= Constant.LB;
                    bodyfatAlter *= Constant.LB;
                    bodyfatOver *= Constant.LB;
                    bodyfat *= Constant.LB;
                    unit = "lb";
                }else if(settingManager.getWeightUnit()==2){
                    bodyfatSlim *= 2;
                    bodyfatStandard *= 2;
                    bodyfatAlter *= 2;
                    bodyfatOver *= 2;
                    bodyfat *= 2;
                    unit="斤";
                }
                values.add(String.format(Locale.US,"%.1f",bodyfatSlim)+unit);
                grades.add(mContext.getString(R.string.slim));
                values.add(String.format(Locale.US,"%.1f",bodyfatStandard)+unit);
                grades.add(mContext.getString(R.string.standard));
                values.add(String.format(Locale.US,"%.1f",bodyfatAlter)+unit);
                grades.add(mContext.getString(R.string.alter));
                values.add(String.format(Locale.US,"%.1f",bodyfatOver)+unit);
                grades.add(mContext.getString(R.string.overWeight));
                grades.add(mContext.getString(R.string.obesity));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                // The marker is rounded to one decimal by formatting and parsing back, so it
                // matches the shown precision. Locale.US matters here as well, because
                // Float.parseFloat only accepts '.'.
                customProgressBar.setValue(Float.parseFloat(String.format(Locale.US,"%.1f",bodyfat)));
                tvDetail.setText(fatDataDetailItem.getSummarise());
            } else if(fatDataDetailItem.index==3){
                // The muscle boundary is a mass in kilograms, shown as a share of body weight. For
                // example, 50 kg at 70 kg shows "71.4%".
                double muscleNormal=Float.parseFloat(htPeopleGeneral.htMuscleRatingList.get("不足-标准"));
                double muscle=htPeopleGeneral.htMuscleKg;
                values.add(String.format(Locale.US,"%.1f",muscleNormal/htPeopleGeneral.htWeightKg*100)+"%");
                grades.add(mContext.getString(R.string.lower));
                grades.add(mContext.getString(R.string.normal));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                // The marker is turned into a percentage the same way, so it lies on the same
                // scale as the boundary.
                customProgressBar.setValue((float)(muscle/htPeopleGeneral.htWeightKg*100));
                tvDetail.setText(fatDataDetailItem.getSummarise());
            }else if(fatDataDetailItem.index==4) {
                // Muscle mass shown in the chosen weight unit, with a single boundary between two
                // grades.
                double muscleNormal= Float.parseFloat(htPeopleGeneral.htMuscleRatingList.get("不足-标准"));
                double  muscle= htPeopleGeneral.htMuscleKg;
                String unit="kg";
                if(settingManager.getWeightUnit()==0){
                    muscleNormal*=Constant.LB;
                    muscle*=Constant.LB;
                    unit="lb";
                }else if(settingManager.getWeightUnit()==2){
                    muscleNormal*=2;
                    muscle*=2;
                    unit="斤";
                }
                values.add(String.format(Locale.US,"%.1f",muscleNormal)+unit);
                grades.add(mContext.getString(R.string.lower));
                grades.add(mContext.getString(R.string.normal));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                customProgressBar.setValue((float) (muscle) );
                tvDetail.setText(fatDataDetailItem.getSummarise());
            }else if(fatDataDetailItem.index==5){
                // Visceral-fat boundaries are cut down to whole numbers by the int cast, not
                // rounded, so 9.9 shows as "9".
                values.add(((int) Float.parseFloat(htPeopleGeneral.htVFALRatingList.get("标准-警惕"))) + "");
                grades.add(mContext.getString(R.string.normal));
                values.add(((int) Float.parseFloat(htPeopleGeneral.htVFALRatingList.get("警惕-危险"))) + "");
                grades.add(mContext.getString(R.string.overHeight));
                grades.add(mContext.getString(R.string.high));
                // Switches the bar into its visceral-fat mode. The reset at the top of bind turns
                // it off again for other rows.
                customProgressBar.setVFAL(true);
                customProgressBar.setGrades(grades);
                customProgressBar.setValues(values);
                customProgressBar.setValue((float) htPeopleGeneral.htVFAL);
                tvDetail.setText(fatDataDetailItem.getSummarise());
            }else if(fatDataDetailItem.index==6){
                // The basal-metabolism boundary is also truncated to whole kcal.
                values.add(((int)Float.parseFloat(htPeopleGeneral.htBMRRatingList.get("偏低-达标")))+"kcal");
                grades.add(mContext.getString(R.string.lower));
                grades.add(mContext.getString(R.string.normal));
                customProgressBar.setGrades(grades);
                customProgressBar.setValues(values);
                customProgressBar.setValue((float) htPeopleGeneral.htBMR);
                tvDetail.setText(fatDataDetailItem.getSummarise());
            }else if(fatDataDetailItem.index==7){
                // Water percentage has one boundary, taken straight from the rating map.
                values.add(String.format(Locale.US,"%.1f",Float.parseFloat(htPeopleGeneral.htWaterRatingList.get("不足-标准")))+"%");
                grades.add(mContext.getString(R.string.lower));
                grades.add(mContext.getString(R.string.normal));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                customProgressBar.setValue((float)htPeopleGeneral.htWaterPercentage);
                tvDetail.setText(fatDataDetailItem.getSummarise());
            }else if(fatDataDetailItem.index==8){
                String unit="KG";
                // Bone has two boundaries. Only the lower one becomes a labelled value, and the
                // upper one is passed to setIndex after the same unit conversion.
                float boneNormal=Float.parseFloat(htPeopleGeneral.htBoneRatingList.get("不足-标准"));
                float boneExcellent=Float.parseFloat(htPeopleGeneral.htBoneRatingList.get("标准-优秀"));
                float bone=(float) htPeopleGeneral.htBoneKg;
                if(settingManager.getWeightUnit()==0){
                    boneExcellent*=Constant.LB;
                    boneNormal*=Constant.LB;
                    bone*=Constant.LB;
                    unit="lb";
                }else if(settingManager.getWeightUnit()==2){
                    boneExcellent*=2;
                    boneNormal*=2;
                    bone*=2;
                    unit="斤";
                }
                // Rounded to one decimal and then turned back into text by Float's own string
                // form, so 2.456 shows as "2.5".
                values.add((Float.parseFloat(String.format(Locale.US,"%.1f",boneNormal)))+unit);
                grades.add(mContext.getString(R.string.lower));
                grades.add(mContext.getString(R.string.normal));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                // setIndex takes the converted upper boundary so it shares the marker's scale.
                // Rows that never call it keep the 0 set at the top of bind.
                customProgressBar.setIndex(boneExcellent);
                customProgressBar.setValue(bone);
                tvDetail.setText(fatDataDetailItem.getSummarise());
            }else if(fatDataDetailItem.index==9){
                // BMI boundaries are unitless and are neither converted nor given a suffix.
                values.add(String.format(Locale.US,"%.1f",Float.parseFloat(htPeopleGeneral.htBMIRatingList.get("瘦-普通"))));
                grades.add(mContext.getString(R.string.slim));
                values.add(String.format(Locale.US,"%.1f",Float.parseFloat(htPeopleGeneral.htBMIRatingList.get("普通-偏胖"))));
                grades.add(mContext.getString(R.string.standard));
                values.add(String.format(Locale.US,"%.1f",Float.parseFloat(htPeopleGeneral.htBMIRatingList.get("偏胖-肥胖"))));
                grades.add(mContext.getString(R.string.overWeight));
                grades.add(mContext.getString(R.string.obesity));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                customProgressBar.setValue((float) htPeopleGeneral.htBMI);
                tvDetail.setText(fatDataDetailItem.getSummarise());
            }else if(fatDataDetailItem.index==10) {
                values.add(String.format(Locale.US,"%.1f",Float.parseFloat(htPeopleGeneral.htProteinRatingList.get("不足-标准")))+"%");
                grades.add(mContext.getString(R.string.lower));
                grades.add(mContext.getString(R.string.normal));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                // The protein upper boundary goes to setIndex as a raw percentage, the same scale
                // as the protein marker.
                customProgressBar.setIndex(Float.parseFloat(htPeopleGeneral.htProteinRatingList.get("标准-优秀")));
                customProgressBar.setValue((float)htPeopleGeneral.htProteinPercentage);
                tvDetail.setText(fatDataDetailItem.getSummarise());
            }else if(fatDataDetailItem.index==11) {
                //身体等级
                customProgressBar.setVisibility(View.GONE);
                // Hiding both the bar and the row container leaves this child row with no content.
                // Indices 12 to 15 below do the same.
                item_child.setVisibility(View.GONE);
            }else if(fatDataDetailItem.index==12) {
                customProgressBar.setVisibility(View.GONE);
                item_child.setVisibility(View.GONE);
            }else if(fatDataDetailItem.index==13) {
                customProgressBar.setVisibility(View.GONE);
                item_child.setVisibility(View.GONE);
            }else if(fatDataDetailItem.index==14) {
                customProgressBar.setVisibility(View.GONE);
                item_child.setVisibility(View.GONE);
            }else if(fatDataDetailItem.index==15) {
                customProgressBar.setVisibility(View.GONE);
                item_child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Header row: icon, name, reading, rating label and unit. The arrow view is shared with
     * HeaderViewHolder.
     */
    public class CommentViewHolder extends  HeaderViewHolder {
        ImageView ivFat;
        ImageView item_arrow;
        TextView tvFatSum;
        TextView tvFatNum;
        TextView tvFatName;
        TextView tvFatRate;
        View line;
        public CommentViewHolder(View itemView, LRecyclerView recyclerView) {
            // The arrow is handed to the base class and also kept in item_arrow, so bind can hide
            // it for rows that have nothing to expand.
            super(itemView,(ImageView)itemView.findViewById(R.id.item_arrow),recyclerView);
            ivFat=(ImageView)itemView.findViewById(R.id.ivFat);
            item_arrow=(ImageView)itemView.findViewById(R.id.item_arrow);
            tvFatSum=(TextView)itemView.findViewById(R.id.TvFatSum);
            tvFatNum=(TextView)itemView.findViewById(R.id.tvFatNum);
            tvFatName=(TextView)itemView.findViewById(R.id.tvFatName);
            tvFatRate=(TextView)itemView.findViewById(R.id.tvFatRate);
            line=itemView.findViewById(R.id.line);
        }

        @Override
        public void bind(int position) {
            // The base bind runs before this row's own text and visibility are set.
            super.bind(position);
            tvFatSum.setText(visibleItems.get(position).getDataDetails());
            tvFatNum.setText(visibleItems.get(position).getData());
            FatDataDetailItem fatDataDetailItem=visibleItems.get(position);

            String tips=fatDataDetailItem.getDataDetails();
            // Made visible first, because a recycled holder may have hidden it for an entry with
            // no rating text.
            tvFatSum.setVisibility(View.VISIBLE);
            // An empty or null rating hides the label. Indices 1 and 2 take their background from
            // the fat-specific lookup, and all others from the general one.
            if(tips == null || tips.equals("")){
                tvFatSum.setVisibility(View.GONE);
            }else if(fatDataDetailItem.getIndex()==1||fatDataDetailItem.getIndex()==2){
                tvFatSum.setBackgroundResource(DataStandardIndex.getBackgroundByDetailFat(tips,mContext));
            }else {
                tvFatSum.setBackgroundResource(DataStandardIndex.getBackgroundByDetail(tips,mContext,false));
            }
            // The divider is hidden only when visibleItems holds exactly one row.
            if(1==visibleItems.size()){
                line.setVisibility(View.GONE);
            }else{
                line.setVisibility(View.VISIBLE);
            }
            // Reset on each bind. Indices 11 to 13 hide it again, matching child rows that show
            // nothing for those indices.
            item_arrow.setVisibility(View.VISIBLE);
            if(fatDataDetailItem.getIndex()==0){
                ivFat.setImageResource(R.mipmap.weight);
                tvFatName.setText(R.string.weight);
                // The unit label follows the same rule as the child conversion, so header and
                // scale always name the same unit.
                String unit="KG";
                if(settingManager.getWeightUnit()==0){
                    unit="lb";
                }else if(settingManager.getWeightUnit()==2){
                    unit="斤";
                }
                tvFatRate.setText(unit);
            }else if(fatDataDetailItem.getIndex()==1){
                ivFat.setImageResource(R.drawable.fat);
                tvFatName.setText(R.string.fat);
                tvFatRate.setText("%");
            }else if(fatDataDetailItem.getIndex()==2){
                ivFat.setImageResource(R.drawable.fat);
                tvFatName.setText(R.string.fatRate);
                String unit="KG";
                if(settingManager.getWeightUnit()==0){
                    unit="lb";
                }else if(settingManager.getWeightUnit()==2){
                    unit="斤";
                }
                tvFatRate.setText(unit);
            }else if(fatDataDetailItem.getIndex()==3){
                ivFat.setImageResource(R.mipmap.muscle);
                tvFatName.setText(R.string.muscle);
                tvFatRate.setText("%");
            }else if(fatDataDetailItem.getIndex()==4){
                ivFat.setImageResource(R.mipmap.muscle);
                tvFatName.setText(R.string.muscleRate);
                String unit="KG";
                if(settingManager.getWeightUnit()==0){
                    unit="lb";
                }else if(settingManager.getWeightUnit()==2){
                    unit="斤";
                }
                tvFatRate.setText(unit);
            }else if(fatDataDetailItem.getIndex()==5){
                ivFat.setImageResource(R.mipmap.visceral_fat);
                tvFatName.setText(R.string.visceral_fat);
                // Set to an empty string, not left alone, so a recycled holder does not keep a
                // unit from an earlier row.
                tvFatRate.setText("");
            }else if(fatDataDetailItem.getIndex()==6){
                ivFat.setImageResource(R.mipmap.metabolism);
                tvFatName.setText(R.string.metabolism);
                tvFatRate.setText("kcal");
            }else if(fatDataDetailItem.getIndex()==7){
                ivFat.setImageResource(R.mipmap.moisture);
                tvFatName.setText(R.string.moisture);
                tvFatRate.setText("%");
            }else if(fatDataDetailItem.getIndex()==8){
                ivFat.setImageResource(R.mipmap.bone);
                tvFatName.setText(R.string.bone);
                String unit="KG";
                if(settingManager.getWeightUnit()==0){
                    unit="lb";
                }else if(settingManager.getWeightUnit()==2){
                    unit="斤";
                }
                tvFatRate.setText(unit);
            }else if(fatDataDetailItem.getIndex()==9){
                ivFat.setImageResource(R.mipmap.bmi);
                tvFatName.setText(R.string.bmi);
                tvFatRate.setText("");
            }else if(fatDataDetailItem.getIndex()==10){
                ivFat.setImageResource(R.mipmap.protein);
                tvFatName.setText(R.string.protein);
                tvFatRate.setText("");
            }else if(fatDataDetailItem.getIndex()==11){
                ivFat.setImageResource(R.mipmap.score);
                tvFatName.setText(R.string.bodyGrade);
                tvFatRate.setText("");
                // No scale is shown for body grade, body type or body age, so no expand arrow is
                // shown either.
                item_arrow.setVisibility(View.GONE);
            }else if(fatDataDetailItem.getIndex()==12){
                ivFat.setImageResource(R.mipmap.body_type);
                tvFatName.setText(R.string.bodyType);
                tvFatRate.setText("");
                item_arrow.setVisibility(View.GONE);
            }else if(fatDataDetailItem.getIndex()==13){
                ivFat.setImageResource(R.mipmap.body_age);
                tvFatName.setText(R.string.bodyAge);
                tvFatRate.setText("");
                item_arrow.setVisibility(View.GONE);
            }
        }


    }

}
