/*
 * Holds a paper that is both parsed and written back, so every field the screens change has a
 * setter and the whole tree can be serialized again. The tree runs paper, section (DataListBean),
 * question (ListBean); working state such as cur, res, tof and timer sits in the same objects, so
 * a written paper keeps where the student stopped. is_test and is_add exist at both paper and
 * section level as separate fields.
 */
package com.melvalin.zhuxinsuan.ui.model;

import java.util.List;

/**
 * A test paper and its answer sheet: sections (dataList), each with its questions (list). The
 * screens fill res, tof and timer while answering and write the whole paper back with Gson.
 */
public class StartBuildingSenseModel {

    private String name;
    /**
     * No getter exists, so in code it is write-only; Gson reads and writes the field directly.
     */
    private String type;
    /**
     * Text here but an int in score record rows, so matching the two needs a conversion.
     */
    private String tache_id;
    /** 1 or 3: double brain, the questions come in left/right pairs */
    private int is_test;
    /** 1: the "加" word is spoken */
    private int is_add;
    /** elapsed seconds */
    private long timer;
    /**
     * Null until set; a paper built in code needs setDataList before its sections are read.
     */
    private List<DataListBean> dataList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTache_id() {
        return tache_id;
    }

    public void setTache_id(String tache_id) {
        this.tache_id = tache_id;
    }

    public int getIs_test() {
        return is_test;
    }

    /**
     * Only 1 and 3 mean double brain; any other value, including the default 0, does not.
     */
    public void setIs_test(int is_test) {
        this.is_test = is_test;
    }

    public int getIs_add() {
        return is_add;
    }

    public void setIs_add(int is_add) {
        this.is_add = is_add;
    }

    public long getTimer() {
        return timer;
    }

    /**
     * Seconds: 125 means 2 min 5 s.
     */
    public void setTimer(long timer) {
        this.timer = timer;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show here.
     */
    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One section. type "1".."13" picks the exercise screen; speed1 is seconds per item and
     * speed2 the reading speed, both as float text.
     */
    public static class DataListBean {

        private String name;
        private String title;
        /**
         * Text from "1" to "13"; compared as text, "1" and "01" differ.
         */
        private String type;
        /**
         * Float text: "1.5" means 1.5 seconds per item; Float.parseFloat throws on null or empty
         * text.
         */
        private String speed1;
        /**
         * Also float text; nothing here checks its range.
         */
        private String speed2;
        private String num;
        private String num1;
        private String num2;
        /** index of the current question */
        private int cur;
        /** indices into the prepare_lessons question banks */
        private int id_1;
        /**
         * 0 when absent, the same value as a real index of the first entry.
         */
        private int id_2;
        /**
         * is_add and is_test repeat the paper-level flags per section; nothing here keeps the two
         * levels in step.
         */
        private int is_add;
        private int is_test;
        /**
         * Null until set; an empty list and null both need handling.
         */
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSpeed1() {
            return speed1;
        }

        public void setSpeed1(String speed1) {
            this.speed1 = speed1;
        }

        public String getSpeed2() {
            return speed2;
        }

        public void setSpeed2(String speed2) {
            this.speed2 = speed2;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getNum1() {
            return num1;
        }

        public void setNum1(String num1) {
            this.num1 = num1;
        }

        public String getNum2() {
            return num2;
        }

        public void setNum2(String num2) {
            this.num2 = num2;
        }

        public int getCur() {
            return cur;
        }

        /**
         * Nothing bounds it: a value equal to list.size() fails list.get.
         */
        public void setCur(int cur) {
            this.cur = cur;
        }

        public int getId_1() {
            return id_1;
        }

        public void setId_1(int id_1) {
            this.id_1 = id_1;
        }

        public int getId_2() {
            return id_2;
        }

        public void setId_2(int id_2) {
            this.id_2 = id_2;
        }

        public int getIs_add() {
            return is_add;
        }

        public void setIs_add(int is_add) {
            this.is_add = is_add;
        }

        public int getIs_test() {
            return is_test;
        }

        public void setIs_test(int is_test) {
            this.is_test = is_test;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One question: txt is the formula or number, each its terms and foots the running totals
         * (comma lists), ans the right answer, res the user's answer and tof "1" right, "0" wrong.
         */
        public static class ListBean {

            private String id;
            private String type;
            private String txt;
            /**
             * each and foots line up term by term: each "3,4,5" gives foots "3,7,12", the running
             * totals; split on "," to read them.
             */
            private String each;
            private String foots;
            /**
             * ans and res are both text, so a string comparison treats "12" and "012" as
             * different.
             */
            private String ans;
            private String res;
            /**
             * Null until the question is judged, so it has three states: null, "1" and "0".
             */
            private String tof;
            private int cur;
            private int up;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTxt() {
                return txt;
            }

            public void setTxt(String txt) {
                this.txt = txt;
            }

            public String getEach() {
                return each;
            }

            public void setEach(String each) {
                this.each = each;
            }

            public String getFoots() {
                return foots;
            }

            public void setFoots(String foots) {
                this.foots = foots;
            }

            public String getAns() {
                return ans;
            }

            public void setAns(String ans) {
                this.ans = ans;
            }

            public String getRes() {
                return res;
            }

            /**
             * Setting the user's answer does not touch tof, which must be set on its own.
             */
            public void setRes(String res) {
                this.res = res;
            }

            public String getTof() {
                return tof;
            }

            public void setTof(String tof) {
                this.tof = tof;
            }

            public int getCur() {
                return cur;
            }

            public void setCur(int cur) {
                this.cur = cur;
            }

            public int getUp() {
                return up;
            }

            public void setUp(int up) {
                this.up = up;
            }
        }
    }
}
