/*
 * Lets the user choose a class number and an age with two stepper views, then opens the taste web
 * page with both values and closes. Each stepper starts from its own preferences file, "CLASSID"
 * with default 1 and "AGEID" with default 4, and its add and subtract callbacks keep class_id or
 * age_id current. The start button saves both values before calling ToolUtil.callWebview. The
 * saved class is kept apart from NumDialogActivity's "CITY" file, so the two screens remember
 * their choices separately.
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
import com.melvalin.zhuxinsuan.custom.NumberAddAgeSubView;
import com.melvalin.zhuxinsuan.custom.NumberAddSubViewExp;
import com.melvalin.zhuxinsuan.utils.ToolUtil;

public class NumExperienceDialogActivity extends AppCompatActivity {

    FragmentTransaction transaction;
    private int class_id = 1;   // 班级号
    private int age_id = 4;   // 年龄
    MenuDialogFragment mMenuDialogFragment;
    private ImageView start_prepare_btn;
    private ImageView return_icon;
    private NumberAddSubViewExp nb_addsub_view;
    private NumberAddAgeSubView nb_addsub_age_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_num_experience_dialog);

        start_prepare_btn = (ImageView) findViewById(R.id.start_prepare_btn);

        start_prepare_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both choices are saved before the page opens; class 2 and age 6 make the query
                // end in classid=2&age=6.
                setClassNum(class_id);
                setAgeNum(age_id);
                ToolUtil.callWebview(NumExperienceDialogActivity.this, "http://www.mathgames.example/taste/index.html?classid="+class_id+"&age="+age_id);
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
        nb_addsub_view = (NumberAddSubViewExp) findViewById(R.id.nb_addsub_view);
        // Seeds the field and the stepper together from storage, so a start with no clicks uses
        // the saved class.
        nb_addsub_view.setValue(class_id = getClassNum());
        nb_addsub_view.setOnButtonClickListenter(new NumberAddSubViewExp.OnButtonClickListenter() {
            @Override
            public void onButtonAddClick(View view, int value) {
                class_id=value;
            }

            @Override
            public void onButtonSubClick(View view, int value) {
                class_id=value;
            }
        });

        nb_addsub_age_view = (NumberAddAgeSubView) findViewById(R.id.nb_addsub_age_view);
        // The age stepper is seeded the same way, and 4 is used when nothing is stored.
        nb_addsub_age_view.setValue(age_id = getAgeNum());
        nb_addsub_age_view.setOnButtonClickListenter(new NumberAddAgeSubView.OnButtonClickListenter() {
            @Override
            public void onButtonAddClick(View view, int value) {
                age_id=value;
            }

            @Override
            public void onButtonSubClick(View view, int value) {
                age_id=value;
            }
        });
    }

    private void setClassNum(int classNum){
        SharedPreferences mySharedPreferences= this.getSharedPreferences("CLASSID",this.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();//获取编辑器
        editor.putInt("ClassName", classNum );
        // commit writes synchronously, so the class is stored before the activity finishes.
        editor.commit();

    }

    private int getClassNum(){
        SharedPreferences pref= getSharedPreferences("CLASSID", MODE_PRIVATE);//文件名CLASSID
        return pref.getInt("ClassName", 1);//没有就调默认1
    }


    private void setAgeNum(int ageIndex){
        SharedPreferences mySharedPreferences= this.getSharedPreferences("AGEID",this.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();//获取编辑器
        editor.putInt("AgeID", ageIndex );
        editor.commit();

    }

    private int getAgeNum(){
        SharedPreferences pref= getSharedPreferences("AGEID", MODE_PRIVATE);//文件名AGEID
        // The default 4 matches the initial value of age_id.
        return pref.getInt("AgeID", 4);//没有就调默认4
    }
}
