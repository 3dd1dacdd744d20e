/*
 * Storage helpers: they pick a root directory (shared external storage when it is mounted,
 * otherwise the device data directory), build directory paths under that root and create them on
 * demand, and write a Bitmap to a file as PNG.
 */
package com.meltavan.atlife.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
	private static String getSdDirPath() {
	    // Only MEDIA_MOUNTED counts as usable, so read-only or removed storage falls back to the
	    // data directory.
	    boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	    File sdDir;
	    if (sdCardExist) {
	    	sdDir = Environment.getExternalStorageDirectory();
	    } else {
	    	sdDir = Environment.getDataDirectory();
	    }
	    return sdDir.getAbsolutePath();
	}

	/**
	 * 保存图片到文件（文件已存在时不写入）
	 *
	 * @param bitmapImage 要保存的图片
	 * @param filePath 目标文件
	 */
	public static void saveBitmap(Bitmap bitmapImage, File filePath) {
		try {
			if (!filePath.exists()) {
				filePath.createNewFile();
				FileOutputStream fos = new FileOutputStream(filePath);
				// The quality value 100 is ignored for PNG, which is lossless.
				bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
				Log.d("FileUtil", "已保存");
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取保存路径，目录不存在时创建
	 *
	 * @param strPath 相对于存储根目录的目录名
	 * @return 目录的绝对路径
	 */
	public static String getNoticPath(String strPath) {
		// For example, strPath "notice" yields "<root>/notice", with no trailing slash.
		String noticPath = getSdDirPath() + "/" + strPath;
		File file = new File(noticPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		return noticPath;
	}
}
