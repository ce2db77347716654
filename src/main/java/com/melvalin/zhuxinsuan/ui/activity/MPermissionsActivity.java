package com.melvalin.zhuxinsuan.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the launcher screen, which asks for its permissions itself.
 */
public class MPermissionsActivity extends AppCompatActivity {
}
