/*
 * Image helpers: in-memory Base64 encoding, and a file-path lookup delegated to MySettingActivity.
 */
package com.belteren.tswp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import com.belteren.tswp.fragment.activity.MySettingActivity;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具
 */
public class ImageUtil {

	/**
	 * 图片按jpg编码后转为Base64文本（不换行）
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG at quality 100 keeps most detail but drops any transparency in the bitmap.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * Uri 对应的本地文件路径：交给 MySettingActivity.getRealFilePath；取不到返回null
	 */
	public static String getRealFilePath(Context context, Uri uri) {
		return MySettingActivity.getRealFilePath(context, uri);
	}
}
