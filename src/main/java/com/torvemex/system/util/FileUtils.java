package com.torvemex.system.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * File utility functions.
 */
public class FileUtils
{
    private static final String SDCARD_PATH = "/sdcard";
    private static final String NOMEDIA_FILE = ".nomedia";

    /** Appends bytes to an existing file. */
    public static void appendBytes(String fullPath, byte [] data) {
        File file = new File(fullPath);
        FileOutputStream os = null;

        try {
            // Append mode creates the file if it is absent. Errors are only printed.
            os = new FileOutputStream(file, true);
            os.write(data);
            os.flush();
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(os);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Copies given file. */
    public static void copyFile(File orgFile, File destFile) {
        byte[] buffer = new byte[1024];
        int n = 0;

        // Returns silently, so callers cannot tell a skipped copy from a completed one.
        if (!orgFile.canRead())
            return; // input file not readable

        if (destFile.exists())
            destFile.delete();

        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(orgFile);
            fos = new FileOutputStream(destFile);

            // Copies in 1024-byte chunks until read returns -1.
            while ((n = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, n);
                fos.flush();
            }

            fis.close();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
            closeQuietly(fos);
        }
    }

    /** Recursively deletes the given file or directory with everything in it. */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            // Children go first, because delete() fails on a directory that is not empty.
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursively(child);
            }
        }

        // The delete() result is ignored, so a failure leaves the entry in place.
        fileOrDirectory.delete();
    }

    /** Returns true if the external storage is mounted for read/write access. */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
    }

    /** Returns the count of available bytes on the external storage. */
    public static long getExternalAvailableBytes() {
        if (isExternalStorageMounted()) {
            File root = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(root.getPath());
            // Free bytes are block size times available blocks, for example 4096 * 1000 = 4096000.
            // The product is a long.
            long blockSizeInBytes = stat.getBlockSize();
            return blockSizeInBytes * stat.getAvailableBlocks();
        } else {
            // -1 means the storage is not mounted, which is different from zero free bytes.
            return -1;
        }
    }

    /** Returns the count of available bytes on the internal storage. */
    public static long getInternalAvailableBytes() {
        File root = Environment.getDataDirectory();
        StatFs stat = new StatFs(root.getPath());
        long blockSizeInBytes = stat.getBlockSize();
        return blockSizeInBytes * stat.getAvailableBlocks();
    }

    /** Returns the cache path of the given file name. */
    private static String cachePath(Context context, String fileName) {
        return context.getCacheDir().getAbsolutePath() + "/" + fileName;
    }

    public static String[] listFiles(String strDir, FilenameFilter filter) {
        File dir = new File(strDir);
        return dir.list(filter);
    }

    /** Returns the file name of the given file path. */
    public static String getFileName(String path) {
        // Keeps the text after the last '/'. "a/b/c.txt" gives "c.txt", a path without '/' is
        // returned whole, and a trailing '/' gives "".
        int begin, end = 0;

        begin = 0;
        while ((end = path.indexOf("/", begin)) >= 0) {
            begin = end + 1;
        }

        return path.substring(begin);
    }

    /** Returns the file name of the given file path, optionally without its extension. */
    public static String getFileNameWithoutExtension(String path, boolean withExtension) {
        int begin, end = 0;

        begin = 0;
        while ((end = path.indexOf("/", begin)) >= 0) {
            begin = end + 1;
        }

        String fileName = path.substring(begin);
        if(withExtension == true) {
            return fileName;
        }

        // Finds the last '.', so "c.tar.gz" gives "c.tar" and ".nomedia" gives "".
        begin = 0;
        while ((end = fileName.indexOf(".", begin)) >= 0) {
            begin = end + 1;
        }

        // begin stays 0 only when the name has no dot.
        if (begin == 0) {
            return fileName; // no extension
        }

        return fileName.substring(0, begin - 1);
    }

    /** Returns the path to the sdcard. */
    public static String getSdcardPath() {
        return SDCARD_PATH;
    }

    /** Returns the total bytes of external storage */
    public static long getExternalTotalBytes() {
        if (isExternalStorageMounted()) {
            File root = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(root.getPath());
            long blockSizeInBytes = stat.getBlockSize();
            return blockSizeInBytes * stat.getBlockCount();
        } else {
            return -1;
        }
    }

    /** Returns the total bytes of internal storage */
    public static long getInternalTotalBytes() {
        File root = Environment.getDataDirectory();
        StatFs stat = new StatFs(root.getPath());
        long blockSizeInBytes = stat.getBlockSize();
        return blockSizeInBytes * stat.getBlockCount();
    }

    /** Creates all the directories along the given path if not already present */
    public static void makeDirs(String path) {
        (new File(path)).mkdirs();
    }

    /** Creates the given directory path and a .nomedia file in it. */
    public static void makeDirsWithNomedia(String path) {
        (new File(path)).mkdirs();
        // A .nomedia file tells media scanners to skip this directory.
        File file = new File(path + "/" + FileUtils.NOMEDIA_FILE);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Creates the .nomedia file in /sdcard.
     */
    public static void createSdcardNomedia() {
        (new File(SDCARD_PATH)).mkdirs();
        File file = new File(SDCARD_PATH + "/" + FileUtils.NOMEDIA_FILE);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Reads the content of a given cache file. */
    public static byte [] readCacheFile(Context c, String fileName) {
        return FileUtils.readFile(cachePath(c, fileName));
    }

    /** Reads the content of a given file. */
    public static byte [] readFile(String fullPath) {
        File file = new File(fullPath);

        if (!file.canRead()) {
            return null; // File not readable.
        }

        // The buffer is sized from the file length cast to int, so the file must fit in an
        // int-sized array.
        byte[] data = new byte[(int) file.length()];
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // A single read must fill the whole buffer. A short read is treated as failure and
            // returns null.
            if (fis.read(data) != data.length) {
                fis.close();
                return null; // File read error.
            }
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(fis);
        }

        return data;
    }

    /**
     * Reads the content from a given asset file
     * @return asset file text, or null on error
     */
    public static String readAssetText(Context context, String fileName) {
        StringBuilder buf = new StringBuilder();
        try {
            InputStream json = context.getAssets().open(fileName);
            InputStreamReader in = new InputStreamReader(json);

            // Reads in 1024-char chunks using the default charset of InputStreamReader.
            int charNum = 1024;
            char[] chs = new char[charNum];

            // 只要一直有数据就一直读取，并将读取到的数据添加到可变字符串后边；
            int count = 0;
            while((count = in.read(chs)) > 0){
                buf.append(String.copyValueOf(chs, 0, count));
            }

            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return buf.toString();
    }

    /**
     * delete File (security)
     * @param fileName The name of file to delete.
     * @return true if succeed, false if fail.
     */
    public static boolean deleteFile(String fileName){
        // Returns false for null, empty, missing or directory paths, or on SecurityException.
        if (fileName != null && fileName.length() > 0) {
            File file = new File(fileName);
            if (file.exists() && !file.isDirectory()) {
                try {
                    return file.delete();
                } catch (SecurityException ex) {
                }
            }
        }

        return false;
    }

    /**
     * rename file
     * @param oldfile The name of file to rename.
     * @param newfile The new name of the file.
     */
    public static void renameFile(String oldfile, String newfile) {
        File oldFile = new File(oldfile);
        if (oldFile.exists()) {
            File newFile = new File(newfile);
            // The renameTo result is ignored, so a failed rename is not reported.
            oldFile.renameTo(newFile);
        }
    }

    /** Stores data into a cache file. */
    public static void writeCacheFile(Context c, String fileName, byte [] data) {
        FileUtils.writeFile(cachePath(c, fileName), data);
    }

    /** Stores data into a given file. */
    public static boolean writeFile(String fullPath, byte [] data) {
        File file = new File(fullPath);

        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            os.write(data);
            os.flush();
            os.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(os);
        }

        return false;
    }
}
