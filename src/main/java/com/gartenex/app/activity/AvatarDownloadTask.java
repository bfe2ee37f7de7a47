/*
 * Downloads the logged-in user's avatar from its URL, decodes it into a bitmap and writes it as a
 * JPEG to the portrait path that PhotoUtils gives for the activity. As a Runnable, it does the
 * network and file work on whatever thread runs it. The activity's portraitPath field is set only
 * at the end, after the write step.
 */
package com.gartenex.app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.utils.PhotoUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class AvatarDownloadTask implements Runnable {
	final WriteUserInfoActivity activity;

	AvatarDownloadTask(WriteUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String path = PhotoUtils.getInstance(activity).getPortraitPath();
		// An exception that reaches the outer catch is only printed, and it skips the portraitPath
		// assignment below.
		try (InputStream in = new URL(GlobalApplication.loginUser.getAvatarUrl()).openStream()) {
			Bitmap avatarBitmap = BitmapFactory.decodeStream(in);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(path);
				// Quality 100 is the highest JPEG quality setting.
				avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Handed to the screen only once the file is written, so a submit before then finds no
			// avatar.
			activity.portraitPath = path;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
