package com.melvalin.zhuxinsuan.ui.model;

import java.io.Serializable;

/**
 * An audio playlist reply. It is handed to the player screen as the "quannaoAudio" extra, so it
 * is Serializable.
 */
public class QuannaoAudioModel implements Serializable {

    private String code;

    public String getCode() {
        return code;
    }
}
