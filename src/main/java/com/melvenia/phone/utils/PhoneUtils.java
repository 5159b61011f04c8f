/*
 * Static helpers that save and read the vertical offset of the telephone view in a private
 * SharedPreferences file, and that show a short toast whose text is also echoed to standard
 * output.
 */
package com.melvenia.phone.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class PhoneUtils {

    private static final String PREFERENCE_NAME = "caiyinphonepreference";

    /**
     * Stores y under the key telphoneview_y; commit writes synchronously and its boolean result is
     * ignored.
     */
    public static void saveTelphoneViewY(Context context, int y) {
        // 第一步：获取SharedPreferences对象
        SharedPreferences preferences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        // 第二步：获取编辑preferences的编辑对象
        SharedPreferences.Editor editor = preferences.edit();
        // 第三步：使用putXxx的方法保存数据
        editor.putInt("telphoneview_y", y);
        // 第四步：提交保存的数据
        editor.commit();
    }

    public static int getTelphoneViewY(Context context) {
        // Returns 0 when nothing has been saved yet, the same as the stored default.
        int y = 0;
        // 第一步：获取SharedPreferences对象
        SharedPreferences preferences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        // 第二步：使用getXxx()方法获得保存的数据
        y = preferences.getInt("telphoneview_y", 0);
        return y;

    }

    /**
     * 包装Toast.makeText直接调用Toast.show();
     * 
     * @param context
     * @param messageObject
     *            在toast中输出<b>messageObject.toString()</b>
     */
    public static void showToast(Context context, Object messageObject) {
        // Any exception, including a NullPointerException from a null messageObject in printLog,
        // is caught and printed, so no toast appears and the caller continues.
        try {
            printLog(messageObject);
            Toast toast = Toast.makeText(context, messageObject.toString(),
                    Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用System.out.println作为Log输出
     * 
     * @param messageObject
     *            在Log打印messageObject.toString()
     */
    public static void printLog(Object messageObject) {
        // Throws NullPointerException if messageObject is null.
        System.out.println(messageObject.toString());
    }

}
