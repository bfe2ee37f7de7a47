/*
 * Feeds a list view whose first row is a banner of avatars and whose other rows are messages, all
 * read from the list owned by MessageHelper's singleton. getItemViewType splits rows by position.
 * getItemLayout inflates a view when none is recycled, then binds it with bindBannerView or
 * bindMessageView. Binding attaches per-row listeners that hold this adapter and the row position,
 * reach back into messages, context and refreshCallback through package-level fields, and on long
 * click end in showDeleteDialog.
 */
package com.gartenex.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.bean.MessageBean;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.MessageHelper;
import com.gartenex.app.customview.ConfirmDialog;
import com.gartenex.app.utils.ColorTagUtil;
import com.gartenex.app.utils.DensityUtils;
import com.gartenex.app.utils.ViewCacheUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * listview适配器
 */
public class MessageAdapter extends ListDataAdapter<Object> {

    /**
     * Same list object as MessageHelper's messages field, so removals and read flags made through
     * this adapter's listeners are seen by the helper too. Index 0 is cast to a list of beans for
     * the banner; later indices are cast to MessageBean when bound.
     */
    List<Object> messages;
    String logTag = MessageAdapter.class.getSimpleName();
    private ImageLoader imageLoader;
    /**
     * Used by the delete listener when the list runs empty.
     */
    RefreshCallback refreshCallback;
    Context context;
    /**
     * When true, or when messages is empty, the banner row collapses to one pixel high.
     */
    private boolean bannerHidden = false;

    public MessageAdapter(Context context, RefreshCallback refreshCallback) {
        super(context);

        mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        this.context = context;
        messages = MessageHelper.getInstance().messages;
        this.refreshCallback = refreshCallback;
    }

    /**
     * Type 0 gets the message layout and type 1 the banner layout; any other type would yield
     * null, though getItemViewType returns only these two.
     */
    private View newItemView(int position) {
        View v = null;
        switch (getItemViewType(position)) {
            case 0:
                v = mInflater.inflate(R.layout.listitem_atme, null);

                break;
            case 1:
                v = mInflater.inflate(R.layout.listitem_top_atme, null);

                break;
            default:
                break;
        }
        return v;
    }

    //确认删除
    final void showDeleteDialog(final int position) {
        // The dialog is shown before its listener is attached, and that listener keeps the
        // position captured at the long press.
        ConfirmDialog dialog = new ConfirmDialog(context,context.getResources().getString(R.string.delete_confirm), context.getResources().getString(R.string.delete),context.getResources().getString(R.string.tips_confirm),context.getResources().getString(R.string.cancel));
        dialog.show();
        dialog.setListener(new DeleteConfirmListener(this, dialog, position));
    }

    /**
     * 绑定动态列表
     */
    public void bindMessageView(final int position, View v) {
        // Any exception while binding, such as a null type or a missing body field, is logged and
        // leaves the row partly bound.
        try {
            MessageBean item = (MessageBean) messages.get(position);
            ImageView headerImage = (ImageView) ViewCacheUtil.findCachedView(v,R.id.listitem_id_header);
            ImageView isRedImage = (ImageView) ViewCacheUtil.findCachedView(v,R.id.message_isread);

            // isRead is compared as a string: "1" hides the unread marker, and any other value
            // shows it.
            if(item.getIsRead().equals("1")){

                isRedImage.setVisibility(View.GONE);
            }else{
                isRedImage.setVisibility(View.VISIBLE);
            }

            // The type picks title, content and image. "commented" and "voiceFromMyFollow" render
            // the title as HTML after ColorTagUtil.highlightColorTag, with the author's avatar.
            // "voiceTopic" shows the topic name and icon. "commentedJoin" and "commentedFollow"
            // show voice content with the icon. Any other type shows the plain title, voice
            // content and avatar.
            if (item.getType().equals("commented")||item.getType().equals("voiceFromMyFollow")) {
                ((TextView)ViewCacheUtil.findCachedView(v,R.id.listitem_atme_title)).setText(Html.fromHtml(ColorTagUtil.highlightColorTag(item.getBody().getTitle())));

                ((TextView)ViewCacheUtil.findCachedView(v,R.id.listitem_atme_content)).setText(item.getBody().getVoiceContent());

                //加截头像
                imageLoader.displayImage(item.getBody().getUserData().getAvatarUrl(),headerImage, AppConfig.defaultOptions);

            }else if(item.getType().equals("voiceTopic")){

                ((TextView)ViewCacheUtil.findCachedView(v,R.id.listitem_atme_title)).setText(item.getBody().getTitle());

                ((TextView)ViewCacheUtil.findCachedView(v,R.id.listitem_atme_content)).setText(item.getBody().getTopicName());

                //加截头像
                imageLoader.displayImage(item.getBody().getIcon(), headerImage, AppConfig.defaultOptions);

            }else if(item.getType().equals("commentedJoin")||item.getType().equals("commentedFollow")){

                ((TextView)ViewCacheUtil.findCachedView(v,R.id.listitem_atme_title)).setText(item.getBody().getTitle());

                ((TextView)ViewCacheUtil.findCachedView(v,R.id.listitem_atme_content)).setText(item.getBody().getVoiceContent());

                //加截头像
                imageLoader.displayImage(item.getBody().getIcon(),headerImage, AppConfig.defaultOptions);

            }else {
                ((TextView) ViewCacheUtil.findCachedView(v,
                        R.id.listitem_atme_title)).setText(item.getBody().getTitle());

                ((TextView) ViewCacheUtil.findCachedView(v,
                        R.id.listitem_atme_content)).setText(item.getBody().getVoiceContent());

                //加截头像
                imageLoader.displayImage(item.getBody().getUserData().getAvatarUrl(),headerImage, AppConfig.defaultOptions);

            }

            //添加时间
            ((TextView)ViewCacheUtil.findCachedView(v,R.id.listitem_atme_time)).setText(item.getAddtime());

            //点击查看动态内容
            View.OnLongClickListener longClickListener = new MessageLongClickListener(this, position);
            v.setOnLongClickListener(longClickListener);
            v.setOnClickListener( new MessageClickListener(this, position));

        } catch (Exception e) {
            Logger.debug(logTag, "=>message response Exception:"+e);
            e.printStackTrace();
        }

    }



    /**
     * 绑定顶部横幅的头像列表
     */
    public void bindBannerView(View v) {
        // The banner is drawn only when it is not hidden and the list has an entry; its height
        // comes from the item_found_banner_height dimension.
        if(!bannerHidden&&messages.size()>0){
            System.out.println("item_found_banner_height="+context.getResources().getDimension(R.dimen.item_found_banner_height));
            v.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,(int)context.getResources().getDimension(R.dimen.item_found_banner_height)));
            TextView textView = (TextView)ViewCacheUtil.findCachedView(v,R.id.banner_title);
            textView.setText(context.getString(R.string.message_banner_title));

            // Index 0 holds the banner's own list of beans, not a MessageBean.
            List<MessageBean> beans = (List<MessageBean>)messages.get(0);
            RelativeLayout layout = (RelativeLayout)ViewCacheUtil.findCachedView(v,R.id.bannerImageList);
            // A recycled banner row still holds the avatars of its last bind.
            layout.removeAllViews();

            for (int i=0;i<beans.size();i++){
                View item = mInflater.inflate(R.layout.listitem_the_found, null, false);
                ImageView imageView = (ImageView) ViewCacheUtil.findCachedView(item, R.id.listitem_id_header);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each avatar's right margin grows by 15 dp: 6 dp for the first, then 21 dp and 36
                // dp for the next two, converted to pixels by DensityUtils.
                int margin = DensityUtils.dip2px(context,6+i*15);
                params.rightMargin=margin;
                item.setLayoutParams(params);
                imageLoader.displayImage(beans.get(i).getAvatarUrl(),imageView,
                        AppConfig.defaultOptions);
                layout.addView(item);
            }
            v.setOnClickListener(new TopicOpenListener(this));
        }else{
            // A one-pixel row keeps position 0 occupied, so message positions stay the same while
            // the banner is hidden.
            v.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,1));
        }

    }

    /**
     * Takes effect on the next bind of row 0; this method does not notify the list.
     */
    public void setBannerHidden(boolean bannerHidden) {
        this.bannerHidden = bannerHidden;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after a deletion.
        return position;
    }

    @Override
    protected View getItemLayout(View convertView, int position,
                                 ViewGroup parent) {

        int type = getItemViewType(position);
        // A recycled view is reused as is: the list offers only views of the same type, so its
        // layout already matches.
        if (convertView == null) {
            convertView = newItemView(position);
        }

        if (type == 1) {
            bindBannerView(convertView);
        }
        if (type == 0) {
            bindMessageView(position, convertView);
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the banner (type 1); getViewTypeCount must stay 2 to match.
        if (position == 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

}
