/*
 * Blurs a user's avatar once it has loaded and shows the blurred copy in a chosen ImageView. The
 * adapter uses it for the profile header's background image, while the same avatar URL is loaded
 * unblurred into the round avatar view.
 */
package com.gartenex.app.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.gartenex.app.utils.BitmapUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class AvatarLoadListener extends SimpleImageLoadingListener {
    final ImageView imageView;
    final ListenAdapter adapter;
    
    AvatarLoadListener(ListenAdapter adapter,ImageView imageView) {
    	this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A failed or empty load gives no bitmap; the target view then keeps whatever the image
        // loader already put there.
        if (loadedImage != null) {
            // BitmapUtils.blur is called with 6 and false. A null result leaves the current image
            // in place rather than clearing it.
            Bitmap blurImage = BitmapUtils.blur(loadedImage, 6, false);
            if (blurImage != null) {
                this.imageView.setImageBitmap(blurImage);
            }
        }
    }
}
