// Stand-in for the StarRTC demo's base screen (not served): an AppCompatActivity that receives AEvent events.
package com.starrtc.demo.demo;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.starrtc.demo.utils.IEventListener;

public class BaseActivity extends AppCompatActivity implements IEventListener {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /** Screens override this for the events they listen to. */
    @Override
    public void dispatchEvent(String eventId, boolean success, Object obj) {
    }
}
