/*
 * Reuses the parent practice flow and only changes how each number reaches the user. The speech
 * engine and a watcher on topic_text are set up before super.initView runs. From then on, whenever
 * the parent writes an all-digit text there, the watcher speaks it and replaces it with "请听题".
 * Speech is fire-and-forget, and the synthesizer is stopped and destroyed with the activity.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.manager.DataManager;
import com.melvalin.zhuxinsuan.utils.NumberFormatUtil;
import com.melvalin.zhuxinsuan.utils.ToolUtil;

/**
 * 补数练习, listening (homework sub_type "3"): WatchNumberPracticeActivity with each number read
 * out instead of shown. The timing, scoring and upload are the watching screen's.
 */
public class ListenNumberPracticeActivity extends WatchNumberPracticeActivity {
    /**
     * Created in initView and released in onDestroy; read must not run outside that span.
     */
    private SpeechSynthesizer mTts;

    @Override
    protected void initView() {
        // Speech is initialised before the synthesizer is created. The init callback ignores its
        // result code.
        ToolUtil.initSpeechUtility(mContext);
        mTts = SpeechSynthesizer.createSynthesizer(this, code -> {
        });
        TextView topicText = findViewById(R.id.topic_text);
        // The watching screen puts each number into topic_text; it is read out and hidden.
        topicText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only all-digit text is spoken. The setText("请听题") below calls this method again,
                // but that text fails the match, so it does not loop. Text that is negative or has
                // a decimal point is left visible and is not spoken.
                if (s.toString().matches("\\d+")) {
                    read(s.toString());
                    topicText.setText("请听题");
                }
            }
        });
        super.initView();
    }

    private void read(String number) {
        // The speed from DataManager is applied again before each number, through
        // BrainPracticeActivity.setParam.
        BrainPracticeActivity.setParam(mTts, mContext, DataManager.getInstance().getSpeed());
        // The number is formatted by NumberFormatUtil.formatInteger inside speak markup. Every
        // callback is empty, so nothing waits for speech to finish before the parent moves on.
        mTts.startSpeaking("<?xml version=\"1.0\" encoding=\"GB2312\"?><speak>" + NumberFormatUtil.formatInteger(number) + "</speak>", new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {
            }

            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            }

            @Override
            public void onSpeakPaused() {
            }

            @Override
            public void onSpeakResumed() {
            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {
            }

            @Override
            public void onCompleted(SpeechError error) {
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Ongoing speech is stopped before the engine is destroyed, so it does not continue after
        // the screen closes.
        mTts.stopSpeaking();
        mTts.destroy();
        super.onDestroy();
    }
}
