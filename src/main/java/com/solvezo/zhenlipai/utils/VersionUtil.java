/*
 * Decides whether a server version string is newer than the current one by comparing their
 * dot-separated segments in order.
 */
package com.solvezo.zhenlipai.utils;

public final class VersionUtil {
    private VersionUtil() {
    }

    /**
     * 比较版本号
     *
     * @param currentVersion 当前版本
     * @param newVersion     服务器版本
     * @return 如果有更新
     */
    public static boolean compareVersionNeedUpdate(String currentVersion, String newVersion) {
        // Null inputs throw here. An empty new version means no update; an empty current version
        // with a non-empty new one means update.
        currentVersion = currentVersion.trim();
        newVersion = newVersion.trim();
        if (newVersion.isEmpty()) {
            return false; //如果新的版本为空，则返回false
        }
        if (currentVersion.isEmpty()) {
            return true;
        }
        String[] currentVersionArray = currentVersion.split("\\.");
        String[] newVersionArray = newVersion.split("\\.");
        int cMin = Math.min(currentVersionArray.length, newVersionArray.length);
        int maxDiff = Math.abs(currentVersionArray.length - newVersionArray.length);
        int result = 0;
        for (int k = 0; k < cMin; k++) {
            String currentVersionP = currentVersionArray[k].trim();
            String newVersionP = newVersionArray[k].trim();
            try {
                // Segments compare numerically, so "10" beats "9"; if either is not a number they
                // compare as strings instead.
                result = Long.compare(Long.parseLong(currentVersionP), Long.parseLong(newVersionP));
            } catch (NumberFormatException e) {
                result = currentVersionP.compareTo(newVersionP);
            }
            if (result != 0) {
                break;
            }
        }
        if (result == 0 && maxDiff > 0) { //前面各段相同但段数不同：当前版本段数更多则不更新，否则新版本多出的段中有非零值才更新
            if (currentVersionArray.length > newVersionArray.length) {
                return false;
            }
            int newVersionArrayMaxIndex = newVersionArray.length - 1;
            int nValidFlagNum = 0;

            for (int i = 0; i < maxDiff; i++) {
                int changKey = newVersionArray.length - maxDiff + i;
                if (changKey > newVersionArrayMaxIndex) {
                    break;
                }
                String flag = newVersionArray[changKey].trim();
                if (!flag.isEmpty() && !flag.equals("0")) {
                    nValidFlagNum++;
                }

            }

            if (nValidFlagNum > 0) {
                result = -1;
            }
        }
        // Only a current version that sorts lower returns true; equal versions return false.
        return (result < 0);
    }
}
