package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Sizes of what the app keeps on the device, formatted for the settings page ("0B", "12.3KB",
 * "4.5MB", "1.2GB").
 */
public class CacheSizeUtil {

    /**
     * The cache folders: internal and, if present, external.
     */
    public static String getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            size += getFolderSize(external);
        }
        return formatSize(size);
    }

    /**
     * All the app's data: its data folder (files, databases, settings, cache) and the external
     * cache.
     */
    public static String getDataSize(Context context) throws Exception {
        File dataDir = context.getFilesDir().getParentFile();
        if (dataDir == null) {
            throw new Exception("no data folder");
        }
        long size = getFolderSize(dataDir);
        File external = context.getExternalCacheDir();
        if (external != null) {
            size += getFolderSize(external);
        }
        return formatSize(size);
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024.0);
    }
}
