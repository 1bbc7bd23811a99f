/*
 * Static bitmap helpers. One set converts or saves an existing Bitmap. getSmallBitmap decodes
 * twice: first bounds only, to pick a power-of-two sample size, then the pixels at that reduced
 * size. The file-writing methods close their stream in a finally block.
 */
package com.minotec.buybalpay.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：压缩、转换、保存到相册。
 */
public class ImageUtils {

	/**
	 * 图片转字节数组（PNG），用于分享的缩略图
	 */
	public static byte[] bmpToByteArray(Bitmap bmp) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// The quality argument has no effect for PNG, which is lossless.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		return output.toByteArray();
	}

	/**
	 * Bitmap 转 BitmapDrawable
	 */
	@SuppressWarnings("deprecation")
	public static Drawable bitmapToDrawableByBD(Bitmap bitmap) {
		// This constructor takes no Resources, so the drawable's density is not taken from the
		// display metrics.
		return new BitmapDrawable(bitmap);
	}

	/**
	 * 按目标宽高缩小采样读取图片，文件无法解码时返回 null
	 */
	public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels, which is
		// why its return value is ignored.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		// This must be reset, or the second decode would again return no bitmap.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	// 采样率：原图宽高都不小于目标的2倍时，每次翻倍
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		// For 4000×3000 with a target of 1000×750: 2000≥1000 and 1500≥750 gives 2; 1000≥1000 and
		// 750≥750 gives 4; 500<1000 stops. The result is 4, which decodes to 1000×750.
		while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/**
	 * 把图片以 JPEG（质量80）写入 file，覆盖原内容，返回该文件
	 */
	public static File getFileFromBitmap(Bitmap bitmap, File file) throws IOException {
		// FileOutputStream truncates an existing file, so the old contents are replaced.
		FileOutputStream fos = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.flush();
		} finally {
			// Closing in finally releases the file even if compress or flush throws; the
			// IOException still reaches the caller.
			fos.close();
		}
		return file;
	}

	/**
	 * 保存图片到系统相册目录（Pictures）并通知媒体库扫描，成功返回 true
	 */
	public static boolean saveImageToGallery(Context context, Bitmap bmp) {
		// Uses the shared public Pictures directory and creates it if it is missing; false is
		// returned only if that creation fails.
		File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!appDir.exists() && !appDir.mkdirs()) {
			return false;
		}
		// A millisecond timestamp name keeps saves made at different times from overwriting each
		// other.
		File file = new File(appDir, System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			try {
				if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
					return false;
				}
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// The media scan broadcast lets the gallery list the new file without waiting for a
		// rescan.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		return true;
	}
}
