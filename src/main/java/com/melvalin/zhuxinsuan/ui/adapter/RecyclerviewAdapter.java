/*
 * Binds a list of test papers to rows. Each row has a check box, a question-count stepper, a
 * second stepper whose label and range depend on the paper type, and a yes/no double-brain toggle.
 * Each bind sets the row position as the id of the check box and of both steppers, so the three
 * shared listeners find the row from the view id. Check states live in ischeck, chosen counts live
 * in countValue, and speeds are written back into the list entries. The bound views and is_test
 * values are kept in public maps keyed by position, and a check-box click or a bulk selection
 * posts an empty message 1 to the handler passed to the constructor.
 */
package com.melvalin.zhuxinsuan.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * 参加考试的试卷列表显示适配器
 */
public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerViewHodler>{

    private Context context;

    /**
     * The caller's list itself, not a copy: listener2 writes speed1 into its entries and the
     * double-brain arrows write is_test into them.
     */
    private List<StartBuildingSenseModel.DataListBean> list;

    /**
     * Set to true by setIsSelectedState or getAllSelect and read back through getIsSelectedState.
     */
    private boolean selectedState = false;

    /**
     * 记录每个条目的勾选状态
     */
    public SparseArray<Boolean> ischeck;

    /**
     * Formats with a '.' separator whatever the device locale, so the BigDecimal constructor can
     * always parse the result; 0.70000005f becomes "0.7".
     */
    private DecimalFormat fnum = new DecimalFormat("##0.0", new DecimalFormatSymbols(Locale.US));

    /**
     * 记录选择条目对应CheckBox
     */
    public SparseArray<CheckBox> listbox;

    /**
     * 记录选择条目对应题目数量
     */
    public SparseArray<SnappingStepper> listStepper1;

    /**
     * Last value each row's count stepper was moved to, keyed by position; onBindViewHolder
     * restores it, clamped to the row's maximum, so a chosen count survives a rebind.
     */
    private SparseArray<Float> countValue = new SparseArray<>();

    /**
     * 记录选择条目对应报题语速
     */
    public SparseArray<SnappingStepper> listStepper2;

    /**
     * 记录双脑
     */
    public SparseArray<Integer> doubleBrainValue;

    /**
     * Receives an empty message with what = 1 after a check-box click and after each bulk
     * selection.
     */
    private Handler mUpdateCheckBoxHandler;

    /**
     * 报题语速
     */
    private int num1 = 1;

    /**
     * 题目数量
     */
    private int num2 = 15;

    private StartBuildingSenseModel mStartBuildingSenseModel;

    /**
     * 题目数量变化事件
     */
    public SnappingStepperValueChangeListener listener1 = new SnappingStepperValueChangeListener() {
        @Override
        public void onValueChange(View view, float v) {

            // onBindViewHolder sets each stepper's id to its row position, so the id is the row
            // index here.
            int id = view.getId();

            SnappingStepper stepper = (SnappingStepper) view;

            // Rounded to one decimal with trailing zeros dropped: 30.0 gives "30" and 1.70 gives
            // "1.7". This listener keeps the count per row and writes nothing to list.
            String st1 = new BigDecimal(fnum.format(v)).stripTrailingZeros().toPlainString();

            Log.e(""+id, stepper.getValue()+"++++"+st1);
            // Stored unrounded; the next bind of the same position reads it back.
            countValue.put(id, v);
        }
    };

    /**
     * Speed stepper listener: rounds the new value and stores it as the row's speed1 text.
     */
    public SnappingStepperValueChangeListener listener2 = new SnappingStepperValueChangeListener() {
        @Override
        public void onValueChange(View view, float v) {

            int id = view.getId();

            SnappingStepper stepper = (SnappingStepper) view;
            // Ids at or beyond the list's end are skipped, so a view id cannot index past the
            // list.
            if (id < list.size()) {
                // Example: 30f formats to "30.0", strips to 3E+1 and prints plain as "30";
                // 0.6000001f gives "0.6".
                String st1 = new BigDecimal(fnum.format(v)).stripTrailingZeros().toPlainString();

                Log.e(""+id, v+"++++"+st1);
                // onBindViewHolder parses speed1 back as the stepper's starting value before any
                // num1 preset overrides it.
                list.get(id).setSpeed1(st1);
            }
        }
    };

    /**
     * Shared by every row's check box: stores the box's new state under its id, which is its
     * position.
     */
    public View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            CheckBox box = (CheckBox) v;
            ischeck.put(id, box.isChecked());

            //更新
            mUpdateCheckBoxHandler.sendEmptyMessage(1);
        }
    };



    /**
     * The handler receives the update messages; the list is kept by reference and read on every
     * bind.
     */
    public RecyclerviewAdapter(List<StartBuildingSenseModel.DataListBean> dataList, Context context, Handler handler, StartBuildingSenseModel model){
        super();

        this.context = context;
        this.list = dataList;
        ischeck = new SparseArray<>();

        listbox = new SparseArray<>();
        listStepper1 = new SparseArray<>();
        listStepper2 = new SparseArray<>();
        doubleBrainValue = new SparseArray<>();
        mUpdateCheckBoxHandler = handler;
        mStartBuildingSenseModel = model;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        int count = 0;
        if (list != null) {
            count = list.size();
        }
        return count;
    }

    @Override
    public RecyclerViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_papers, parent, false);
        return new RecyclerViewHodler(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHodler holder, final int position) {
        // The holder is not put back in the pool for another position, so the views saved in
        // listbox and the stepper maps are not rebound to a different row.
        holder.setIsRecyclable(false);

        holder.cbTestName.setText(list.get(position).getName());

        // The shared onclick listener reads the row index back from this id.
        holder.cbTestName.setId((position));


        holder.idButton.setText(""+(position+1));
        holder.statView.setText("总题数"+" "+list.get(position).getList().size());

        // A non-empty title replaces the plain total with a total-plus-type line.
        if (list.get(position).getTitle() !=null && list.get(position).getTitle().length()>0){
            holder.statView.setText("总题数:"+list.get(position).getList().size()+" "+"题型:"+list.get(position).getTitle());
        }

        // Read here but applied only after the double-brain step below, so a stored count
        // overrides the num2 default and is clamped to the final maximum.
        Float count = countValue.get(position);
        holder.stepper1.setMaxValue(list.get(position).getList().size());
        holder.stepper1.setId(position);

        // Starting count is min(size, num2): 40 questions with num2 = 15 start at 15, and 8
        // questions start at 8.
        holder.stepper1.setValue(list.get(position).getList().size() >= num2 ? num2 : list.get(position).getList().size());

        holder.stepper2.setId(position);
        holder.stepper2TextView.setText("报题语速");
        // Default range 0.1 to 30 in 0.1 steps; the type switch below may narrow it.
        holder.stepper2.setMaxValue(30);


        // speed1 must hold a decimal number string, because Float.parseFloat throws on null or on
        // text that is not a number.
        holder.stepper2.setValue(Float.parseFloat(list.get(position).getSpeed1()));
        holder.stepper2.setMinValue(0.1F);
        holder.stepper2.setValueSlowStep(0.1F);

        // is_test 1 or 3 marks a double-brain paper, so the count is halved: 30 items with num2 =
        // 15 give a total of 15, a start of 15 and a maximum of 15.
        if (list.get(position).getIs_test() == 1 ||list.get(position).getIs_test() == 3){

            holder.statView.setText("总题数"+" "+list.get(position).getList().size()/2 + " " + "双脑");
            holder.stepper1.setValue(list.get(position).getList().size()/2 >= num2 ? num2 : list.get(position).getList().size()/2);
            holder.stepper1.setMaxValue(list.get(position).getList().size()/2);
            holder.tvDoubleBrainValue.setText("是");
        }
        // Example: a stored count of 20 on a row whose maximum is 15 is shown as 15.
        if (count != null) {
            holder.stepper1.setValue(Math.min(count, holder.stepper1.getMaxValue()));
        }

        // Any is_test other than 0 shows "是", so 3 is labelled the same as 1.
        if (list.get(position).getIs_test() == 0){
            holder.tvDoubleBrainValue.setText("否");
        } else {
            holder.tvDoubleBrainValue.setText("是");
        }

        // Flips between 0 and 1 based on the label, then rebinds every row so the halved or full
        // count and the label follow the new is_test; a stored 3 becomes 0 and then 1.
        holder.ibArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.tvDoubleBrainValue.getText().equals("是")){
                    holder.tvDoubleBrainValue.setText("否");
                    list.get(position).setIs_test(0);
                } else if (holder.tvDoubleBrainValue.getText().equals("否")){
                    holder.tvDoubleBrainValue.setText("是");
                    list.get(position).setIs_test(1);
                }
                notifyDataSetChanged();
            }
        });

        // Does the same as the left arrow, so either arrow toggles the value.
        holder.ibArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.tvDoubleBrainValue.getText().equals("是")){
                    holder.tvDoubleBrainValue.setText("否");
                    list.get(position).setIs_test(0);
                } else if (holder.tvDoubleBrainValue.getText().equals("否")){
                    holder.tvDoubleBrainValue.setText("是");
                    list.get(position).setIs_test(1);
                }
                notifyDataSetChanged();
            }
        });


        // Preset overrides the parsed speed1 only when num1 is 1 to 6; higher num1 gives a smaller
        // value, from 30 down to 1.
        switch (num1){
            case 1:
                holder.stepper2.setValue(30);
                break;
            case 2:
                holder.stepper2.setValue(20);
                break;
            case 3:
                holder.stepper2.setValue(10);
                break;
            case 4:
                holder.stepper2.setValue(8);
                break;
            case 5:
                holder.stepper2.setValue(5);
                break;
            case 6:
                holder.stepper2.setValue(1);
                break;
        }

        // Hidden by default; only types 6, 7 and 9 show it again.
        holder.stepper3Layout.setVisibility(View.GONE);
       // The type is a string code; a null type throws a NullPointerException in this switch.
       switch (list.get(position).getType()) {

            // Types 5 and 8 keep the default range and preset and only change the label.
            case "5":
            case "8":
                holder.stepper2TextView.setText("每题时长");
                break;

            // Range becomes 1 to 10 in whole steps, and here the preset rises with num1, from 1 up
            // to 10.
            case "6":
            case "9":
                holder.stepper2TextView.setText("报题语速");
                holder.stepper2.setMaxValue(10F);
                holder.stepper2.setMinValue(1F);
                holder.stepper2.setValueSlowStep(1F);
                switch (num1){
                    case 1:
                        holder.stepper2.setValue(1);
                        break;
                    case 2:
                        holder.stepper2.setValue(2);
                        break;
                    case 3:
                        holder.stepper2.setValue(4);
                        break;
                    case 4:
                        holder.stepper2.setValue(6);
                        break;
                    case 5:
                        holder.stepper2.setValue(8);
                        break;
                    case 6:
                        holder.stepper2.setValue(10);
                        break;
                }
                holder.stepper3Layout.setVisibility(View.VISIBLE);
                break;

            // Keeps the 0.1 to 30 range; the preset falls from 2 to 0.6 as num1 goes from 1 to 6.
            case "7":
                holder.stepper2TextView.setText("每笔时长");
                holder.stepper3Layout.setVisibility(View.VISIBLE);

                switch (num1){
                    case 1:
                        holder.stepper2.setValue(2);
                        break;
                    case 2:
                        holder.stepper2.setValue(1.7F);
                        break;
                    case 3:
                        holder.stepper2.setValue(1.5F);
                        break;
                    case 4:
                        holder.stepper2.setValue(1);
                        break;
                    case 5:
                        holder.stepper2.setValue(0.8F);
                        break;
                    case 6:
                        holder.stepper2.setValue(0.6F);
                        break;
                }
                break;
            // Narrows the range to 1 to 10 but sets no preset, so the value comes from the steps
            // above.
            case "12":
                holder.stepper2TextView.setText("报数语速");
                holder.stepper2.setMaxValue(10F);
                holder.stepper2.setMinValue(1F);
                holder.stepper2.setValueSlowStep(1F);
                break;
            case "10":
                holder.stepper2TextView.setText("显示时长");
                // Rows whose id_1 is above 1 get the longer presets (2 down to 0.6), other rows
                // get the shorter ones (1 down to 0.4).
                if (list.get(position).getId_1() > 1) {
                    switch (num1){
                        case 1:
                            holder.stepper2.setValue(2);
                            break;
                        case 2:
                            holder.stepper2.setValue(1.7F);
                            break;
                        case 3:
                            holder.stepper2.setValue(1.5F);
                            break;
                        case 4:
                            holder.stepper2.setValue(1);
                            break;
                        case 5:
                            holder.stepper2.setValue(0.8F);
                            break;
                        case 6:
                            holder.stepper2.setValue(0.6F);
                            break;
                    }
                } else {
                    switch (num1){
                        case 1:
                            holder.stepper2.setValue(1);
                            break;
                        case 2:
                            holder.stepper2.setValue(0.9F);
                            break;
                        case 3:
                            holder.stepper2.setValue(0.8F);
                            break;
                        case 4:
                            holder.stepper2.setValue(0.7F);
                            break;
                        case 5:
                            holder.stepper2.setValue(0.6F);
                            break;
                        case 6:
                            holder.stepper2.setValue(0.4F);
                            break;
                    }
                }

                break;
            // Any other type hides the second stepper's layout entirely.
            default:
                holder.stepper2Layout.setVisibility(View.GONE);
                break;
        }

        /**
         * 记录选择条目对应CheckBox
         *
         */
        listbox.put(position, holder.cbTestName);
        listStepper1.put(position, holder.stepper1);
        listStepper2.put(position, holder.stepper2);
        // A snapshot of is_test at bind time; the arrow clicks change the list and rebind, which
        // refreshes it.
        doubleBrainValue.put(position, list.get(position).getIs_test());

        // These listener instances are shared by all rows and tell the rows apart by the view ids
        // set above.
        holder.cbTestName.setOnClickListener(onclick);
        holder.stepper2.setOnValueChangeListener(listener2);//语速变化时写回列表
        holder.stepper1.setOnValueChangeListener(listener1);
        if (ischeck.size() > position) {
            // SparseArray.get returns null for a missing key, so only a recorded state is applied
            // to the box.
            Boolean checked = ischeck.get(position);
            if (checked != null) {
                holder.cbTestName.setChecked(checked);
            }
        }

    }

    /**
     * 是否可以编辑（即是否需要勾选）
     * @param selectedState=true 可编辑
     */
    public void setIsSelectedState(boolean selectedState){
        this.selectedState = selectedState;
    }

    /**
     * 获取报题语速
     */
    public int getNum1() {
        return num1;
    }

    /**
     * 设置报题语速
     */
    public void setNum1(int num1) {
        // Read only in onBindViewHolder, so a new value shows once rows are rebound.
        this.num1 = num1;
    }

    /**
     * 获取题目数量
     */
    public int getNum2() {
        return num2;
    }

    /**
     * 设置数量
     */
    public void setNum2(int num2) {
        // Read only in onBindViewHolder as the cap on the starting question count, so it takes
        // effect on the next bind; the counts kept per row give way to it.
        this.num2 = num2;
        // Example: after setNum2(10), a 40-question row that was moved to 25 rebinds at 10.
        countValue.clear();
    }

    /**
     * 获取是否处于可编辑状态
     * @return selectedState=true 可编辑状态
     */
    public boolean getIsSelectedState(){
        return selectedState;
    }

    /**
     * 设置CheckBox选中状态
     */
    public void SetSelectedState(CheckBox checkBox,boolean b){
        checkBox.setChecked(b);
    }

    /**
     * 全选
     *
     */
    public void getAllSelect() {
        // Besides checking every row, leaves the adapter in the selectable state; otherwise the
        // same as setAllSelect.
        try {
            setIsSelectedState(true);
            if (getIsSelectedState()){
                int size = list.size();
                ischeck.clear();
                for(int i = 0; i < size; i++){
                    ischeck.put(i, true);
                    // listbox holds only the boxes bound so far; a row not yet bound takes its
                    // state from ischeck when it is bound.
                    if (i < listbox.size()) {
                        SetSelectedState(listbox.get(i),ischeck.get(i));
                    }
                }
                //更新
                mUpdateCheckBoxHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            // An exception is printed and stops the loop, and the handler message is then not
            // sent.
            e.printStackTrace();
        }
    }

    /**
     * 全选
     */
    public void setAllSelect(){
        try {
            // Rebuilt from scratch so ischeck ends with exactly one true entry for each position 0
            // to size - 1.
            ischeck.clear();
            int size = list.size();

            for(int i = 0; i < size; i++){
                ischeck.put(i, true);
                if (i < listbox.size()) {
                    SetSelectedState(listbox.get(i),true);
                }
            }
            //更新
            mUpdateCheckBoxHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 全不选
     */
    public void setAllNnSelect(){
        try {
            // Stores explicit false entries rather than leaving ischeck empty, so each later bind
            // sets its box to unchecked.
            ischeck.clear();
            int size = list.size();

            for(int i = 0; i < size; i++){
                ischeck.put(i, false);
                if (i < listbox.size()) {
                    SetSelectedState(listbox.get(i),false);
                }
            }
            //更新
            mUpdateCheckBoxHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            // An exception is printed and the handler message is skipped.
            e.printStackTrace();
        }
    }
}
