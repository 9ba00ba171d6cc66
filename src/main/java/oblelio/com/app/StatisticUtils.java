/*
 * Stores a time passed in by callers in a static field, overwriting any earlier value.
 */
package oblelio.com.app;

/**
 * 启动统计：记录启动结束的时间戳。
 */
public class StatisticUtils {

    private static long endTime;

    public static void setEndTime(long time) {
        endTime = time;
    }
}
