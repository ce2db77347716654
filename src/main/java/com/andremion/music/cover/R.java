package com.andremion.music.cover;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int shape = 0x7f030205;
        public static final int trackColor = 0x7f030271;

        private attr() {
        }
    }

    public static final class id {
        public static final int circle = 0x7f0800f8;
        public static final int rectangle = 0x7f080393;

        private id() {
        }
    }

    public static final class styleable {
        public static final int MusicCoverView_shape = 0x00000000;
        public static final int MusicCoverView_trackColor = 0x00000001;
        public static final int[] MusicCoverView = {
                R.attr.shape,
                R.attr.trackColor
        };

        private styleable() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0e0045;

        private string() {
        }
    }
}
