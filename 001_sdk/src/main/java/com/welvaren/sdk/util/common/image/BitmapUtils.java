/*
 * Bitmap helpers for shrinking by JPEG re-encoding and downsampling, decoding from a file, saving
 * to the external cache, resolving a content Uri to a path, launching a gallery pick, recycling,
 * and measuring memory. compressToSize calls getBitmapSize only for logging. getBitmapSize's unit
 * code selects bytes, KB, MB or GB.
 */
package com.welvaren.sdk.util.common.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.welvaren.sdk.util.SdkLog;
import com.welvaren.sdk.util.common.files.ConfigFileReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片工具类
 * 
 */

public class BitmapUtils {

	/**
	 * 压缩图片到指定大小（KB）
	 */
	public static Bitmap compressToSize(Bitmap oldBitmap, int maxSize) {
		// The first encode at quality 100 measures the unreduced JPEG size before any reduction.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// 质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
		oldBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		SdkLog.printLog("ImageUtils", "图片压缩前文件大小：" + baos.toByteArray().length / 1024 + "KB");
		SdkLog.printLog("ImageUtils", "图片压缩前内存大小：" + getBitmapSize(oldBitmap, 3) + "MB");

		// The value is lowered before each encode, so the qualities tried are 80, 70, ... 20, 10,
		// then 9, 8, ... down to 0.
		int quality = 90;
		// maxSize is in KB and the integer division rounds down, so 1500 bytes counts as 1 KB. The
		// loop ends once the data fits or after encoding at quality 0, so the result can still
		// exceed maxSize.
		while (baos.toByteArray().length / 1024 > maxSize && quality > 0) { // 循环判断压缩后图片是否大于maxSize，大于继续压缩
			baos.reset(); // 重置baos即清空baos
			if (quality <= 10) {
				quality--;
			} else {
				quality = quality - 10;
			}
			oldBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

			SdkLog.printLog("ImageUtils", "图片压缩后文件大小：" + baos.toByteArray().length / 1024 + "KB");
			SdkLog.printLog("ImageUtils", "图片压缩后内存大小：" + getBitmapSize(oldBitmap, 3) + "MB");
		}

		SdkLog.printLog("ImageUtils", "图片处理完成后的文件大小：" + baos.toByteArray().length / 1024 + "KB");
		SdkLog.printLog("ImageUtils", "图片处理完成后的内存大小：" + getBitmapSize(oldBitmap, 3) + "MB");

		// Decoding starts from the compressed JPEG bytes, not the original pixels, so quality loss
		// carries into the returned bitmap.
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel and drops alpha, halving memory against ARGB_8888.
		newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
		newOpts.inJustDecodeBounds = false;

		SdkLog.printLog("ImageUtils", "图片宽度：" + oldBitmap.getWidth() + "，图片高度：" + oldBitmap.getHeight());
		// 计算原图缩放比例
		newOpts.inSampleSize = 1;
		// The larger side picks the sample size. For example, 4000x3000 exceeds 3840 but not 7680,
		// so it decodes at 1/4 as 1000x750.
		if (oldBitmap.getWidth() > 7680 || oldBitmap.getHeight() > 7680) {
			// 超过8k，缩放到1/8
			newOpts.inSampleSize = 8;
		} else if (oldBitmap.getWidth() > 3840 || oldBitmap.getHeight() > 3840) {
			// 超过4k，缩放到1/4
			newOpts.inSampleSize = 4;
		} else if (oldBitmap.getWidth() > 1920 || oldBitmap.getHeight() > 1920) {
			// 超过2k，缩放到1/2
			newOpts.inSampleSize = 2;
		}
		SdkLog.printLog("ImageUtils", "图片尺寸压缩比例：1/" + newOpts.inSampleSize);

		// Returns a new bitmap; oldBitmap is left unrecycled.
		return BitmapFactory.decodeStream(isBm, null, newOpts);
	}

	/**
	 * 通过文件路径获取图片
	 * 
	 * @param mImagePath 文件路径
	 */
	public static Bitmap decodeFile(String mImagePath) {
		Bitmap bitmap = null;
		// A missing file or undecodable data yields null. Try-with-resources closes the stream
		// either way.
		try (FileInputStream in = new FileInputStream(mImagePath)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 保存图片到缓存空间
	 * 
	 * @param b 要保存的图片
	 */
	public static Uri saveBitmapToCache(Context context, Bitmap b) {
		// The file name is the current time in milliseconds, so two saves in the same millisecond
		// write to the same file.
		File bitmapFile = new File(context.getExternalCacheDir() + File.separator + System.currentTimeMillis() + ".jpg");
		Uri uri = null;
		try (OutputStream outStream = new FileOutputStream(bitmapFile)) {
			b.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			SdkLog.printLog("ImageUtils", "file size = " + ConfigFileReader.convertSize(ConfigFileReader.getFileSize(bitmapFile), 3) + "MB");
			// The Uri is set only after compress and logging succeed; any exception is swallowed
			// and null is returned.
			uri = Uri.fromFile(bitmapFile);
		} catch (Exception e) {
		}
		return uri;
	}

	/**
	 * 返回图片真实路径
	 * 
	 * @param uri 图片uri
	 */
	public static String getPathFromUri(Activity context, Uri uri) {
		String result = "";
		// Asks the MediaStore DATA column for the file path behind the Uri.
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
		if (null != cursor) {
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(proj[0]);
				result = cursor.getString(columnIndex);
			}
			cursor.close(); // 注意关闭cuesor
		}
		// If no path came back or no file exists there, it falls back to the Uri's own path
		// component.
		if (result == null || !(new File(result).exists())) {
			result = uri.getPath();
		}
		return result;
	}

	/**
	 * 从相册中拾取照片
	 */
	public static void pickImage(Activity activity, int reqCode) {

		Intent intent;
		// Below API 19 it uses GET_CONTENT filtered to images; from API 19 it uses ACTION_PICK on
		// external image storage. The result arrives in onActivityResult with reqCode, and a null
		// activity starts nothing.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}

		if (activity != null) {
			activity.startActivityForResult(intent, reqCode);
		}
	}

	/**
	 * 一键释放bitmap内存
	 */
	public static void recycleBitmap(Bitmap bitmap) {
		// Null or already recycled bitmaps are skipped, so repeated calls do nothing further.
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * 获得当前图片所占内存数
	 * 
	 * @param unit 返回的单位：1 B、2 KB、3 MB、4 GB
	 * @return double
	 */
	@SuppressLint("NewApi")
	public static double getBitmapSize(Bitmap bitmap, int unit) {
		// 先得到byte大小
		double result = 0;
		// From API 19, getAllocationByteCount reports the whole backing allocation, which can
		// exceed getByteCount when a larger buffer is reused.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			result = bitmap.getAllocationByteCount();
		} else {
			result = bitmap.getByteCount();
		}

		// Unit 1 or any unrecognized code returns bytes. For example, a 1920x1080 ARGB_8888 bitmap
		// is 8294400 bytes, about 7.91 with unit 3.
		if (unit != 1) {
			if (unit == 2) {
				// 得到KB
				result = result / 1024.0;
			} else if (unit == 3) {
				result = result / 1024.0 / 1024.0;
			} else if (unit == 4) {
				result = result / 1024.0 / 1024.0 / 1024.0;
			}
		}

		return result;
	}

}
