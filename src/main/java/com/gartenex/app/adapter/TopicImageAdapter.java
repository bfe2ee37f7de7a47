/*
 * Pager adapter that shows one full-size, center-cropped image per topic. It loads each URL
 * through the shared ImageLoader and attaches a TopicClickListener that opens the topic's listen
 * list. In infinite mode getCount reports a huge page count and getRealPosition folds each pager
 * position back onto the list with a modulo, so scrolling keeps cycling. postListenEvent posts a
 * PlaybackState with index 2 on the default EventBus before each topic opens.
 */
package com.gartenex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gartenex.app.bean.TopicBean;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.event.PlaybackState;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TopicImageAdapter
  extends RecyclingPagerAdapter
{
  Context context;
  private List<TopicBean> topics;
  /**
   * Taken from the list size once, in the constructor. Because the modulo uses it, infinite mode
   * cycles only through the topics present at construction.
   */
  private int topicCount;
  private boolean infinite;
  private ImageLoader imageLoader;

  public TopicImageAdapter(Context context, List<TopicBean> topics)
  {
    this.context = context;
    this.topics = topics;
    this.topicCount = topics == null ? 0 : topics.size();
    this.infinite = false;
    this.imageLoader = ImageLoader.getInstance();
  }

  final void postListenEvent()
  {
    PlaybackState playbackState = new PlaybackState();
    playbackState.setIndex(2);
    EventBus.getDefault().post(playbackState);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup container)
  {
    ImageViewHolder holder;
    if (convertView == null)
    {
      holder = new ImageViewHolder();
      // -1 for both sizes is MATCH_PARENT, so the image fills the page.
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
      ImageView imageView = new ImageView(this.context);
      convertView = imageView;
      holder.image = imageView;
      holder.image.setLayoutParams(layoutParams);
      holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // The holder becomes the view's tag, so a recycled view skips creating a new ImageView.
      convertView.setTag(holder);
    }
    else
    {
      holder = (ImageViewHolder)convertView.getTag();
    }
    TopicBean topic = this.topics.get(getRealPosition(position));
    // Set again on each bind, so the click always follows the topic shown now, not the one the
    // view first held.
    holder.image.setOnClickListener(new TopicClickListener(this, topic));
    this.imageLoader.displayImage(topic.getUrl(), holder.image, AppConfig.topicOptions);
    return convertView;
  }

  /**
   * Returns this so the call can be chained straight after the constructor.
   */
  public TopicImageAdapter setInfinite(boolean infinite)
  {
    this.infinite = infinite;
    return this;
  }

  @Override
  public int getCount()
  {
    // Integer.MAX_VALUE lets the pager keep scrolling in infinite mode. getRealPosition maps each
    // position back into the list, so an empty list gets no pages even then.
    return this.infinite && this.topicCount > 0 ? Integer.MAX_VALUE : (this.topics == null ? 0 : this.topics.size());
  }

  // In infinite mode the pager position wraps around the topic list
  public int getRealPosition(int position)
  {
    // Example: with 3 topics, pager position 7 gives 7 % 3 = 1, which is the second topic.
    return this.infinite ? position % this.topicCount : position;
  }
}
