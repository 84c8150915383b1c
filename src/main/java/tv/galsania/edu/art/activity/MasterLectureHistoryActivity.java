/*
 * Shows a lecture's past messages as a chat-style list, with an optional image banner above it and
 * a toggle button that plays the voice messages in turn. Its data lives in the shared
 * lectureHistory struct: the id comes from the launching intent, each onResult refreshes the
 * banner and toggle from it, and HistoryAdapter and its view holders read items out of it by
 * position. Voice playback goes through VoicePlayer's static state (current player, playing and
 * paused flags, last position), which the toggle, bubble taps, row binding and onPause all read or
 * change. Leaving the screen stops any voice that is playing or paused.
 */
package tv.galsania.edu.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.easeui.utils.EaseSmileUtils;
import com.easemob.util.DateUtils;

import java.util.Date;

import scrollviewpager.AutoScrollViewPager;
import scrollviewpager.adapter.RecyclingPagerAdapter;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.chat.VoicePlayer;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructMasterLectureHistory;
import tv.galsania.edu.art.util.ImageLoader;

/**
 * 名师讲堂历史课程
 */

public class MasterLectureHistoryActivity extends BaseListActivity2 {

    // 类型
    private static final int VIEW_TYPE_TIP = 2;
    /**
     * Message rows use the values 3 to 7, and the loading footer uses the literal 1, so any new
     * type needs a value distinct from both.
     */
    private static final int VIEW_TYPE_TEXT = 3;
    private static final int VIEW_TYPE_IMAGE = 4;
    private static final int VIEW_TYPE_VIDEO = 5;
    private static final int VIEW_TYPE_VOICE = 6;
    private static final int VIEW_TYPE_EMPTY = 7;

    @Bind(R.id.header) View mHeader;
    @Bind(R.id.indicator) TextView mIndicator;
    @Bind(R.id.toggle) ImageView mToggle;
    @Bind(R.id.viewflow) AutoScrollViewPager mViewFlow;

    /**
     * One struct for the whole screen: getStruct returns it, and the adapter, the view holders and
     * every VoicePlayer built here read its items by position.
     */
    StructMasterLectureHistory lectureHistory = new StructMasterLectureHistory();

    private VoicePlayer.VoicePlayListener voiceListener;
    /**
     * When true, playVoiceFrom plays the next voice message even if it was already listened to;
     * the toggle sets it and a tap on a voice bubble clears it.
     */
    private boolean forcePlay;

    public MasterLectureHistoryActivity() {
        // Made once per activity and handed to every VoicePlayer this screen starts.
        voiceListener = new ActivityVoiceListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 工具栏
        setToolbarTitle(R.string.master_lecture_history_title);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_master_lecture_history);
    }

    @Override
    StructBase getStruct() {
        // Re-reads the id extra on each call, using 0 when the intent has none, and returns the
        // same instance rather than a new struct.
        lectureHistory.setId(getIntent().getLongExtra("id", 0));
        return lectureHistory;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new HistoryAdapter();
    }

    @Override
    public void onResult(StructBase2 request, StructBase2.ResultCode result, String msg) {
        super.onResult(request, result, msg);
        // Depends only on whether any items are loaded, so the toggle is updated even when the
        // request failed.
        mToggle.setVisibility(lectureHistory.getCurrentTotalCount() > 0 ? View.VISIBLE : View.GONE);
        if (result == StructBase2.ResultCode.Success) {
            // Marks the result OK for the caller once a load succeeds.
            setResult(Activity.RESULT_OK);
            // 是否展示头部组件
            if (lectureHistory.mBean != null && lectureHistory.mBean.images != null && lectureHistory.mBean.images.length > 0) {
                mHeader.setVisibility(View.VISIBLE);
                // The adapter keeps the array it was built with, so a later success with a new
                // images array swaps in a new adapter; the page listener is added the first time only.
                BannerPagerAdapter shown = (BannerPagerAdapter) mViewFlow.getAdapter();
                // Identity comparison: an equal but newly allocated array still counts as new and
                // rebuilds the adapter.
                if (shown == null || shown.images != lectureHistory.mBean.images) {
                    mViewFlow.setAdapter(new BannerPagerAdapter(lectureHistory.mBean.images));
                    // start in the middle of the endless range, aligned to the first image
                    mViewFlow.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % lectureHistory.mBean.images.length, false);
                    // The indicator is reset to the first image because the pager was just moved
                    // there.
                    mIndicator.setText("1/" + lectureHistory.mBean.images.length);
                    if (shown == null) {
                        mViewFlow.addOnPageChangeListener(new BannerPageListener(this));
                    }
                }
            } else {
                // Hidden when the loaded data carries no banner images.
                mHeader.setVisibility(View.GONE);
            }
        } else {
            mHeader.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.toggle)
    public void onClickToggle() {
        // Three states: a playing player is paused, a paused one resumes, and otherwise playback
        // restarts after the last played position with forcePlay set, so already heard messages
        // are not skipped.
        if (VoicePlayer.sCurrentPlayer != null && VoicePlayer.sIsPlaying) {
            VoicePlayer.sCurrentPlayer.pause();
        } else if (VoicePlayer.sCurrentPlayer != null && VoicePlayer.sIsPaused) {
            VoicePlayer.sCurrentPlayer.play();
        } else {
            forcePlay = true;
            // With sLastPosition at -1 the scan starts at item 0.
            playVoiceFrom(VoicePlayer.sLastPosition);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a playing or paused player is stopped; when nothing is active the VoicePlayer state
        // is left as it is.
        if (VoicePlayer.sCurrentPlayer != null && (VoicePlayer.sIsPlaying || VoicePlayer.sIsPaused)) {
            VoicePlayer.sCurrentPlayer.stop();
        }
    }

    private void playVoiceFrom(int position) {
        // 下一语音消息的位置
        for (int i = position + 1; i < lectureHistory.getCurrentTotalCount(); i++) {
            StructMasterLectureHistory.StructBean.ItemBean item = (StructMasterLectureHistory.StructBean.ItemBean) lectureHistory.getItem(i);
            if (item != null && StructMasterLectureHistory.TYPE_VOICE.equals(item.type)) {
                if (!item.listened || forcePlay) {
                    VoicePlayer player = new VoicePlayer(lectureHistory, i, recyclerView,
                            getApplicationContext(), voiceListener);
                    player.play();
                }
                // Returns after the first voice item whether or not it was played, so later voice
                // items wait for another call.
                return;
            }
        }
        // No voice message remains after position, so the last position is reset and the next
        // toggle press scans from item 0.
        VoicePlayer.sLastPosition = -1;
    }

    /**
     * Common views are looked up for every layout and type-specific ones only for their view type,
     * so the others stay null; binding either null-checks a view or relies on the row type before
     * using it.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView timestamp;
        ImageView avatar;
        View bubble;
        TextView userName;
        TextView roleLabel;
        ProgressBar progressBar;
        ImageView statusIcon;
        TextView ackView;
        TextView deliveredView;
        // 文本
        TextView textContent;
        // 图片
        ImageView imageContent;
        TextView percentage;
        // 语音
        ImageView voiceIcon;
        TextView voiceLength;
        ImageView unreadDot;
        // 视频
        TextView imageSize;
        TextView videoLength;
        ImageView videoStatus;

        public HistoryViewHolder(View itemView, int itemViewType) {
            super(itemView);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            avatar = (ImageView) itemView.findViewById(R.id.iv_userhead);
            bubble = itemView.findViewById(R.id.bubble);
            userName = (TextView) itemView.findViewById(R.id.tv_userid);
            roleLabel = (TextView) itemView.findViewById(R.id.tv_role);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            statusIcon = (ImageView) itemView.findViewById(R.id.msg_status);
            ackView = (TextView) itemView.findViewById(R.id.tv_ack);
            deliveredView = (TextView) itemView.findViewById(R.id.tv_delivered);
            if (itemViewType == VIEW_TYPE_TEXT) {
                textContent = (TextView) itemView.findViewById(R.id.tv_chatcontent);
            } else if (itemViewType == VIEW_TYPE_IMAGE) {
                imageContent = (ImageView) itemView.findViewById(R.id.image);
                percentage = (TextView) itemView.findViewById(R.id.percentage);
            } else if (itemViewType == VIEW_TYPE_VOICE) {
                voiceIcon = (ImageView) itemView.findViewById(R.id.iv_voice);
                voiceLength = (TextView) itemView.findViewById(R.id.tv_length);
                unreadDot = (ImageView) itemView.findViewById(R.id.iv_unread_voice);
            } else if (itemViewType == VIEW_TYPE_VIDEO) {
                // Video rows reuse imageContent for the thumbnail, found under a different id than
                // in image rows.
                imageContent = (ImageView) itemView.findViewById(R.id.chatting_content_iv);
                imageSize = (TextView) itemView.findViewById(R.id.chatting_size_iv);
                videoLength = (TextView) itemView.findViewById(R.id.chatting_length_iv);
                videoStatus = (ImageView) itemView.findViewById(R.id.chatting_status_btn);
                percentage = (TextView) itemView.findViewById(R.id.percentage);
            }
            // Only rows whose layout has a bubble get click handling.
            if (bubble != null) {
                bubble.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so a row recycled to another item acts on that
            // item.
            int position = getAdapterPosition();
            int itemViewType = getItemViewType();
            StructMasterLectureHistory.StructBean.ItemBean item = (StructMasterLectureHistory.StructBean.ItemBean) lectureHistory.getItem(position);
            if (item == null) {
                return;
            }
            if (v == bubble) {
                switch (itemViewType) {
                    case VIEW_TYPE_IMAGE :
                        BigImagesActivity.ImageData data = new BigImagesActivity.ImageData();
                        // index becomes the clicked image's place among image items only; with
                        // items [text, image, voice, image], a tap on position 3 yields two urls
                        // and index 1.
                        int index = 0;
                        for (int i = 0; i < lectureHistory.getCurrentTotalCount(); i++) {
                            StructMasterLectureHistory.StructBean.ItemBean imageItem = (StructMasterLectureHistory.StructBean.ItemBean) lectureHistory.getItem(i);
                            if (StructMasterLectureHistory.TYPE_IMG.equals(imageItem.type)) {
                                if (position == i) {
                                    index = data.size();
                                }
                                data.addUrl(imageItem.url);
                            }
                        }
                        // The clicked picture is the shared element of the transition, under the
                        // name images.
                        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(MasterLectureHistoryActivity.this, imageContent, "images");
                        Intent intent = new Intent(MasterLectureHistoryActivity.this, BigImagesActivity.class);
                        intent.putExtra("images", data);
                        intent.putExtra("index", index);
                        ActivityCompat.startActivity(MasterLectureHistoryActivity.this, intent, optionsCompat.toBundle());
                        break;
                    case VIEW_TYPE_VIDEO :
                        Intent intent2 = new Intent(Intent.ACTION_VIEW);
                        intent2.setDataAndType(Uri.parse(item.url), "video/*");
                        startActivity(intent2);
                        break;
                    case VIEW_TYPE_VOICE :
                        // A tap plays exactly this message as a direct choice, so forcePlay is
                        // cleared and the toggle is shown as selected.
                        forcePlay = false;
                        new VoicePlayer(lectureHistory, position, recyclerView,
                                getApplicationContext(), voiceListener).play();
                        mToggle.setSelected(true);
                        break;
                }
            }
        }
    }
    /**
     * Turns lectureHistory items into chat rows and adds one loading row after them while more
     * pages remain.
     */
    class HistoryAdapter extends RecyclerView.Adapter {

        HistoryAdapter() {
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so an item keeps its id only while nothing is inserted before
            // it.
            return position;
        }

        /**
         * Returns null for a view type not listed here; getItemViewType only produces 1 and 3 to
         * 7, and each of these has a layout.
         */
        public HistoryViewHolder createHolder(ViewGroup parent, int viewType) {
            HistoryViewHolder holder = null;
            if (viewType == VIEW_TYPE_TEXT) {
                holder = new HistoryViewHolder(LayoutInflater.from(MasterLectureHistoryActivity.this).inflate(R.layout.ease_row_received_message, parent, false), viewType);
            } else if (viewType == VIEW_TYPE_IMAGE) {
                holder = new HistoryViewHolder(LayoutInflater.from(MasterLectureHistoryActivity.this).inflate(R.layout.ease_row_received_picture, parent, false), viewType);
            } else if (viewType == VIEW_TYPE_VOICE) {
                holder = new HistoryViewHolder(LayoutInflater.from(MasterLectureHistoryActivity.this).inflate(R.layout.ease_row_received_voice, parent, false), viewType);
            } else if (viewType == VIEW_TYPE_VIDEO) {
                holder = new HistoryViewHolder(LayoutInflater.from(MasterLectureHistoryActivity.this).inflate(R.layout.ease_row_received_video, parent, false), viewType);
            } else if (viewType == VIEW_TYPE_EMPTY) {
                holder = new HistoryViewHolder(LayoutInflater.from(MasterLectureHistoryActivity.this).inflate(R.layout.item_empty, parent, false), viewType);
            } else if (viewType == 1) {
                // loading footer
                holder = new HistoryViewHolder(LayoutInflater.from(MasterLectureHistoryActivity.this).inflate(R.layout.item_loading, parent, false), viewType);
            }
            return holder;
        }
        public void bindHolder(HistoryViewHolder holder, final int position) {
            int itemViewType = getItemViewType(position);
            // The loading footer has no item, so it binds nothing.
            if (itemViewType != 1) {
                final StructMasterLectureHistory.StructBean.ItemBean item = (StructMasterLectureHistory.StructBean.ItemBean) lectureHistory.getItem(position);
                if (holder.timestamp != null) {
                    // A timestamp shows on the first row, and on a later row whose previous item
                    // is null or whose time DateUtils.isCloseEnough does not treat as close to the
                    // previous row's.
                    if (position == 0) {
                        holder.timestamp.setText(DateUtils.getTimestampString(new Date(item.time)));
                        holder.timestamp.setVisibility(View.VISIBLE);
                    } else {
                        StructMasterLectureHistory.StructBean.ItemBean itemBean = (StructMasterLectureHistory.StructBean.ItemBean) lectureHistory.getItem(position - 1);
                        if (itemBean != null && DateUtils.isCloseEnough(item.time, itemBean.time)) {
                            holder.timestamp.setVisibility(View.GONE);
                        } else {
                            holder.timestamp.setText(DateUtils.getTimestampString(new Date(item.time)));
                            holder.timestamp.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (holder.avatar != null) {
                    ImageLoader.with(getApplicationContext()).load(item.avatar).into(holder.avatar);
                }
                if (holder.userName != null) {
                    holder.userName.setText(item.username);
                    holder.userName.setVisibility(View.VISIBLE);
                }
                if (holder.roleLabel != null) {
                    // A null or empty identitys hides the role label and clears its text, so a
                    // recycled row shows nothing stale.
                    if (item.identitys != null && item.identitys.length() > 0) {
                        holder.roleLabel.setVisibility(View.VISIBLE);
                        holder.roleLabel.setText(item.identitys);
                    } else {
                        holder.roleLabel.setVisibility(View.GONE);
                        holder.roleLabel.setText("");
                    }
                }
                if (holder.deliveredView != null) {
                    holder.deliveredView.setVisibility(View.INVISIBLE);
                }
                if (itemViewType == VIEW_TYPE_TEXT) {
                    // getSmiledText returns a Spannable, so the text is set with the SPANNABLE
                    // buffer type.
                    Spannable span = EaseSmileUtils.getSmiledText(getApplicationContext(), item.msg);
                    holder.textContent.setText(span, TextView.BufferType.SPANNABLE);
                } else if (itemViewType == VIEW_TYPE_IMAGE) {
                    if (holder.progressBar != null) {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                    if (holder.percentage != null) {
                        holder.percentage.setVisibility(View.GONE);
                    }
                    ImageLoader.with(getApplicationContext()).load(item.url).placeholder(R.drawable.ease_default_image).into(holder.imageContent);
                } else if (itemViewType == VIEW_TYPE_VOICE) {
                    int duration = item.length;
                    if (duration > 0) {
                        String length;
                        // Length is in seconds: 75 gives 1'15" while 60 or less stays in seconds,
                        // for example 60".
                        if (duration > 60) {
                            length = (duration / 60) + "'" + (duration % 60) + "\"";
                        } else {
                            length = duration + "\"";
                        }
                        holder.voiceLength.setText(length);
                        holder.voiceLength.setVisibility(View.VISIBLE);
                    } else {
                        holder.voiceLength.setVisibility(View.INVISIBLE);
                    }
                    // Only the row whose msgId matches the playing message gets the animated icon;
                    // every other voice row is reset to the still icon, which matters for recycled
                    // views.
                    if (VoicePlayer.sPlayingMsgId != null && VoicePlayer.sPlayingMsgId.equals(item.msgId) && VoicePlayer.sIsPlaying) {
                        holder.voiceIcon.setImageResource(R.drawable.voice_from_icon);
                        AnimationDrawable drawable = (AnimationDrawable) holder.voiceIcon.getDrawable();
                        drawable.start();
                    } else {
                        holder.voiceIcon.setImageResource(R.drawable.ease_chatfrom_voice_playing);
                    }
                    // listened drives the unread dot here and decides in playVoiceFrom whether a
                    // message is skipped.
                    if (item.listened) {
                        holder.unreadDot.setVisibility(View.INVISIBLE);
                    } else {
                        holder.unreadDot.setVisibility(View.VISIBLE);
                    }
                    holder.progressBar.setVisibility(View.INVISIBLE);
                } else if (itemViewType == VIEW_TYPE_VIDEO) {
                    int duration = item.length;
                    // A zero or negative length hides the video length label.
                    if (duration > 0) {
                        String time = DateUtils.toTimeBySecond(duration);
                        holder.videoLength.setText(time);
                        holder.videoLength.setVisibility(View.VISIBLE);
                    } else {
                        holder.videoLength.setVisibility(View.INVISIBLE);
                    }
                    ImageLoader.with(getApplicationContext()).load(item.thumb).placeholder(R.drawable.ease_default_image).into(holder.imageContent);
                }
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((HistoryViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            int totalCount = lectureHistory.getCurrentTotalCount();
            // Adds one footer row while more pages may follow: with 10 items and isEnd false the
            // count is 11 and position 10 is the footer, while an empty list gets no footer.
            int count = totalCount + (lectureHistory.isEnd() || totalCount == 0 ? 0 : 1);
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // The item is fetched before the footer check but only used after it, so the footer
            // position never reads item.type.
            StructMasterLectureHistory.StructBean.ItemBean item = (StructMasterLectureHistory.StructBean.ItemBean) lectureHistory.getItem(position - 0);
            int itemCount = lectureHistory.getCurrentTotalCount();
            // Must agree with getItemCount: the last position is the footer only when items exist
            // and isEnd is false.
            if (itemCount != 0 && !lectureHistory.isEnd() && position == getItemCount() - 1) {
                // loading footer
                return 1;
            }
            return typeOfMessage(item.type);
        }

        private int typeOfMessage(String type) {
            // Any type string other than the four known ones, null included, maps to the empty
            // row, since equals with null returns false.
            return StructMasterLectureHistory.TYPE_TXT.equals(type) ? VIEW_TYPE_TEXT :
                    StructMasterLectureHistory.TYPE_IMG.equals(type) ? VIEW_TYPE_IMAGE :
                    StructMasterLectureHistory.TYPE_VIDEO.equals(type) ? VIEW_TYPE_VIDEO :
                    StructMasterLectureHistory.TYPE_VOICE.equals(type) ? VIEW_TYPE_VOICE : VIEW_TYPE_EMPTY;
        }
    }


    /**
     * Feeds the banner pager from a fixed images array and reports a near-endless count, so paging
     * can go on in both directions while each page maps back onto the array.
     */
    public class BannerPagerAdapter extends RecyclingPagerAdapter implements View.OnClickListener {

        String[] images;

        public BannerPagerAdapter(String[] images) {
            this.images = images;
        }
        @Override
        public int getCount() {
            // Integer.MAX_VALUE gives endless paging, while getRealCount reports the actual number
            // of images.
            return Integer.MAX_VALUE;
        }

        @Override
        public int getRealCount() {
            return images.length;
        }

        private int getRealPosition(int position) {
            // With 3 images, position 7 shows images[1]; an empty array would divide by zero, and
            // onResult only builds this adapter when the array has length > 0.
            return position % images.length;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BannerViewTag tag ;
            // A new ImageView is made only when nothing is recycled, and its tag carries the view
            // and the real position for reuse and clicks.
            if (convertView == null) {
                tag = new BannerViewTag();
                ImageView view = new ImageView(MasterLectureHistoryActivity.this);
                convertView = view;
                tag.imageView = view;

                convertView.setOnClickListener(this);
                convertView.setTag(tag);
            }
            tag = (BannerViewTag)convertView.getTag();
            // Any exception while mapping the position or loading the image is printed, and the
            // view is still returned.
            try {
                tag.position = getRealPosition(position);
                ImageLoader.with(getApplicationContext()).load(images[tag.position]).centerCrop().into(tag.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        @Override
        public void onClick(View v) {
            BannerViewTag tag = (BannerViewTag)v.getTag();
            if (tag != null) {

            }
        }

        /**
         * Stored as the view's tag, so getView and onClick reach the image view and real position
         * without lookups.
         */
        private class BannerViewTag {
            ImageView imageView;
            int position;
        }
    }
}
