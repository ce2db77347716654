package com.melvalin.zhuxinsuan.ui.activity.bead;

import com.melvalin.zhuxinsuan.ui.activity.test.AbacusGradeListenToMentalArithmeticActivity;

/**
 * The 听心算 section of a challenge paper (types 6 and 9) outside a class test. It is the same
 * screen as the graded-exam section, with the same extras and result.
 */
public class ListenToMentalArithmeticActivity extends AbacusGradeListenToMentalArithmeticActivity {
}
