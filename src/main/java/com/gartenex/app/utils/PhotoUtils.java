package com.gartenex.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.gartenex.app.common.AppConfig;
import com.gartenex.app.common.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 头像图片工具：拍照、相册选图、裁剪、保存头像
 * <p>
 * Results come back to the activity's onActivityResult with the request codes below. The camera
 * or gallery photo is kept in one file, the cropped avatar in another; both live in
 * AppConfig.portraitPath.
 */
public class PhotoUtils {

	/** 拍照 */
	public static final int REQUEST_TAKE_PHOTO = 501;
	/** 相册选图 */
	public static final int REQUEST_PICK_PHOTO = 502;
	/** 裁剪 */
	public static final int REQUEST_CROP_PHOTO = 503;

	/** Side of the square avatar the crop returns, in pixels. */
	private static final int AVATAR_SIZE = 300;

	private final Activity activity;

	private PhotoUtils(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Holds no state besides the activity, so each call gets its own helper.
	 */
	public static PhotoUtils getInstance(Activity activity) {
		return new PhotoUtils(activity);
	}

	public static InputStream openInputStream(File file) throws FileNotFoundException {
		return new FileInputStream(file);
	}

	private File getPhotoFile() {
		new File(AppConfig.portraitPath).mkdirs();
		return new File(AppConfig.portraitPath, "photo.jpg");
	}

	/**
	 * 头像文件路径：裁剪结果、下载的第三方头像都存在这里
	 */
	public String getPortraitPath() {
		new File(AppConfig.portraitPath).mkdirs();
		return new File(AppConfig.portraitPath, "portrait.jpg").getAbsolutePath();
	}

	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getPhotoFile()));
		activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
	}

	public void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
	}

	/**
	 * Local path of the photo a camera or gallery result refers to, or null when there is none.
	 * A gallery picture given as a content Uri is copied into the photo file first.
	 */
	public String getPhotoPath(int requestCode, Intent data) {
		if (requestCode == REQUEST_TAKE_PHOTO) {
			return getPhotoFile().getAbsolutePath();
		}
		if (requestCode != REQUEST_PICK_PHOTO || data == null || data.getData() == null) {
			return null;
		}
		Uri uri = data.getData();
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		File photoFile = getPhotoFile();
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = activity.getContentResolver().openInputStream(uri);
			out = new FileOutputStream(photoFile);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return photoFile.getAbsolutePath();
		} catch (Exception e) {
			Logger.debug("PhotoUtils", "=>getPhotoPath copy failed:" + e);
			return null;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	/**
	 * Square crop; the result is written to the portrait file and also returned as the "data"
	 * bitmap extra.
	 */
	public void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", AVATAR_SIZE);
		intent.putExtra("outputY", AVATAR_SIZE);
		intent.putExtra("return-data", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getPortraitPath())));
		activity.startActivityForResult(intent, REQUEST_CROP_PHOTO);
	}

	/**
	 * Writes the bitmap to the portrait file as JPEG.
	 */
	public void saveBitmap(Bitmap bitmap) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(getPortraitPath());
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			Logger.debug("PhotoUtils", "=>saveBitmap failed:" + e);
		} finally {
			closeQuietly(out);
		}
	}

	private static void closeQuietly(java.io.Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
