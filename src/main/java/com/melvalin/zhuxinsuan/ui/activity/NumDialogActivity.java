/*
 * Lets the user choose a class number with a NumberAddSubView, then opens the prepare-games web
 * page for that class and closes. The stepper starts at the value saved in the "CITY" preferences
 * under "CityName", or 1 if none is saved. Each add or subtract click copies the new value into
 * class_id. The start button saves class_id back to those preferences before calling
 * ToolUtil.callWebview, so the next visit resumes at the same class.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.example.menulibrary.MenuDialogFragment;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.custom.NumberAddSubView;
import com.melvalin.zhuxinsuan.utils.ToolUtil;

public class NumDialogActivity extends AppCompatActivity {

    FragmentTransaction transaction;
    private int class_id = 1;   // 班级号
    MenuDialogFragment mMenuDialogFragment;
    private ImageView start_prepare_btn;
    private ImageView return_icon;
    private NumberAddSubView nb_addsub_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_num_dialog);

        start_prepare_btn = (ImageView) findViewById(R.id.start_prepare_btn);

        start_prepare_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is saved before the page opens; a chosen class of 3, for example,
                // makes the query end in classid=3.
                setClassNum(class_id);

                ToolUtil.callWebview(NumDialogActivity.this, "http://video3.mathgames.example/prepare_games/index.html?classid="+class_id);
                finish();
            }
        });
        return_icon=(ImageView) findViewById(R.id.return_icon);

        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nb_addsub_view = (NumberAddSubView) findViewById(R.id.nb_addsub_view);
        // The assignment sets both the field and the stepper from the stored value, so a start
        // with no clicks uses the saved class.
        nb_addsub_view.setValue(class_id = getClassNum());
        // Both callbacks copy the value the stepper reports into class_id, the only value read
        // when the user starts.
        nb_addsub_view.setOnButtonClickListenter(new NumberAddSubView.OnButtonClickListenter() {
            @Override
            public void onButtonAddClick(View view, int value) {
                class_id=value;
            }

            @Override
            public void onButtonSubClick(View view, int value) {
                class_id=value;
            }
        });
    }

    private void setClassNum(int classNum){
        SharedPreferences mySharedPreferences= this.getSharedPreferences("CITY",this.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();//获取编辑器
        editor.putInt("CityName", classNum );
        // commit writes to disk synchronously, so the value is stored before finish runs.
        editor.commit();

    }

    private int getClassNum(){
        SharedPreferences pref= getSharedPreferences("CITY", MODE_PRIVATE);//文件名city"
        return pref.getInt("CityName", 1);//没有就调默认1
    }
}
