// Stand-in for the music-player module's ListActivity (com.goodjob.musicplayer, a local module not
// in the tree): lists the tracks of the audio course in extra "quannaoAudio" under the title in
// extra "name", and plays a tapped track (then the ones after it) with MediaPlayer. The course's
// field names are not fixed here: every object in it that carries an http(s) link that is not an
// image is a track, titled by its "name" or "title".
package com.goodjob.musicplayer.activity;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListActivity extends Activity {
    private final List<String> titles = new ArrayList<>();
    private final List<String> urls = new ArrayList<>();
    private MediaPlayer player;
    private boolean prepared;
    private int current = -1;
    private TextView nowPlaying;
    private Button playPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable course = getIntent().getSerializableExtra("quannaoAudio");
        if (course != null) {
            collect(new Gson().toJsonTree(course));
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("name"));
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        title.setPadding(16, 16, 16, 16);
        root.addView(title);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> play(position));
        TextView empty = new TextView(this);
        empty.setText("暂无音频");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        list.setEmptyView(empty);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.LTGRAY);
        nowPlaying = new TextView(this);
        nowPlaying.setSingleLine(true);
        nowPlaying.setPadding(16, 0, 16, 0);
        playPause = new Button(this);
        playPause.setText("播放");
        playPause.setOnClickListener(v -> togglePlay());
        bar.addView(nowPlaying, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(playPause);
        root.addView(bar);
        setContentView(root);
    }

    /** Adds each object with a non-image http(s) link as a track, in document order. */
    private void collect(JsonElement element) {
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                collect(child);
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            String url = null;
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                    String text = value.getAsString().trim();
                    if (url == null && text.matches("(?i)https?://\\S+") && !text.matches("(?i).*\\.(jpe?g|png|gif|webp)(\\?.*)?")) {
                        url = text;
                    }
                } else {
                    collect(value);
                }
            }
            if (url != null) {
                String name = text(object, "name") != null ? text(object, "name") : text(object, "title");
                titles.add(name != null ? name : url.substring(url.lastIndexOf('/') + 1));
                urls.add(url);
            }
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    private void play(int position) {
        release();
        current = position;
        nowPlaying.setText("加载中: " + titles.get(position));
        playPause.setText("暂停");
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            nowPlaying.setText("正在播放: " + titles.get(position));
            mp.start();
        });
        player.setOnCompletionListener(mp -> {
            if (current + 1 < urls.size()) {
                play(current + 1);
            } else {
                playPause.setText("播放");
                nowPlaying.setText("播放完毕");
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            nowPlaying.setText("无法播放: " + titles.get(position));
            playPause.setText("播放");
            release();
            return true;
        });
        try {
            player.setDataSource(urls.get(position));
            player.prepareAsync();
        } catch (Exception e) {
            nowPlaying.setText("无法播放: " + titles.get(position));
            playPause.setText("播放");
            release();
        }
    }

    private void togglePlay() {
        if (player == null) {
            if (!urls.isEmpty()) {
                play(current < 0 ? 0 : current);
            }
        } else if (!prepared) {
            return;
        } else if (player.isPlaying()) {
            player.pause();
            playPause.setText("播放");
        } else {
            player.start();
            playPause.setText("暂停");
        }
    }

    private void release() {
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }
}
