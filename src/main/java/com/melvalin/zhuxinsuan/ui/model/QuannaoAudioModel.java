package com.melvalin.zhuxinsuan.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * An audio playlist reply: the course's name and its tracks, each a name and a url. It is handed to
 * the player screen as the "quannaoAudio" extra, so it is Serializable; the player reads the
 * tracks from it.
 */
public class QuannaoAudioModel implements Serializable {

    private String code;
    private String name;
    private List<DataListBean> dataList;

    public String getCode() {
        return code;
    }

    public static class DataListBean implements Serializable {
        private String name;
        private String url;
    }
}
