// Stand-in for the iFlytek MSC SDK (not served): the speech engine is not rebuilt. It keeps the
// parameters, reads the text (CSSML tags stripped) through Android's TextToSpeech where the
// platform offers a Chinese voice, and otherwise lets the time the text would take pass silently.
// Either way the listener hears onBufferProgress, onSpeakBegin, onSpeakProgress and onCompleted
// in that order on the main thread, so the screens' pacing and keypad locks hold.
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SpeechSynthesizer {
    /** Returned by startSpeaking after destroy. */
    private static final int ERROR_DESTROYED = 21002;
    /** Time one character takes at speed 50 when no platform voice reads it. */
    private static final long CHAR_MILLIS = 250;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private TextToSpeech tts;
    private boolean ttsReady;
    private boolean destroyed;

    private SynthesizerListener listener;
    /** Plain text being read; null when idle. */
    private String text;
    /** Characters read so far. */
    private int done;
    private boolean begun;
    private boolean paused;
    /** Id of the current platform utterance; callbacks of any other are stale. */
    private String utteranceId;
    private int seq;
    /** Length of the text handed to the platform voice in the current utterance. */
    private int remainingLength;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (text == null || paused) {
                return;
            }
            done++;
            if (done >= text.length()) {
                finish(null);
            } else {
                listener.onSpeakProgress(done * 100 / text.length(), done, done + 1);
                main.postDelayed(this, charMillis());
            }
        }
    };

    private SpeechSynthesizer(Context context) {
        tts = new TextToSpeech(context, status -> main.post(() -> {
            if (status == TextToSpeech.SUCCESS && tts != null) {
                ttsReady = tts.setLanguage(Locale.CHINESE) >= TextToSpeech.LANG_AVAILABLE;
            }
        }));
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
                main.post(() -> {
                    if (id.equals(utteranceId)) {
                        begin();
                    }
                });
            }

            @Override
            public void onRangeStart(String id, int start, int end, int frame) {
                main.post(() -> {
                    if (id.equals(utteranceId) && text != null) {
                        int offset = text.length() - remainingLength;
                        listener.onSpeakProgress((offset + start) * 100 / text.length(), offset + start, offset + end);
                        done = offset + start;
                    }
                });
            }

            @Override
            public void onDone(String id) {
                main.post(() -> {
                    if (id.equals(utteranceId)) {
                        finish(null);
                    }
                });
            }

            @Override
            public void onError(String id) {
                onError(id, TextToSpeech.ERROR);
            }

            @Override
            public void onError(String id, int code) {
                main.post(() -> {
                    if (id.equals(utteranceId)) {
                        finish(new SpeechError(code));
                    }
                });
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer(context.getApplicationContext());
        if (initListener != null) {
            synthesizer.main.post(() -> initListener.onInit(ErrorCode.SUCCESS));
        }
        return synthesizer;
    }

    /** A null value removes the key; PARAMS with null clears every parameter. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String cssml, SynthesizerListener listener) {
        if (destroyed) {
            return ERROR_DESTROYED;
        }
        stopSpeaking();
        this.listener = listener;
        // CSSML: <?xml ...?><speak>... <phoneme py="jia1">加</phoneme> ...</speak>; the text inside
        // the tags is what is read.
        text = cssml == null ? "" : cssml.replaceAll("<[^>]*>", "").trim();
        done = 0;
        begun = false;
        int length = text.length();
        main.post(() -> {
            if (this.listener == listener && text != null) {
                listener.onBufferProgress(100, 0, length, null);
            }
        });
        play();
        return ErrorCode.SUCCESS;
    }

    /** Reads the text from position done on, through the platform voice or silently. */
    private void play() {
        if (ttsReady && !text.isEmpty()) {
            utteranceId = "tts" + (++seq);
            remainingLength = text.length() - done;
            Bundle args = new Bundle();
            args.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, (int) number(SpeechConstant.STREAM_TYPE, AudioManager.STREAM_MUSIC));
            args.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, number(SpeechConstant.VOLUME, 50) / 100f);
            tts.setSpeechRate(rate());
            tts.setPitch((float) Math.pow(2, (number(SpeechConstant.PITCH, 50) - 50) / 50f));
            if (tts.speak(text.substring(done), TextToSpeech.QUEUE_FLUSH, args, utteranceId) == TextToSpeech.SUCCESS) {
                return;
            }
        }
        utteranceId = null;
        main.post(() -> {
            if (text != null && !paused) {
                begin();
                if (text.isEmpty()) {
                    finish(null);
                } else {
                    main.postDelayed(tick, charMillis());
                }
            }
        });
    }

    private void begin() {
        if (!begun) {
            begun = true;
            listener.onSpeakBegin();
        }
    }

    private void finish(SpeechError error) {
        SynthesizerListener l = listener;
        int length = text.length();
        reset();
        if (error == null) {
            l.onSpeakProgress(100, length, length);
        }
        l.onCompleted(error);
    }

    private void reset() {
        main.removeCallbacks(tick);
        text = null;
        utteranceId = null;
        paused = false;
    }

    /** Ends the current text without calling onCompleted. */
    public void stopSpeaking() {
        boolean wasPlatform = utteranceId != null;
        reset();
        if (wasPlatform && tts != null) {
            tts.stop();
        }
    }

    public boolean isSpeaking() {
        return text != null;
    }

    public void pauseSpeaking() {
        if (text == null || paused) {
            return;
        }
        paused = true;
        main.removeCallbacks(tick);
        if (utteranceId != null) {
            // The platform voice cannot pause: it stops, and resume reads on from the last range.
            utteranceId = null;
            tts.stop();
        }
        listener.onSpeakPaused();
    }

    public void resumeSpeaking() {
        if (text == null || !paused) {
            return;
        }
        paused = false;
        listener.onSpeakResumed();
        play();
    }

    public boolean destroy() {
        stopSpeaking();
        destroyed = true;
        ttsReady = false;
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
        return true;
    }

    /** speed 0..100 with 50 as normal: 0 is half as fast, 100 twice. */
    private float rate() {
        return (float) Math.pow(2, (number(SpeechConstant.SPEED, 50) - 50) / 50f);
    }

    private long charMillis() {
        return (long) (CHAR_MILLIS / rate());
    }

    private float number(String key, float fallback) {
        try {
            return Float.parseFloat(params.get(key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
