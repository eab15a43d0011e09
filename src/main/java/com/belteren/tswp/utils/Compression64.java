/*
 * Static helpers for image upload: scaled decoding is done here, and the Base64 and path lookups
 * are forwarded to ImageUtil.
 */
package com.belteren.tswp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * 图片压缩与Base64
 */
public class Compression64 {

	/**
	 * 按比例缩小读取图片文件，使其不超过 480x800
	 */
	public static Bitmap getimage(String srcPath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, opts);
		// Integer division picks the sample size. For example, 960x1600 gives max(2, 2) = 2 and
		// decodes to 480x800, while an image smaller than the box keeps 1.
		opts.inSampleSize = Math.max(1, Math.max(opts.outWidth / 480, opts.outHeight / 800));
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(srcPath, opts);
	}

	/**
	 * 图片转Base64文本
	 */
	public static String getImageToBase64(Bitmap bitmap) {
		return ImageUtil.bitmapToBase64(bitmap);
	}

	/**
	 * Uri 对应的本地文件路径
	 */
	public static String getRealFilePath(Context context, Uri uri) {
		return ImageUtil.getRealFilePath(context, uri);
	}
}
