/*
 * Opens ListenListActivity for one topic when its pager image is tapped. It first posts a playback
 * event through the adapter, then starts the activity with type 2 and the topic's id as extras.
 */
package com.gartenex.app.adapter;

import android.content.Intent;
import android.view.View;

import com.gartenex.app.activity.ListenListActivity;
import com.gartenex.app.bean.TopicBean;

class TopicClickListener
  implements View.OnClickListener
{
  final TopicImageAdapter adapter;
  /**
   * The topic bound when getView ran. Each rebind attaches a new listener, so a recycled page
   * opens the topic it currently shows.
   */
  final TopicBean topic;

  TopicClickListener(TopicImageAdapter adapter, TopicBean topic)
  {
    this.adapter = adapter;
    this.topic = topic;
  }

  @Override
  public void onClick(View view)
  {
    this.adapter.postListenEvent();
    Intent intent = new Intent(this.adapter.context, ListenListActivity.class);
    intent.putExtra("type", 2);
    intent.putExtra("topicId", this.topic.getTopicId());
    this.adapter.context.startActivity(intent);
  }
}
