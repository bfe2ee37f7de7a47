package com.gartenex.app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gartenex.app.common.GlobalApplication;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

class AvatarDownloadTask implements Runnable {
	final WriteUserInfoActivity activity;

	AvatarDownloadTask(WriteUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Bitmap avatarBitmap = BitmapFactory.decodeStream(new URL(GlobalApplication.loginUser.getAvatarUrl())
					.openStream());
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(activity.portraitPath);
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
