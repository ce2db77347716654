/*
 * Converts a decimal integer string into Chinese numeral characters using the lookup tables in
 * ChineseNumberTool, then wraps the final digit character in a phoneme tag that carries its pinyin
 * reading. The number is cut into four-digit sections from the low end. sectionToChinese or
 * sectionToChineseNoBit turns each section into characters, and the format methods join the
 * sections with zero characters and, in formatInteger only, section units. The format methods then
 * strip a leading 壹 from the matching 壹十 prefixes and tag the last character.
 */
package com.melvalin.zhuxinsuan.utils;

public class NumberFormatUtil {
    /**
     * money must parse as an int, or Integer.valueOf throws NumberFormatException. A negative
     * value skips the loop and leaves lMoney empty, so the substring calls below throw.
     */
    public static String formatInteger(String money) {
        int mon = Integer.valueOf(money).intValue();
        if (mon == 0) {
            return "零";
        }
        // Built from the right: each higher section, and any zero character, is prepended to what
        // is already here.
        String lMoney = new String();    //转换后的汉字金额
        String tmpMon = new String();
        boolean lZero = false;
        int i = 0;
        // Each pass converts the lowest four digits, so i counts sections and indexes
        // chnUnitSection; for 10005, section 5 is handled with i = 0 and then section 1 with i =
        // 1.
        for (; mon > 0; i++) {
            tmpMon = "";
            int lowerMoney = mon % 10000;
            // lZero was set by the previous, lower section. A lower section from 1 to 999 starts
            // with a zero digit, so a zero character goes between it and this section; for 10005
            // the second pass prepends chnNumChar[0] before the text for section 1.
            if (lZero) {
                lMoney = ChineseNumberTool.chnNumChar[0] + lMoney;
            }
            tmpMon = sectionToChinese(lowerMoney, tmpMon);
            if (lowerMoney != 0) {
                tmpMon += ChineseNumberTool.chnUnitSection[i]; //该千位的货币单位
            } else {
                // 整节为零时不加节单位
                tmpMon = ChineseNumberTool.chnUnitSection[0] + tmpMon;
            }
            lMoney = tmpMon + lMoney;
            // Set after joining, so the flag applies to the next, higher section; a section of 0
            // or of 1000 to 9999 leaves it false.
            if (lowerMoney < 1000 && lowerMoney > 0) {
                lZero = true;
            } else {
                lZero = false;
            }
            mon = mon / 10000;
        }

        // Both switches test prefixes only; 100000 alone is the three characters 壹十万, so the
        // second switch takes substring(0, 4) only from a longer result.
        // They drop the leading 壹 from prefixes 壹十万 through 壹十九万.
        if (lMoney.length() >= 3) {
            switch (lMoney.substring(0, 3)) {
                case "壹十万":
                    lMoney = lMoney.replace("壹十万", "十万");
                    break;
                default:
                    break;
            }

            switch (lMoney.length() > 3 ? lMoney.substring(0, 4) : "") {
                case "壹十壹万":
                    lMoney = lMoney.replace("壹十壹万", "十壹万");
                    break;
                case "壹十二万":
                    lMoney = lMoney.replace("壹十二万", "十二万");
                    break;
                case "壹十三万":
                    lMoney = lMoney.replace("壹十三万", "十三万");
                    break;
                case "壹十四万":
                    lMoney = lMoney.replace("壹十四万", "十四万");
                    break;
                case "壹十五万":
                    lMoney = lMoney.replace("壹十五万", "十五万");
                    break;
                case "壹十六万":
                    lMoney = lMoney.replace("壹十六万", "十六万");
                    break;
                case "壹十七万":
                    lMoney = lMoney.replace("壹十七万", "十七万");
                    break;
                case "壹十八万":
                    lMoney = lMoney.replace("壹十八万", "十八万");
                    break;
                case "壹十九万":
                    lMoney = lMoney.replace("壹十九万", "十九万");
                    break;
                default:
                    break;
            }
        }

        // Splits off the final character, the one that gets the tag. The whole-string checks below
        // run first, so results spelled 壹十 through 壹十九 lose their leading 壹 and tag only the last
        // character.
        String s1 = lMoney.substring(0, lMoney.length() - 1);
        String s2 = lMoney.substring(lMoney.length() - 1, lMoney.length());
        if (lMoney.equals("壹十")) {
            return "<phoneme py=\"shi2\">十</phoneme>";
        } else if (lMoney.equals("壹十壹")) {
            return "十<phoneme py=\"yi1\">壹</phoneme>";
        } else if (lMoney.equals("壹十二")) {
            return "十<phoneme py=\"er4\">二</phoneme>";
        } else if (lMoney.equals("壹十三")) {
            return "十<phoneme py=\"san1\">三</phoneme>";
        } else if (lMoney.equals("壹十四")) {
            return "十<phoneme py=\"si4\">四</phoneme>";
        } else if (lMoney.equals("壹十五")) {
            return "十<phoneme py=\"wu3\">五</phoneme>";
        } else if (lMoney.equals("壹十六")) {
            return "十<phoneme py=\"liu4\">六</phoneme>";
        } else if (lMoney.equals("壹十七")) {
            return "十<phoneme py=\"qi1\">七</phoneme>";
        } else if (lMoney.equals("壹十八")) {
            return "十<phoneme py=\"ba1\">八</phoneme>";
        } else if (lMoney.equals("壹十九")) {
            return "十<phoneme py=\"jiu3\">九</phoneme>";
        } else {
            // Otherwise only a final digit character from 壹 to 九 is tagged; a result ending in any
            // other character is returned untagged.
            if (s2.equals("壹")) {
                return s1 + "<phoneme py=\"yi1\">壹</phoneme>";
            } else if (s2.equals("二")) {
                return s1 + "<phoneme py=\"er4\">二</phoneme>";
            } else if (s2.equals("三")) {
                return s1 + "<phoneme py=\"san1\">三</phoneme>";
            } else if (s2.equals("四")) {
                return s1 + "<phoneme py=\"si4\">四</phoneme>";
            } else if (s2.equals("五")) {
                return s1 + "<phoneme py=\"wu3\">五</phoneme>";
            } else if (s2.equals("六")) {
                return s1 + "<phoneme py=\"liu4\">六</phoneme>";
            } else if (s2.equals("七")) {
                return s1 + "<phoneme py=\"qi1\">七</phoneme>";
            } else if (s2.equals("八")) {
                return s1 + "<phoneme py=\"ba1\">八</phoneme>";
            } else if (s2.equals("九")) {
                return s1 + "<phoneme py=\"jiu3\">九</phoneme>";
            } else {
                return lMoney;
            }
        }
    }

    /**
     * Runs the same section loop as formatInteger, but sectionToChineseNoBit writes digits without
     * place units and no section unit is added, so sections are joined only by the zero character
     * that lZero inserts.
     */
    public static String formatIntegerNoBit(String money) {
        int mon = Integer.valueOf(money).intValue();
        if (mon == 0) {
            return "零";
        }
        String lMoney = new String();    //转换后的汉字金额
        String tmpMon = new String();
        boolean lZero = false;
        while (mon > 0) {
            tmpMon = "";
            int lowerMoney = mon % 10000;
            if (lZero) {
                lMoney = ChineseNumberTool.chnNumChar[0] + lMoney;
            }
            tmpMon = sectionToChineseNoBit(lowerMoney, tmpMon);
            tmpMon += "";
            lMoney = tmpMon + lMoney;
            if (lowerMoney < 1000 && lowerMoney > 0) {
                lZero = true;
            } else {
                lZero = false;
            }
            mon = mon / 10000;
        }

        // Requires at least four characters, so substring(0, 4) below stays in range.
        if (lMoney.length() > 3) {
            switch (lMoney.substring(0, 3)) {
                case "壹十万":
                    lMoney = lMoney.replace("壹十万", "十万");
                    break;
                default:
                    break;
            }

            switch (lMoney.substring(0, 4)) {
                case "壹十壹万":
                    lMoney = lMoney.replace("壹十壹万", "十壹万");
                    break;
                case "壹十二万":
                    lMoney = lMoney.replace("壹十二万", "十二万");
                    break;
                case "壹十三万":
                    lMoney = lMoney.replace("壹十三万", "十三万");
                    break;
                case "壹十四万":
                    lMoney = lMoney.replace("壹十四万", "十四万");
                    break;
                case "壹十五万":
                    lMoney = lMoney.replace("壹十五万", "十五万");
                    break;
                case "壹十六万":
                    lMoney = lMoney.replace("壹十六万", "十六万");
                    break;
                case "壹十七万":
                    lMoney = lMoney.replace("壹十七万", "十七万");
                    break;
                case "壹十八万":
                    lMoney = lMoney.replace("壹十八万", "十八万");
                    break;
                case "壹十九万":
                    lMoney = lMoney.replace("壹十九万", "十九万");
                    break;
                default:
                    break;
            }
        }

        // As in formatInteger, the last character is split off for the phoneme tag after the
        // prefix rewrites.
        String s1 = lMoney.substring(0, lMoney.length() - 1);
        String s2 = lMoney.substring(lMoney.length() - 1, lMoney.length());
        if (lMoney.equals("壹十")) {
            return "<phoneme py=\"shi2\">十</phoneme>";
        } else if (lMoney.equals("壹十壹")) {
            return "十<phoneme py=\"yi1\">壹</phoneme>";
        } else if (lMoney.equals("壹十二")) {
            return "十<phoneme py=\"er4\">二</phoneme>";
        } else if (lMoney.equals("壹十三")) {
            return "十<phoneme py=\"san1\">三</phoneme>";
        } else if (lMoney.equals("壹十四")) {
            return "十<phoneme py=\"si4\">四</phoneme>";
        } else if (lMoney.equals("壹十五")) {
            return "十<phoneme py=\"wu3\">五</phoneme>";
        } else if (lMoney.equals("壹十六")) {
            return "十<phoneme py=\"liu4\">六</phoneme>";
        } else if (lMoney.equals("壹十七")) {
            return "十<phoneme py=\"qi1\">七</phoneme>";
        } else if (lMoney.equals("壹十八")) {
            return "十<phoneme py=\"ba1\">八</phoneme>";
        } else if (lMoney.equals("壹十九")) {
            return "十<phoneme py=\"jiu3\">九</phoneme>";
        } else {
            if (s2.equals("壹")) {
                return s1 + "<phoneme py=\"yi1\">壹</phoneme>";
            } else if (s2.equals("二")) {
                return s1 + "<phoneme py=\"er4\">二</phoneme>";
            } else if (s2.equals("三")) {
                return s1 + "<phoneme py=\"san1\">三</phoneme>";
            } else if (s2.equals("四")) {
                return s1 + "<phoneme py=\"si4\">四</phoneme>";
            } else if (s2.equals("五")) {
                return s1 + "<phoneme py=\"wu3\">五</phoneme>";
            } else if (s2.equals("六")) {
                return s1 + "<phoneme py=\"liu4\">六</phoneme>";
            } else if (s2.equals("七")) {
                return s1 + "<phoneme py=\"qi1\">七</phoneme>";
            } else if (s2.equals("八")) {
                return s1 + "<phoneme py=\"ba1\">八</phoneme>";
            } else if (s2.equals("九")) {
                return s1 + "<phoneme py=\"jiu3\">九</phoneme>";
            } else {
                return lMoney;
            }
        }
    }


    /**
     * Reads digits from the lowest upward and prepends each nonzero digit's character; a run of
     * zeros becomes a single zero character, and only when a nonzero digit lies below it, so
     * trailing zeros produce nothing. For example, 1005 gives chnNumChar[1], chnNumChar[0],
     * chnNumChar[5], while 1500 and 15 both give chnNumChar[1] followed by chnNumChar[5].
     */
    public static String sectionToChineseNoBit(int section, String chineseSection) {
        // True before any digit and right after a zero character is written, which keeps
        // consecutive zeros from adding more zero characters.
        boolean unitPos = true;
        while (section > 0) {
            int v = section % 10;
            if (v == 0) {
                if (!unitPos) {
                    unitPos = true;
                    chineseSection = ChineseNumberTool.chnNumChar[0] + chineseSection;
                }
            } else {
                unitPos = false;
                String sv = ChineseNumberTool.chnNumChar[v] + "";
                chineseSection = sv + chineseSection;
            }
            section /= 10;
        }
        return chineseSection;
    }

    /**
     * Works like sectionToChineseNoBit, except that each nonzero digit is followed by
     * chnUnitChar[unitIndex], its place unit counted from the ones digit. 1005 becomes
     * chnNumChar[1] chnUnitChar[3], chnNumChar[0], chnNumChar[5] chnUnitChar[0]. Text is prepended
     * to chineseSection, so callers pass an empty string to get only this section.
     */
    public static String sectionToChinese(int section, String chineseSection) {
        boolean unitPos = true;
        int unitIndex = 0;
        while (section > 0) {
            int digit = section % 10;
            if (digit == 0) {
                if (!unitPos) {
                    unitPos = true;
                    chineseSection = ChineseNumberTool.chnNumChar[0] + chineseSection;
                }
            } else {
                unitPos = false;
                String sv = ChineseNumberTool.chnNumChar[digit] + ChineseNumberTool.chnUnitChar[unitIndex];
                chineseSection = sv + chineseSection;
            }
            // Advances for zero digits too, so each unit matches the digit's position rather than
            // the number of digits written.
            unitIndex++;
            section /= 10;
        }
        return chineseSection;
    }
}
