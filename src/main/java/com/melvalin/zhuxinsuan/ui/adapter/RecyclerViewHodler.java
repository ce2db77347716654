/*
 * Holds one row's widgets: a checkbox, two SnappingStepper controls, text views, a button, left
 * and right arrow buttons and three stepper container layouts. Each is looked up once in the
 * constructor. The public fields let an adapter read and set them directly while binding.
 */
package com.melvalin.zhuxinsuan.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.melvalin.zhuxinsuan.R;

public class RecyclerViewHodler extends RecyclerView.ViewHolder {
    public CheckBox cbTestName;
    public SnappingStepper stepper1;
    public SnappingStepper stepper2;
    public TextView statView;
    public Button idButton;
    public TextView tvDoubleBrainValue;
    public ImageButton ibArrowLeft;
    public ImageButton ibArrowRight;
    public TextView stepper2TextView;
    public RelativeLayout stepper1Layout;
    public RelativeLayout stepper2Layout;
    public RelativeLayout stepper3Layout;
    /**
     * Each cast assumes the row layout declares that id with the matching widget type; an absent
     * id leaves the field null, and a different type throws ClassCastException.
     */
    public RecyclerViewHodler(View mView) {
        super(mView);
        cbTestName = (CheckBox) mView.findViewById(R.id.cb_test_name);

        stepper1 = (SnappingStepper) mView.findViewById(R.id.stepper1);
        stepper2 = (SnappingStepper) mView.findViewById(R.id.stepper2);

        statView = (TextView) mView.findViewById(R.id.statView);
        idButton = (Button) mView.findViewById(R.id.id_button);
        tvDoubleBrainValue = (TextView) mView.findViewById(R.id.tv_double_brain_value);
        ibArrowLeft = (ImageButton) mView.findViewById(R.id.ib_arrow_left);
        ibArrowRight = (ImageButton) mView.findViewById(R.id.ib_arrow_right);
        stepper2TextView = (TextView) mView.findViewById(R.id.stepper2_text_view);

        stepper1Layout = (RelativeLayout) mView.findViewById(R.id.stepper1_layout);
        stepper2Layout = (RelativeLayout) mView.findViewById(R.id.stepper2_layout);
        // There is a third container layout but no third SnappingStepper field; only the container
        // is kept.
        stepper3Layout = (RelativeLayout) mView.findViewById(R.id.stepper3_layout);
    }

}
