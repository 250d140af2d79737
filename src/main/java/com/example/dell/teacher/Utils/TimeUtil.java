/*
 * Formats epoch milliseconds in the device's default time zone; a null Long throws
 * NullPointerException when it is unboxed.
 */
package com.example.dell.teacher.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式转换
 */

public class TimeUtil {

    /**
     * 毫秒转为 yyyy-MM-dd HH:mm:ss
     */
    public static String getDateTimeFromMillisecond(Long millisecond) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millisecond));
    }
}
