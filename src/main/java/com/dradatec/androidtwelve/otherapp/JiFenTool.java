/*
 * Static helpers for task and reward requests, plus small string conversions. Each request method
 * builds a string from a code, an optional task id and the current time in milliseconds plus a
 * fixed salt. It hashes that string with Tools.Md5 in lower case and sends the hash with the
 * values through the RetrofitWithStringHelper service. Replies go to a callback, to the log or
 * nowhere, and errors are only printed. The conversion helpers are pure functions on strings and
 * share no state.
 */
package com.dradatec.androidtwelve.otherapp;

import android.util.Log;

import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.RxUtil;

import java.util.regex.Pattern;

public class JiFenTool {
    //分享到任务行
    public static void shareJudge(){
        // Only a stored user with a positive uid triggers the request; otherwise nothing happens.
        if (MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()) != null && MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).uid > 0) {
            long times = System.currentTimeMillis();
            // The time in the signed string must equal the times value sent alongside it, so both
            // come from one clock read.
            String arg = "code=dailyshare" + "&time=" +times +"&YOUR_TASK_SIGN_SALT";
            RetrofitWithStringHelper.getService().taskjudge("dailyshare" ,times, Tools.Md5(arg).toLowerCase())
                    .compose(RxUtil::toSimpleSingle)
                    .subscribe(s -> {

                    }, e -> e.printStackTrace());
        }
    }

    //给一个源字符串，移动位置，添加其他数据，返回新数据
    public static String insertString(String originStr,int moverCount,String addStr){
        String resultStr;
        // insertString("abcd", 2, "X") returns "abXcd"; an offset below 0 or above the length
        // throws StringIndexOutOfBoundsException.
        StringBuffer strBuffer =new StringBuffer(originStr);
        strBuffer.insert(moverCount,addStr);//在字符串x的第n位添加字符串存入B
        resultStr=strBuffer.toString();//转为字符串
        return resultStr;
    }

    //给一个源字符串，返回首字母
    public static String firstChar(String originstr){
        String str;
        int m = (originstr.length()%5+5)%3;
        // m - m is always 0, so the first character is always taken, and an empty originstr
        // throws.
        int index = m - m;
        str=originstr.substring(index,index+1);
        // str2HexStr turns a hex letter into 10 to 15, a digit into itself and anything else into
        // "0", so "abc" yields pos 10 and returns "a" unchanged.
        int pos= Integer.valueOf(str2HexStr(str));
        //pos 应该要在 0 - 15 范围中
        if(pos<0 || pos>15 ){
            pos =0;
            str =  String.valueOf(pos);
        }
        return str;
    }

    //分享抽奖
    public static void  rewardshareJudge(String code,String option,String taskid){
        // Requires a logged-in user with a positive uid; without one no request is sent.
        if (MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()) != null && MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).uid > 0) {
            long times = System.currentTimeMillis();
            // The signature covers code, task id and time but not option, which is sent unsigned.
            String arg = "code="+code +"&task_id="+taskid + "&time="+times+"&YOUR_DRAW_SIGN_SALT";
            String sing = Tools.Md5(arg).toLowerCase();
            RetrofitWithStringHelper.getService().drawtaskjudge(code,times+"",taskid,sing,option)
                    .compose(RxUtil::toSimpleSingle)
                    .subscribe(s -> {
                        Log.e("抽奖分享数据 -->",s);
                    }, e -> e.printStackTrace());
        }
    }




    /**
     * 单个十六进制字符转换为对应的十进制数字字符串
     *
     * @param str 待转换的字符
     * @return String 数字原样返回，a-f 返回 10-15，其他返回 0
     */
    public static String str2HexStr(String str) {
        System.out.println("混淆--->"+str);
        // find() accepts a digit anywhere, so a longer string such as "x7" is returned unchanged
        // instead of becoming "0".
        boolean isnum = Pattern.compile("[0-9]").matcher(str).find();
        if(isnum){
            System.out.println("是数字");
            return str;
        }else if (str.equals("a") || str.equals("A") ){
            return "10";
        } else if (str.equals("b") || str.equals("B") ){
            return "11";
        } else if (str.equals("c") || str.equals("C") ){
            return "12";
        } else if (str.equals("d") || str.equals("D") ){
            return "13";
        } else if (str.equals("e") || str.equals("E") ){
            return "14";
        } else if (str.equals("f") ||  str.equals("F") ){
            return "15";
        }else {
            return "0";
        }
    }


    /**
     * 十六进制字符串转换为字符串
     *
     * @param str 字符串
     * @return String 对应的字符串
     */
    public static String strHex2Str(String str) {
        // Checks run in order from "10" to "15" with contains, so "110" matches "10" first and
        // gives "a", and a string with no match comes back as is.
        if (str.contains("10")){
            return "a";
        } else if (str.contains("11")){
            return "b";
        } else if (str.contains("12")){
            return "c";
        } else if (str.contains("13")){
            return "d";
        } else if (str.contains("14")){
            return "e";
        } else if (str.contains("15")){
            return "f";
        }else{
          return str;
        }
    }

    //字符串转换成以逗号分隔的ASCII码
    public static String stringToAscii(String value)
    {
        StringBuffer sbu = new StringBuffer();
        char[] chars = value.toCharArray();
        // Every char becomes its UTF-16 code with a comma between codes, so "AB" gives "65,66" and
        // an empty string gives "".
        for (int i = 0; i < chars.length; i++) {
            if(i != chars.length - 1)
            {
                sbu.append((int)chars[i]).append(",");
            }
            else {
                sbu.append((int)chars[i]);
            }
        }
        return sbu.toString();
    }

    //以逗号分隔的ASCII码转换为字符串
    public static String asciiToString(String value)
    {
        StringBuffer sbu = new StringBuffer();
        String[] chars = value.split(",");
        for (int i = 0; i < chars.length; i++) {
            // An empty input splits into one empty piece, which makes parseInt throw
            // NumberFormatException.
            sbu.append((char) Integer.parseInt(chars[i]));
        }
        return sbu.toString();
    }


    /**
     * 观看广告奖励
      * @param code
     * @param option
     * @param adReword
     */
    public static void rewordAd(String code, String option,AdReword adReword){
            // Unlike the other request methods there is no login check here.
            long times = System.currentTimeMillis();
            String arg = "code="+code + "&time="+times+"&YOUR_TASK_SIGN_SALT";
            String sing = Tools.Md5(arg).toLowerCase();
        // option is passed as the first request argument and is not part of the signature.
        RetrofitWithStringHelper.getService().taskjudge(option,code,times,sing)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
                    // A null callback is allowed; the reply is then dropped.
                    if (adReword!=null){
                        adReword.rewordAns(s);
                    }
                }, e -> e.printStackTrace());
    }

    /**
     *  插页广告奖励
     * @param chayeAdReword
     */
    public static void rewordChayeAd(ChayeAdReword chayeAdReword){
        long times = System.currentTimeMillis();

        // This request carries no signature or parameters, and the reply goes only to a non-null
        // callback.
        RetrofitWithStringHelper.getService().taskdouble()
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
                    if (chayeAdReword!=null){
                        chayeAdReword.rewordChayeAns(s);
                    }
                }, e -> e.printStackTrace());
    }

    /**
     * Receives the raw reply string from rewordAd.
     */
    public interface AdReword{
        void rewordAns(String resultstr);
    }

    /**
     * Receives the raw reply string from rewordChayeAd.
     */
    public interface ChayeAdReword{
        void rewordChayeAns(String resultstr);
    }

}
