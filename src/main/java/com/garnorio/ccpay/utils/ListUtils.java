/*
 * Stateless helpers for paging and h:m:s durations.
 */
package com.garnorio.ccpay.utils;

import java.util.List;
import java.util.Locale;

/**
 * 列表与时间格式工具
 */
public class ListUtils {

    /**
     * 下一页的页码，第一页为1
     */
    public static int getPageIndex(List list, int pageSize) {
        if (list == null) {
            return 1;
        }
        // Uses integer division: with a page size of 10, both 20 and 25 items give page 3. A page
        // size of 0 throws.
        return list.size() / pageSize + 1;
    }

    /**
     * 将秒数格式化为 时:分:秒
     */
    public static String formatDuration(long seconds) {
        // 3725 seconds gives 01:02:05.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600,
                seconds % 3600 / 60, seconds % 60);
    }
}
