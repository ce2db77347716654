// Stand-in for JiaoZiVideoPlayer's interactive-video model (cn.jzvd.api, a fork not served): the
// questions of one video, parsed with Gson from "<videoUrl>.json".
package cn.jzvd.api;

import java.util.List;

public class InteractiveVideoListModel {
    private String code;
    private List<DataListBean> dataList;

    public String getCode() {
        return code;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private String selectionMethod;
        /** Whole second of the video at which the question is asked. */
        private String timeTik;
        /** Second to replay from when the question is answered wrong ("0": 20 s before timeTik). */
        private String timeStart;
        private String answer;
        private int accuracy;
        private MultipleChoice multipleChoice;
        private Judge judge;

        public String getSelectionMethod() {
            return selectionMethod;
        }

        public String getTimeTik() {
            return timeTik;
        }

        public String getTimeStart() {
            return timeStart;
        }

        public String getAnswer() {
            return answer;
        }

        public int getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(int accuracy) {
            this.accuracy = accuracy;
        }

        public MultipleChoice getMultipleChoice() {
            return multipleChoice;
        }

        public Judge getJudge() {
            return judge;
        }
    }

    public static class Judge {
        private String left;
        private String right;

        public String getLeft() {
            return left;
        }

        public String getRight() {
            return right;
        }
    }

    public static class MultipleChoice {
        private String a;
        private String b;
        private String c;
        private String d;

        public String getA() {
            return a;
        }

        public String getB() {
            return b;
        }

        public String getC() {
            return c;
        }

        public String getD() {
            return d;
        }
    }
}
