/*
 * Appends timestamped log lines to a file on external storage once logging is enabled. init sets
 * needLog from whether the HeartRecord directory exists or could be made, so log does nothing
 * until that succeeds. Each log call builds a line from the package name, Global's app id, the
 * date and time, the source and the message, and write then reopens the file in append mode.
 * createFile resolves the file on every write, falling back to a /data path when creation fails,
 * and deletes and recreates the file once it grows past 10 MiB.
 */
package com.zentezo.record.utils;

import android.os.Environment;
import android.text.format.Time;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日志信息类
 */
public class LogWatcher {
    public static String appPackageName = null;
    /**
     * Public and mutable; log and createFile check it before doing any file work.
     */
    public static Boolean needLog = false;

    private static File createFile() {
        File logFile = null;
        if (needLog) {
            logFile = new File(Environment.getExternalStorageDirectory() + "/HeartRecord/log");
            // An existing file under the size limit is returned unchanged.
            if (!logFile.exists()) {
                try {
                    logFile.createNewFile();
                } catch (IOException e) {
                    // If creating the fallback also fails here, this File is still returned and
                    // write's FileWriter error is caught and printed.
                    logFile = new File("/data/HeartRecord/log");
                    if (!logFile.exists()) {
                        try {
                            logFile.createNewFile();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            } else {
                // Bytes are divided down to KiB and compared with 10240 KiB; a 10,486,784-byte
                // file gives 10241 and is deleted, so older lines are discarded rather than kept.
                if (logFile.length() / 1024L > 10 * 1024) {
                    logFile.delete();
                    logFile = new File(Environment.getExternalStorageDirectory() + "/HeartRecord/log");
                    try {
                        logFile.createNewFile();
                    } catch (IOException e) {
                        logFile = new File("/data/HeartRecord/log");
                        if (!logFile.exists()) {
                            try {
                                logFile.createNewFile();
                            } catch (IOException e1) {
                                // Only in this branch does a double failure return null, which
                                // makes write skip the line.
                                logFile = null;
                            }
                        }
                    }
                }
            }
        }
        return logFile;
    }

    public static void init(String appName) {
        // needLog becomes true only if the directory already exists or mkdirs succeeds.
        needLog = LogWatcher.mkdir();
        createFile();
        appPackageName = appName;
    }

    public static void log(String source, String msg) {
        if (needLog) {
            Time t = new Time();
            t.setToNow();
            Calendar c = Calendar.getInstance();
            String date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
            // Fields are not zero-padded, so 9:05:03 is written as 9:5:3; the date comes from
            // Calendar and the time from a separate Time read.
            int hour = t.hour; // 0-23
            int minute = t.minute;
            int second = t.second;
            // String.valueOf writes "null" if init never set the package name; a line looks like
            // pkg(appid=A)-->:DATE|9:5:3-->src:msg.
            StringBuilder sb = new StringBuilder(String.valueOf(appPackageName));
            sb.append("(appid=").append(Global.getmAppID()).append(")").append("-->:");
            sb.append(date).append("|").append(hour).append(":").append(minute).append(":").append(second).append("-->").append(source).append(":").append(msg);
            write(sb.toString());
        }
    }

    public static Boolean mkdir() {
        boolean rv = false;
        File dirFile = new File(Environment.getExternalStorageDirectory() + "/HeartRecord");
        // A plain file at this path is not accepted as the directory; mkdirs is tried instead.
        if (dirFile.exists() && dirFile.isDirectory()) {
            return true;
        } else {
            rv = dirFile.mkdirs();
        }
        return rv;
    }

    private static void write(String msg) {
        // Called on every write so that a removed directory is made again before the file is
        // resolved.
        mkdir();
        File logFile = createFile();
        // Neither log path could be made: the line is dropped.
        if (logFile == null) return;
        BufferedWriter bw = null;
        try {
            // The true flag appends; the writer is flushed and closed each call, so no handle
            // stays open between lines.
            bw = new BufferedWriter(new FileWriter(logFile, true));
            bw.append(msg);
            bw.newLine();
            bw.flush();
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (bw != null) bw.close();
            } catch (IOException e1) {
            }
        }
    }

}
