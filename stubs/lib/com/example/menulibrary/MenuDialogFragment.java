// Stand-in for the quiz option panel module (not served): a full-screen overlay with the four
// options a-d; a tap sends the handler a Message with data {"answer": key} and removes the panel.
package com.example.menulibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class MenuDialogFragment extends Fragment {

    private final String[] keys;
    private final String[] options;
    private final Button[] buttons;
    private Handler handler;

    public MenuDialogFragment() {
        this("a", "b", "c", "d");
    }

    /** keys: the answer sent back for each option, in order */
    MenuDialogFragment(String... keys) {
        this.keys = keys;
        this.options = new String[keys.length];
        this.buttons = new Button[keys.length];
    }

    public static MenuDialogFragment newInstance() {
        return new MenuDialogFragment();
    }

    public void setProgressHandler(Handler handler) {
        this.handler = handler;
    }

    public void sendTextView(String a, String b, String c, String d) {
        setOptions(a, b, c, d);
    }

    void setOptions(String... texts) {
        System.arraycopy(texts, 0, options, 0, options.length);
        showOptions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(inflater.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(0x99000000);
        panel.setClickable(true);
        for (int i = 0; i < keys.length; i++) {
            final String key = keys[i];
            buttons[i] = new Button(inflater.getContext());
            buttons[i].setAllCaps(false);
            buttons[i].setTextColor(Color.BLACK);
            buttons[i].setOnClickListener(v -> pick(key));
            panel.addView(buttons[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        showOptions();
        return panel;
    }

    private void showOptions() {
        for (int i = 0; i < keys.length; i++) {
            if (buttons[i] != null) {
                String text = options[i] == null ? "" : options[i];
                buttons[i].setText(keys[i].length() == 1 ? keys[i].toUpperCase() + ". " + text : text);
            }
        }
    }

    private void pick(String key) {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (handler != null) {
            Message msg = handler.obtainMessage();
            Bundle data = new Bundle();
            data.putString("answer", key);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }
}
