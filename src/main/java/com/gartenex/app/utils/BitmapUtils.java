package com.gartenex.app.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for the profile headers, which show a blurred copy of the avatar behind it.
 */
public class BitmapUtils {

	/**
	 * Blurs the bitmap with a box blur of the given radius, run across the rows and then down the
	 * columns. Returns null when the radius is below 1. With canReuseInBitmap a mutable bitmap is
	 * blurred in place; otherwise a copy is blurred and returned.
	 */
	public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		if (radius < 1) {
			return null;
		}
		Bitmap bitmap;
		if (canReuseInBitmap && sentBitmap.isMutable()) {
			bitmap = sentBitmap;
		} else {
			bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] temp = new int[w * h];
		boxBlur(pixels, temp, w, h, 1, w, radius);
		boxBlur(temp, pixels, h, w, w, 1, radius);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Averages each pixel with its neighbours within radius along one direction: lines are
	 * count long, step apart in the array, and there are lines of them, lineStep apart.
	 */
	private static void boxBlur(int[] in, int[] out, int count, int lines, int step, int lineStep,
			int radius) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			long a = 0, r = 0, g = 0, b = 0;
			int n = 0;
			for (int i = -radius; i < count; i++) {
				int add = i + radius;
				if (add < count) {
					int c = in[base + add * step];
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				int remove = i - radius - 1;
				if (remove >= 0) {
					int c = in[base + remove * step];
					a -= c >>> 24;
					r -= (c >> 16) & 0xff;
					g -= (c >> 8) & 0xff;
					b -= c & 0xff;
					n--;
				}
				if (i >= 0) {
					out[base + i * step] = (int) (a / n) << 24 | (int) (r / n) << 16
							| (int) (g / n) << 8 | (int) (b / n);
				}
			}
		}
	}
}
