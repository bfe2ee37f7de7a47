/*
 * Holds the ImageView that TopicImageAdapter builds for a page; it is kept as the view's tag so a
 * recycled page reuses that view.
 */
package com.gartenex.app.adapter;

import android.widget.ImageView;

class ImageViewHolder
{
  ImageView image;
}
