/*
 * Static helpers used across the app. They cover gzip round-trips of strings, a parser and
 * evaluator for + - * / and parentheses, time and date formatting, random picks, speech setup and
 * opening a scan or web screen. analyze turns infix text into a postfix token list, and both cacl
 * and getformulaStr read that list. The click methods share the static mTimer, so only one
 * countdown exists at a time, and clickStart replaces any that is running.
 */
package com.melvalin.zhuxinsuan.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.DeviceUtils;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.ui.activity.StartPrepareGameActivity;
import com.melvalin.zhuxinsuan.ui.activity.StartScanWebActivity;
import com.melvalin.zhuxinsuan.ui.model.StartBuildingSenseModel;
import com.iflytek.cloud.SpeechUtility;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Stack;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ToolUtil {
    /**
     * The gzip output is turned into text with ISO-8859-1, which maps each byte 0-255 to one char,
     * so uncompress can get the exact bytes back. Null or empty input is returned unchanged.
     */
    public static String compress(String str) throws IOException {
        if (str == null || str.length() == 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str.getBytes());
        gzip.close();
        return out.toString("ISO-8859-1");
    }

    //解压缩
    public static String uncompress(String str) throws IOException {
        if (str == null || str.length() == 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // This must use the same charset as compress to rebuild the gzip bytes; the unpacked bytes
        // are then decoded with the platform default.
        ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
        GZIPInputStream gunzip = new GZIPInputStream(in);
        byte[] buffer = new byte[256];
        int n;
        while ((n = gunzip.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
        }
        gunzip.close();
        // toString()使用平台默认编码，也可以显式的指定如toString("GBK")
        return out.toString();
    }

    /**
     * Turns the bean's txt into step-by-step results. It relies on analyze emitting the first
     * number, then number/operator pairs, for plain + and - chains. For "3+5-2" the tokens are
     * 3,5,+,2,-, which gives ans 6, foots "3,8,6" and each "3,5,-2". Any exception is printed and
     * the bean is left unchanged.
     */
    public static void getformulaStr(StartBuildingSenseModel.DataListBean.ListBean listBean){
        try{

            List<String> list = analyze(listBean.getTxt());

            if(list!=null && list.size()>0){

                int tempA;
                String signTemp = "";
                int result = Integer.parseInt(list.get(0));

                String footStr = list.get(0);
                String formila = list.get(0);

                for(int i=1;i<list.size();i++){
                    tempA = Integer.parseInt(list.get(i));
                    signTemp = list.get(i+1);

                    // A '-' subtracts. Any other operator adds, and its sign is left out of the
                    // formula string.
                    if(signTemp.equals("-")){
                         result = result-tempA;
                    }else{
                        signTemp = "";
                        result = result+tempA;
                    }
                    // Skips the operator token that was just read, so the loop steps over one pair
                    // per pass.
                    i++;
                    formila = formila + "," + signTemp + tempA;
                    footStr = footStr + "," + result;
                }

                listBean.setAns(result+"");
                listBean.setFoots(footStr);
                listBean.setEach(formila);

            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Splits on '+', then on '-', putting the minus back on each later piece. For example,
     * "5+3-2-1" gives ["5","3","-2","-1"].
     */
    public static List splitNumber(String val){
        List list = new ArrayList();
        String[]arr = val.split("[+]");

        for(int i=0; i<arr.length;i++){
            if(arr[i].contains("-")){
                String[] arr2 = arr[i].split("-");
                list.add(arr2[0]);
                for(int j=1; j<arr2.length; j++){
                    list.add("-"+arr2[j]);
                }
            }else{
                list.add(arr[i]);
            }
        }

        return  list;
    }

    public static void  initSpeechUtility(Context context) {
        // The speech app id is read from the app_id string resource.
        SpeechUtility.createUtility(context,  "appid=" + context.getString(R.string.app_id));
    }

    /**
     * Reads a UTF-8 asset into one string. readLine strips line breaks, so lines are joined with
     * nothing between them. Any exception is printed and null is returned.
     */
    public static  String getFromAssets(String fileName , Context context){
        try {
            InputStreamReader inputReader = new InputStreamReader( context.getResources().getAssets().open(fileName) , "UTF8" );
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line="";
            StringBuilder Result=new StringBuilder();
            while((line = bufReader.readLine()) != null)
                Result.append(line);
            inputReader.close();
            bufReader.close();
            return Result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }    return null;
    }

    /**
     * String.split drops trailing empty strings, so "a,b,," gives two items.
     */
    public static String[] convertStrToArray(String str) {
        // 分割
        return str.split(",");
    }

    /**
     * Strips trailing zeros: 2.0f gives "2" and 2.5f gives "2.5".
     */
    public static String changeFloatToString(Float myfloat){
        BigDecimal db = new BigDecimal(myfloat);
        return db.stripTrailingZeros().toPlainString();
    }

    /**
     * Picks key distinct values from 1..n by retrying until it finds one that is not used yet. key
     * must not be more than n, or the loop never ends.
     */
    public static int[] Randoms(int n, int key) {
        Random rand = new Random();
        int[] picked = new int[key];
        boolean[] used = new boolean[n+ 1];
        int randInt = 0;
        for (int i = 0; i < key; i++) {
            do {
                randInt = rand.nextInt(n) + 1;
            } while (used[randInt]);
            used[randInt] = true;
            picked[i] = randInt;
        }

        return picked;
    }

    /**
     * Formats to two decimals. "1+2*3" becomes postfix 1,2,3,*,+ and then "7.00".
     */
    public static String  getResultByStrCal(String str) throws Exception{
        List<String> postfix = analyze(str);
        double value = cacl(postfix);

        return String.format("%.2f", value);
    }

    final static String symbol = "+-*/()";
    final static String[] priority = new String[] {"+-", "*/", "()"};
    static Comparator<String> comp = new Comparator<String>() {

        // A negative result means left binds more loosely than right, and zero means equal rank.
        public int compare(String left,  String right) {
            int l = 0;
            int r = 0;
            for (int i = 0; i < priority.length; i++) {
                String pri = priority[i];
                if (pri.indexOf(left) >= 0) {
                    l = i;
                }
                if (pri.indexOf(right) >= 0) {
                    r = i;
                }
            }
            return l - r;
        }
    };
    /**
     * Shunting-yard conversion to postfix, e.g. "2*(3+4)" gives 2,3,4,+,*. It throws on null, on
     * an operand before an operator that is not a non-negative number, and on unmatched
     * parentheses. The last operand is added without the number check.
     */
    public static List<String> analyze(String content) throws Exception {
        if (content == null) {
            throw new Exception("illegal parameter.");
        }
        // \s* also matches the empty string, but replacing those matches with "" changes nothing,
        // so only whitespace is removed.
        content = content.replaceAll("\\s*", "");  //去除空格
        List<String> result = new ArrayList<String>();
        Stack<String> stack = new Stack<String>();
        StringBuilder temp = new StringBuilder();
        char[] charArray = content.toCharArray();    //切割字符串
        for (char c : charArray) {                 // 遍历运算值和符号
            if (symbol.indexOf(c) >= 0) {          // 运算符判断
                if (temp.length() > 0) {           //
                    String t = temp.toString();     //运算值
                    // 运算值只能是非负整数或小数
                    if (!t.matches("\\d+([.]\\d+)?")) {
                        throw new Exception("illegal varaible(" + t+ ").");
                    }

                    result.add(t);
                    temp.delete(0, temp.length());
                }
                // An opening parenthesis goes on the stack as a barrier that later operators stop
                // at.
                if (c == '(') {   //判断是否为左括号
                    stack.push(String.valueOf(c));
                } else if (c == ')') {

                    // Moves operators to the output until the matching '('. If the stack empties
                    // with no '(' found, the ')' has no match.
                    String pop = "";
                    while (stack.size() > 0) {
                        pop = stack.pop();    //移除堆栈顶部的对象
                        if (pop.equals("(")) {
                            break;
                        }
                        result.add(pop); //添加对象到尾部
                    }
                    if (!"(".equals(pop)) {
                        throw new Exception("illigal express.");
                    }
                } else {
                    if (stack.size() > 0) {
                        String newSymbol = String.valueOf(c);
                        String p = stack.peek();     //返回堆栈顶部的对象，但不移除它

                        // Stacked operators move to the output while their priority is equal or
                        // higher, stopping at a "(".
                        while (!p.equals("(") && comp.compare(newSymbol, p) <= 0) {
                            result.add(stack.pop());
                            if (stack.isEmpty()) {
                                break;
                            }
                            p = stack.peek();
                        }
                        stack.push(newSymbol);
                    } else {
                        stack.push(String.valueOf(c));
                    }
                }
            } else {      //运算值添加
                temp.append(c);
            }
        }
        if (temp.length() > 0) {
            result.add(temp.toString());
        }
        // Whatever is left on the stack is flushed in pop order. A '(' still there means it was
        // never closed.
        while (stack.size() > 0) {
            String pop = stack.pop();
            if ("()".indexOf(pop) >= 0) {
                throw new Exception("illigal express.");
            }
            result.add(pop);
        }

        return result;
    }

    /**
     * Takes seconds and leaves out zero parts. For example, 90061 gives 1天1小时1分1秒, and 0 gives "".
     */
    public static  String toDhmsStyle(long time) {
        long day = time / 86400;
        long hour = (time % 86400) / 3600;
        long minute = (time % 3600) / 60;
        long second = time % 60;
        String string = "";
        if (day > 0) {
            string = day + "天";
        }
        if (hour > 0) {
            string = string + hour + "小时";
        }
        if (minute > 0) {
            string = string + minute + "分";
        }
        if (second > 0) {
            string = string + second + "秒";
        }
        return string;
    }

    /**
     * Takes the list in place, so the caller's list is empty afterwards. The second value popped
     * is the left operand, so for postfix 8,2,- it computes 8 - 2 = 6. An operator with fewer than
     * two values on the stack throws EmptyStackException.
     */
    public static double cacl(List<String> content) throws Exception {
        Stack<Double> result = new Stack<Double>();
        double r = 0;
        while (content.size() > 0) {
            String temp = content.remove(0);
            if (symbol.indexOf(temp) >= 0
                    ) {
                double r1 = result.pop();
                double r2 = result.pop();
                if ("+".equals(temp)) {
                    r = r2 + r1;
                } else if ("-".equals(temp)) {
                    r = r2 - r1;
                } else if ("*".equals(temp)) {
                    r = r2 * r1;
                } else if ("/".equals(temp)) {
                    r = r2 / r1;
                } else {
                    throw new Exception("illigal symbol(" + temp + ").");
                }
                result.push(r);
            } else if (temp.matches("\\d+([.]\\d+)?")) {
                result.push(Double.valueOf(temp));
            } else {
                throw new Exception("illigal variable(" + temp + ").");
            }
        }
        return r;
    }

    /***
     * 时间转成00：00格式的
     */
    public static String convertTimw(long time) {
        // Takes milliseconds and drops whole hours. For example, 3725000 ms is 3725 s, which
        // leaves 125 s and gives "02:05".
        int time_int = (int) (time / 1000);
        int leave_time = time_int % 3600;
        String minuteStr = "" + leave_time / 60;
        if (Integer.parseInt(minuteStr) < 10) {
            minuteStr = "0" + minuteStr;
        }
        String secondStr = "" + leave_time % 60;
        if (Integer.parseInt(secondStr) < 10) {
            secondStr = "0" + secondStr;
        }
        return minuteStr + ":" + secondStr;
    }


    /***
     * 生成编号
     *
     * @param identification
     *            标识
     */
    public static String getRandomNumber(String identification) {

        // 日时分秒+随机数
        String timeStr = "ddHHmmss";

        // Day, hour, minute and second come from the device's default time zone.
        SimpleDateFormat time = new SimpleDateFormat(timeStr);

        String timestr = time.format(new Date());

        Random rdcode = new Random();
        // The suffix is 0 to 98 and has no zero-padding, so the length of the result changes by
        // one.
        int suffix = rdcode.nextInt(99);

        return timestr + suffix + "-" + identification;

    }

    public static  String getNowDate(){
        SimpleDateFormat formatter   =   new SimpleDateFormat("yyyy-MM-dd");
        Date   curDate   =   new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    /***
     * 算出给定日期的上一个月的同一天，解析失败返回空串
     *
     * @param date yyyy-MM-dd
     */
    public static String subMonth(String date) {

        String lastTime = "";

        try {
            // Calendar keeps the day within the shorter month, so day 31 going back into a 30-day
            // month becomes day 30. A parse failure returns "".
            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
            Date parse = ft.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse);

            calendar.add(Calendar.MONTH, -1);

            lastTime = ft.format(calendar.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return lastTime;

    }

    /**
     * 倒计时计数
     */
    private static CountDownTimerSupport mTimer;

    /**
     * click pause to pause timer
     */
    public static void clickPause() {
        if (mTimer != null) {
            mTimer.pause();
        }
    }

    /**
     * click resume to resume timer
     */
    public static void clickResume() {
        if (mTimer != null) {
            mTimer.resume();
        }
    }

    /**
     * click cancel to cancel timer
     */
    public static void clickCancel() {
        // Setting it to null turns pause, resume and reset into no-ops until the next clickStart.
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
    }

    /**
     * click resetStart to resetStart timer
     */
    public static void clickResetStart() {
        if (mTimer != null) {
            mTimer.reset();
            mTimer.start();
        }
    }

    /**
     * 初始化开始
     * @param millisUntilFinished 结束时间是多少毫秒
     * @param sendNoShowAutoHandler
     */
    public static void  clickStart(final float millisUntilFinished, final Handler sendNoShowAutoHandler) {

        // Any countdown already running is stopped first, so two can never overlap.
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }

        // The float is cut down to whole milliseconds, and the listener is checked every 100 ms.
        mTimer = new CountDownTimerSupport((long) millisUntilFinished, 100);

        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            // When the countdown finishes, the handler receives what 2.
            @Override
            public void onFinish() {
                //这里发送一个消息回去
                sendNoShowAutoHandler.sendEmptyMessage(2);
                // Clears the shared timer once it has finished, so later click calls do nothing.
                clickCancel();
            }

            @Override
            public void onCancel() {

            }
        });
        mTimer.start();
    }

    /**
     * Same as the other clickStart, except that when it finishes it sends the caller's own Message
     * instead of what 2.
     */
    public static void clickStart(final float millisUntilFinished, final Handler sendNoShowAutoHandler, final Message msg) {
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
        mTimer = new CountDownTimerSupport((long) millisUntilFinished, 100);
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long time) {
            }
            @Override
            public void onFinish() {
                //这里发送一个消息回去

                sendNoShowAutoHandler.sendMessage(msg);

                clickCancel();
            }

            @Override
            public void onCancel() {
            }
        });

        mTimer.start();
    }


    /**
     * On an emulator this opens StartPrepareGameActivity with the extra "url"; on a device it
     * opens StartScanWebActivity with "scan_url", so each target reads a different key.
     */
    public static void callWebview(Context activity,String scanUrl){
        Intent intent;
        if (DeviceUtils.isEmulator()){
            //模拟器
            intent = new Intent(activity,StartPrepareGameActivity.class);
            intent.putExtra("url",scanUrl);
        }else{
            //真机 扫码页面
            intent = new Intent(activity,StartScanWebActivity.class);
            intent.putExtra("scan_url",scanUrl);
        }
        activity.startActivity(intent);
    }
}
