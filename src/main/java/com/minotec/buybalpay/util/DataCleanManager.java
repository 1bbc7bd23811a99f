/*
 * Measures and clears the app's internal and external cache directories. getTotalCacheSize sums
 * getFolderSize over both directories and formats the result with getFormatSize. clearAllCache
 * deletes the same directories through deleteRecursively. In both cases the external directory is
 * included only when external storage is mounted.
 */
package com.minotec.buybalpay.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 本应用数据清除管理器
 */
public class DataCleanManager {

	// 递归删除目录及其内容，任一子项删除失败则返回false
	private static boolean deleteRecursively(File dir) {
		boolean flag = false;
		// Children are deleted depth-first so each directory is empty when it is deleted itself;
		// the first failure stops the walk and returns false.
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				flag = deleteRecursively(new File(dir, children[i]));
				if (!flag) {
					return false;
				}
			}
		}
		// The directory itself, or a plain file, is deleted last; a null argument yields false.
		flag = dir != null && dir.delete();
		return flag;
	}
	 
	/** 
	 * 清除缓存
	 * @param context
	 */
	public static void clearAllCache(Context context) {
		// Removes the cache directory itself along with its contents, and the result is ignored.
		deleteRecursively(context.getCacheDir());
	    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
	        deleteRecursively(context.getExternalCacheDir());
	}

	/** 
	 * 获取文件夹大小
	 * @param file
	 * @return
	 */
	public static long getFolderSize(File file){
        
        long size = 0;
        try {
            // For a null or non-directory argument, listFiles or the loop throws; the exception is
            // caught and the size summed so far is returned, which is 0 in that case.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++)
            {
                if (fileList[i].isDirectory())
                {
                    size = size + getFolderSize(fileList[i]);
                }else{
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
    /**
     * 格式化单位
     * @param size
     * @return
     */
	public static String getFormatSize(double size) {
	    // Units step by 1024. For example, 1536 bytes gives 1.5 KB, formatted as "1.50KB", while
	    // anything under 1024 bytes returns "0K".
	    double kiloByte = size/1024;
	    if(kiloByte < 1) {
	    	return "0K";
	    }
	  
	    double megaByte = kiloByte/1024;
	    if(megaByte < 1) {
	        BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
	        return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
	    }
	  
	    double gigaByte = megaByte/1024;
	    if(gigaByte < 1) {
	        BigDecimal result2  = new BigDecimal(Double.toString(megaByte));
	        return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
	    }
	    
	    double teraBytes = gigaByte/1024;
	    if(teraBytes < 1) {
	        BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
	        return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
	    }
	    // Sizes of 1024 GB and above are reported in TB with two decimals.
	    BigDecimal result4 = new BigDecimal(teraBytes);
	    return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
	}
	/**
	 * 获取总数
	 * @param context
	 * @return
	 */
	public static String getTotalCacheSize(Context context) {
	    long cacheSize = getFolderSize(context.getCacheDir());
	    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	        cacheSize += getFolderSize(context.getExternalCacheDir());
	    }
	    // The long total widens to double for formatting.
	    return getFormatSize(cacheSize);
	}
}
