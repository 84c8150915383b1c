/*
 * Shows the sales page for one course: a list made of header rows, user comments and a tail row, a
 * web view with the course's HTML description, an ad image, and favor, phone and buy buttons. A
 * course id read from the intent drives the goods, HTML and ad requests, and all of them report
 * back to onResult, which refreshes the list, title, toolbar and favor button. A timed discount is
 * counted down by CountDownService. Its tick and finish events arrive over EventBus only while the
 * activity is resumed, and they rewrite the countdown fields of the loaded goods before rebinding
 * the first row. A successful purchase or order returned to onActivityResult replaces this page
 * with the course page.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import java.text.DecimalFormat;
import java.util.Formatter;

import de.greenrobot.event.EventBus;

import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.dialog.ContactDialog;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.service.CountDownService;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructAddCollectCourse;
import tv.galsania.edu.art.struct.impl.StructCollectCourse;
import tv.galsania.edu.art.struct.impl.StructCourseAd;
import tv.galsania.edu.art.struct.impl.StructCourseHtml;
import tv.galsania.edu.art.struct.impl.StructDelCollectCourse;
import tv.galsania.edu.art.struct.impl.StructGoods;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.util.Html5ToAppUtil;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.util.TimeFormatter2;
import tv.galsania.edu.art.util.VipNavigator;
import tv.galsania.edu.art.widget.DividerDecoration;
import tv.galsania.edu.art.widget.LoadingProgress;

public class GoodsActivity extends BaseActivity implements View.OnClickListener, StructBase2.OnResultListener {
   private static final String TAG = "GoodsActivity";

   @Bind(R.id.list)
   RecyclerView mList;

   @Bind(R.id.wait)
   LoadingProgress mWait;

   @Bind(R.id.favor)
   TextView mFavor;

   @Bind(R.id.phone)
   TextView mPhone;

   @Bind(R.id.buy)
   TextView mBuy;

   @Bind(R.id.toolbar)
   Toolbar mToolbar;

   @Bind(R.id.ad)
   ImageView mAd;

   @Bind(R.id.webView)
   WebView mWebView;

   /**
    * Both codes lead to the course page in onActivityResult; only a REQUEST_BUY result also
    * forwards an order_id.
    */
   private static final int REQUEST_BUY = 1;
   private static final int REQUEST_ORDER = 2;

   private GoodsAdapter goodsAdapter;
   private StructGoods goodsRequest = new StructGoods();
   private StructAddCollectCourse addCollectRequest = new StructAddCollectCourse();
   private StructDelCollectCourse removeCollectRequest = new StructDelCollectCourse();
   private StructCourseHtml htmlRequest = new StructCourseHtml();
   /**
    * Obtained from getInstance instead of being created here, so its isNew or isFetching state may
    * already be set when a course loads; loadCourse checks that state before asking for the ad
    * again.
    */
   StructCourseAd adStruct = StructCourseAd.getInstance();
   private String courseId;
   /**
    * True when the favor state has been flipped locally since the goods loaded. has_collected
    * itself is never updated after an add or remove, so the state on screen is has_collected when
    * this is false and its opposite when it is true.
    */
   private boolean favorPending;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setSupportActionBar(mToolbar);
      setTitle(getIntent().getStringExtra("title"));

      goodsAdapter = new GoodsAdapter();
      mList.setHasFixedSize(true);
      mList.setLayoutManager(new LinearLayoutManager(this));
      mList.setAdapter(goodsAdapter);
      mList.addItemDecoration(new DividerDecoration(this, 1,
            getResources().getDimensionPixelSize(R.dimen.gap_min)));
      // With no animator, the notifyItemChanged sent on every countdown tick redraws the first row
      // in place without a change animation.
      mList.setItemAnimator(null);
      mPhone.setOnClickListener(this);
      mFavor.setOnClickListener(this);
      mBuy.setOnClickListener(this);

      Html5ToAppUtil.configureWebView(mWebView);

      // Every request reports to the same onResult, which tells them apart by identity; onDestroy
      // removes these same five listeners.
      goodsRequest.addOnResultListener(this);
      addCollectRequest.addOnResultListener(this);
      removeCollectRequest.addOnResultListener(this);
      htmlRequest.addOnResultListener(this);
      adStruct.addOnResultListener(this);

      loadCourse(getIntent());
   }

   @Override
   protected void initContentView() {
      setContentView(R.layout.activity_goods);
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      loadCourse(intent);
   }

   /**
    * Reloads everything for the course named by the intent. It also runs from onNewIntent, so it
    * resets favorPending and hides the web view to drop state left from a previous course.
    */
   private void loadCourse(Intent intent) {
      courseId = intent.getStringExtra("id");
      // Falls back to the id query parameter of a data URI, e.g. a URI ending in ?id=42 gives
      // courseId "42". With neither present, courseId stays null and is still passed to both
      // requests.
      if (courseId == null) {
         Uri uri = intent.getData();
         if (uri != null) {
            Logger.log(TAG, uri.toString());
            courseId = uri.getQueryParameter("id");
         }
      }
      favorPending = false;
      goodsRequest.setId(courseId);
      goodsRequest.request();
      mWait.show();
      htmlRequest.setId(courseId);
      htmlRequest.request();
      // Stays invisible until htmlRequest succeeds with non-empty HTML in onResult.
      mWebView.setVisibility(View.INVISIBLE);
      goodsAdapter.notifyDataSetChanged();
      // A loaded ad is shown at once. While a fetch is running, showAd draws nothing yet, and the
      // ad appears when adStruct reports to onResult. Otherwise a new fetch is started.
      if (adStruct.isNew() || adStruct.isFetching()) {
         showAd();
      } else {
         adStruct.request();
      }
   }

   private void showAd() {
    // Draws only once the ad data is present; bgcolor fills the view behind the image while the
    // image loads.
    if (adStruct.isNew() && adStruct.mBean != null && adStruct.mBean.datas != null) {
       mAd.setBackgroundColor(ColorUtil.parseColor(adStruct.mBean.datas.bgcolor));
       ImageLoader.with(this).load(adStruct.mBean.datas.image).into(mAd);
       mAd.setOnClickListener(new AdClickListener(this));
    }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Needs goodsRequest.isNew() because the course page is given goods_id from the loaded
      // goods.
      if ((requestCode == REQUEST_BUY || requestCode == REQUEST_ORDER)
            && resultCode == RESULT_OK && goodsRequest.isNew()) {
         Intent intent = new Intent(this, CourseActivityNew.class);
         intent.putExtra("id", courseId);
         intent.putExtra("goods_id", goodsRequest.mBean.info.goods_id);
         // Only a purchase result passes its order_id on to the course page.
         if (data != null && requestCode == REQUEST_BUY) {
            intent.putExtra("order_id", data.getStringExtra("order_id"));
         }
         startActivity(intent);
         // Finishing removes the sales page, so going back from the course page skips it.
         finish();
      }
   }

   @Override
   public void onDestroy() {
      // Asks CountDownService to cancel countdowns under this activity's TAG, then detaches from
      // all five requests before the activity is destroyed.
      CountDownService.startCancelTag(this, new CountDownService.CountDownCancelTag(TAG));
      goodsRequest.removeOnResultListener(this);
      addCollectRequest.removeOnResultListener(this);
      removeCollectRequest.removeOnResultListener(this);
      htmlRequest.removeOnResultListener(this);
      adStruct.removeOnResultListener(this);
      super.onDestroy();
   }

   @Override
   public void onResume() {
      super.onResume();
      // Events are received only between onResume and onPause; ticks sent while paused are missed,
      // and the next tick or finish sets the value again.
      EventBus.getDefault().register(this);
   }

   @Override
   public void onPause() {
      super.onPause();
      EventBus.getDefault().unregister(this);
   }

   public void onEventMainThread(CountDownService.CountDownTick req) {
      // Id 0 matches the id given in startCountdown and is also the adapter position of the first
      // row, so it is passed straight to notifyItemChanged.
      if (req.tag.equals(TAG) && req.id == 0) {
         goodsRequest.mBean.info.discount_timelimit_remain = req.remainingSeconds;
         goodsAdapter.notifyItemChanged(req.id);
      }
   }

   public void onEventMainThread(CountDownService.CountDownFinish req) {
      if (req.tag.equals(TAG) && req.id == 0) {
         // Setting discount_timelimit to 0 makes the first row hide its deadline view, because
         // binding shows that view only while the limit is above 0.
         goodsRequest.mBean.info.discount_timelimit_remain = -1;
         goodsRequest.mBean.info.discount_timelimit = 0;
         goodsAdapter.notifyItemChanged(req.id);
      }
   }

   private void startCountdown() {
      // The countdown starts from the full discount_timelimit in seconds; a value of 0 means there
      // is no timed discount.
      if (goodsRequest.mBean.info.discount_timelimit != 0) {
         CountDownService.startAdd(this, new CountDownService.CountDownAdd(TAG, 0,
               goodsRequest.mBean.info.discount_timelimit));
      }
   }

   @Override
   public void onClick(View v) {
      if (v == mBuy) {
         if (LoginUtil.loginIfNeeded(this)) {
            Intent intent = new Intent(this, PayInfoActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("tvid", goodsRequest.mBean.info.tvid);
            intent.putExtra("goods_id", goodsRequest.mBean.info.goods_id);
            intent.putExtra("buy_from", ActivityHelper.BuyFrom.FromGoods.ordinal());
            // The outcome returns to onActivityResult under REQUEST_BUY.
            startActivityForResult(intent, REQUEST_BUY);
         }
      } else if (v == mPhone) {
         ContactDialog dialog = new ContactDialog();
         dialog.show(getSupportFragmentManager(), "contact_dialog");
      } else if (v == mFavor) {
         // Ignored until the goods have loaded, because the current collect state comes from them.
         if (LoginUtil.loginIfNeeded(this) && goodsRequest.isNew()) {
            // This tests has_collected XOR favorPending, which is the state the button shows. For
            // example, if the server says collected and nothing has been toggled, the click
            // removes; that removal sets favorPending true, and the next click adds.
            if (goodsRequest.mBean.info.has_collected && !favorPending
                  || !goodsRequest.mBean.info.has_collected && favorPending) {
               removeCollectRequest.setId(courseId);
               removeCollectRequest.request();
            } else {
               addCollectRequest.setId(courseId);
               addCollectRequest.request();
            }
         }
      }
   }

   @Override
   public void onResult(StructBase2 request, StructBase2.ResultCode resultCode, String resultInfo) {
      if (request == goodsRequest) {
         // Runs on both success and failure, so the loading indicator goes away either way.
         mWait.hide();
         goodsAdapter.notifyDataSetChanged();
         if (resultCode == StructBase2.ResultCode.Success) {
            // A has_pay of 1 hides the toolbar; any other value shows it.
            mToolbar.setVisibility(goodsRequest.mBean.info.has_pay == 1 ? View.GONE : View.VISIBLE);
            refreshFavor();
            startCountdown();
            setTitle(goodsRequest.mBean.info.name);
         }
      } else if (request == addCollectRequest) {
         if (resultCode == StructBase2.ResultCode.Success) {
            // Marks the shown state as collected. With has_collected false this sets favorPending
            // true, and with has_collected true it sets it false, so refreshFavor shows the button
            // selected in both cases.
            favorPending = !goodsRequest.mBean.info.has_collected;
            refreshFavor();
            // Subscribers to OutOfDateEvent learn that a collected-course list loaded earlier no
            // longer matches.
            EventBus.getDefault().post(new StructCollectCourse.OutOfDateEvent());
            ActivityHelper.onCourseCollected(this, goodsRequest.mBean.info.tvid, goodsRequest.mBean.info.name);
         }
         // resultInfo is shown whether the request succeeded or failed.
         Toast.makeText(this, resultInfo, Toast.LENGTH_SHORT).show();
      } else if (request == removeCollectRequest) {
         if (resultCode == StructBase2.ResultCode.Success) {
            // Mirror of the add case: the shown state becomes not collected whatever has_collected
            // says.
            favorPending = goodsRequest.mBean.info.has_collected;
            refreshFavor();
            EventBus.getDefault().post(new StructCollectCourse.OutOfDateEvent());
            ActivityHelper.onCourseUncollected(this, goodsRequest.mBean.info.tvid, goodsRequest.mBean.info.name);
         }
         Toast.makeText(this, resultInfo, Toast.LENGTH_SHORT).show();
      } else if (request == htmlRequest) {
         // A failed request or an empty HTML string leaves the web view hidden.
         if (resultCode == StructBase2.ResultCode.Success
               && htmlRequest.mBean.datas.html.length() > 0) {
            mWebView.loadDataWithBaseURL("", htmlRequest.mBean.datas.html, "text/html", "UTF-8", null);
            mWebView.setVisibility(View.VISIBLE);
            // The tail row is the last item; rebinding it lets it read the loaded HTML and show
            // its more view.
            if (goodsAdapter.getItemCount() > 0) {
               goodsAdapter.notifyItemChanged(goodsAdapter.getItemCount() - 1);
            }
         }
      } else if (request == adStruct) {
         showAd();
      }
   }

   private void refreshFavor() {
      // Users who are logged out always see the unselected, not-favored state, whatever the loaded
      // goods say.
      if (LoginUtil.needLogin()) {
         mFavor.setSelected(false);
         mFavor.setText(R.string.course_favor);
      } else {
         // Same XOR as in onClick: has_collected false with favorPending true shows the button
         // selected.
         mFavor.setSelected(favorPending ? !goodsRequest.mBean.info.has_collected
               : goodsRequest.mBean.info.has_collected);
         mFavor.setText(mFavor.isSelected() ? R.string.course_favored : R.string.course_favor);
      }
   }

   /**
    * Builds every row from goodsRequest: the first row at position 0, the second at 1, comments
    * from 2 on, and the tail last.
    */
   class GoodsAdapter extends RecyclerView.Adapter<GoodsViewHolder> {
      GoodsAdapter() {
         setHasStableIds(true);
      }

      @Override
      public long getItemId(int position) {
         // The position doubles as the item id.
         return position;
      }

      @Override
      public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // Any view type not listed here falls through to the comment layout, which is how
         // TYPE_COMMENT rows get inflated.
         int id = viewType == GoodsViewHolder.TYPE_FIRST ? R.layout.item_goods_first
               : viewType == GoodsViewHolder.TYPE_SECOND ? R.layout.item_goods_second
               : viewType == GoodsViewHolder.TYPE_TAIL ? R.layout.item_goods_tail
               : viewType == GoodsViewHolder.TYPE_HTML ? R.layout.item_goods_html
               : R.layout.item_comment;
         return new GoodsViewHolder(LayoutInflater.from(GoodsActivity.this).inflate(id, parent, false), viewType);
      }

      @Override
      public void onBindViewHolder(GoodsViewHolder holder, int position) {
         int viewType = getItemViewType(position);
         if (viewType == GoodsViewHolder.TYPE_FIRST) {
            try {
               holder.titleText.setText(goodsRequest.mBean.info.name);
               holder.teacherText.setText(getString(R.string.course_teacher) + goodsRequest.mBean.info.teacher_name);
               if (goodsRequest.mBean.info.is_finish_update > 0) {
                  holder.infoText.setText(getString(R.string.course_update_finish, goodsRequest.mBean.info.total_eposide));
               } else {
                  holder.infoText.setText(getString(R.string.course_update_unfinish_goods, goodsRequest.mBean.info.total_eposide,
                        goodsRequest.mBean.info.update_eposide));
               }
               holder.vipText.setVisibility(goodsRequest.mBean.info.vip_banner != null ? View.VISIBLE : View.GONE);
               holder.vipText.setText(goodsRequest.mBean.info.vip_banner);
               // Cleared first because the price text is built by append and holders are reused;
               // without this, text from an earlier bind would remain.
               holder.priceText.setText("");
               // The original price appears struck through only when it is above the price.
               // DecimalFormat #.## drops trailing zeros, e.g. 10.0 gives 10 and 12.5 gives 12.5.
               if (goodsRequest.mBean.info.price < goodsRequest.mBean.info.original_price) {
                  String flag = getString(R.string.course_price_flag, new DecimalFormat("#.##")
                        .format(goodsRequest.mBean.info.original_price));
                  SpannableString spannable = new SpannableString(flag);
                  spannable.setSpan(new StrikethroughSpan(), 0, flag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  holder.priceText.append(spannable);
               }
               // A price of 0 or below shows the free label in green instead of an amount.
               if (goodsRequest.mBean.info.price > 0.0f) {
                  String amount = getString(R.string.course_price_flag, new DecimalFormat("#.##")
                        .format(goodsRequest.mBean.info.price));
                  SpannableString spannable = new SpannableString(amount);
                  spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),
                        0, amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  spannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_huge)),
                        0, amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  holder.priceText.append(spannable);
               } else {
                  String tag = getString(R.string.course_free);
                  SpannableString spannable = new SpannableString(tag);
                  spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)),
                        0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  spannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_huge)),
                        0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  holder.priceText.append(spannable);
               }
               if (goodsRequest.mBean.info.discount_desc != null && goodsRequest.mBean.info.discount_desc.length() > 0) {
                  holder.promoteText.setVisibility(View.VISIBLE);
                  holder.promoteText.setText(goodsRequest.mBean.info.discount_desc);
                  ViewCompat.setBackgroundTintList(holder.promoteText, ColorStateList.valueOf(
                        ColorUtil.parseColor(goodsRequest.mBean.info.discount_desc_color)));
               } else {
                  holder.promoteText.setVisibility(View.GONE);
               }
               if (goodsRequest.mBean.info.discount_timelimit > 0) {
                  holder.deadlineView.setVisibility(View.VISIBLE);
                  // A remaining value of 0 means no tick has arrived yet, so the full limit is
                  // shown. For example, 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second.
                  long timeRemain = goodsRequest.mBean.info.discount_timelimit_remain == 0 ?
                        goodsRequest.mBean.info.discount_timelimit : goodsRequest.mBean.info.discount_timelimit_remain;
                  int day = (int) (timeRemain / 3600 / 24), hour = (int) ((timeRemain / 3600) % 24),
                        minute = (int) (timeRemain / 60 % 60), second = (int) (timeRemain % 60);
                  // The day cell and its divider show only while at least a day remains, and the
                  // hour cell while a day or an hour remains; minutes and seconds always show.
                  holder.dayText.setVisibility(day > 0 ? View.VISIBLE : View.GONE);
                  holder.dayDivider.setVisibility(day > 0 ? View.VISIBLE : View.GONE);
                  holder.hourText.setVisibility(day > 0 || hour > 0 ? View.VISIBLE : View.GONE);
                  holder.hourDivider.setVisibility(day > 0 || hour > 0 ? View.VISIBLE : View.GONE);
                  holder.dayText.setText(new Formatter().format("%02d", day).toString());
                  holder.hourText.setText(new Formatter().format("%02d", hour).toString());
                  holder.minuteText.setText(new Formatter().format("%02d", minute).toString());
                  holder.secondText.setText(new Formatter().format("%02d", second).toString());
               } else {
                  holder.deadlineView.setVisibility(View.GONE);
               }
               ImageLoader.with(GoodsActivity.this).load(goodsRequest.mBean.info.picture)
                     .resizeDimen(R.dimen.course_image_width, R.dimen.course_image_height)
                     .placeholderColor(goodsRequest.mBean.info.picture_color).into(holder.coverImage);
            } catch (Exception e) {
               // An exception here is only printed, leaving the row filled as far as binding got.
               e.printStackTrace();
            }
         } else if (viewType == GoodsViewHolder.TYPE_SECOND) {
            try {
               holder.watchersText.setText(getString(R.string.course_watchers, goodsRequest.mBean.info.watchers));
               holder.introText.setText(goodsRequest.mBean.info.introduction);
               holder.teacherName.setText(goodsRequest.mBean.info.teacher_name);
               holder.teacherHonor.setText(goodsRequest.mBean.info.teacher_title);
               holder.teacherIntro.setText(goodsRequest.mBean.info.teacher_intro);
               holder.commentsCount.setText(getString(R.string.goods_comments_count, goodsRequest.mBean.info.evaluatenum));
               holder.goodRateText.setText(getString(R.string.goods_comments_good_rate,
                     (int) goodsRequest.mBean.info.evaluaterate));
               ImageLoader.with(GoodsActivity.this).load(goodsRequest.mBean.info.teacher_photo).into(holder.faceImage);
            } catch (Exception e) {
               e.printStackTrace();
            }
         } else if (viewType == GoodsViewHolder.TYPE_COMMENT) {
            try {
               // Comments start at position 2, after the first and second rows.
               StructGoods.StructBean.CommentBean comment = goodsRequest.mBean.list_comment.get(position - 2);
               holder.nickText.setText(comment.username);
               holder.timeText.setText(TimeFormatter2.format(comment.creatime));
               holder.contentText.setText(comment.content);
               ImageLoader.with(GoodsActivity.this).load(comment.photo).placeholder(R.drawable.face_default).into(holder.faceImage);
               // Bit 1 of certify decides whether the certified badge shows.
               holder.certifiedBadge.setVisibility((comment.certify & 1) > 0 ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
               e.printStackTrace();
            }
         } else if (viewType == GoodsViewHolder.TYPE_TAIL) {
            // The more view shows only after the HTML has loaded and is non-empty; onResult
            // rebinds this row when that happens.
            holder.moreView.setVisibility(htmlRequest.isNew()
                  && htmlRequest.mBean.datas.html.length() > 0 ? View.VISIBLE : View.GONE);
         }
      }

      @Override
      public int getItemCount() {
         // There are no rows until the goods load. After that there is one row per comment plus
         // the first, second and tail rows, e.g. 4 comments give 7 rows.
         return goodsRequest.isNew() ? goodsRequest.mBean.list_comment.size() + 3 : 0;
      }

      @Override
      public int getItemViewType(int position) {
         // With no comments the count is 3, so position 2 is the tail and no comment row is asked
         // for.
         return position == 0 ? GoodsViewHolder.TYPE_FIRST
               : position == 1 ? GoodsViewHolder.TYPE_SECOND
               : position == getItemCount() - 1 ? GoodsViewHolder.TYPE_TAIL
               : GoodsViewHolder.TYPE_COMMENT;
      }
   }

   /**
    * Fills only the view fields that belong to its own view type; the fields of other types stay
    * null, so binding must touch only the fields of the row's type.
    */
   class GoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      static final int TYPE_FIRST = 0;
      static final int TYPE_SECOND = 1;
      static final int TYPE_COMMENT = 2;
      static final int TYPE_TAIL = 3;
      static final int TYPE_HTML = 4;

      //First
      ImageView coverImage;
      TextView titleText;
      TextView teacherText;
      TextView infoText;
      TextView vipText;
      TextView promoteText;
      View deadlineView;
      TextView dayText;
      View dayDivider;
      TextView hourText;
      View hourDivider;
      TextView minuteText;
      View minuteDivider;
      TextView secondText;
      TextView priceText;

      //Second
      TextView introText;
      View teacherMoreView;
      ImageView faceImage;
      TextView teacherName;
      TextView teacherHonor;
      TextView teacherIntro;
      View commentMoreView;
      TextView commentsCount;
      TextView goodRateText;
      TextView watchersText;

      //Tail
      View allView;
      View moreView;

      //Comment
      TextView nickText;
      TextView timeText;
      TextView replyText;
      TextView contentText;
      ImageView certifiedBadge;

      public GoodsViewHolder(View itemView, int viewType) {
         super(itemView);
         if (viewType == TYPE_FIRST) {
            coverImage = (ImageView)itemView.findViewById(R.id.image);
            titleText = (TextView)itemView.findViewById(R.id.title);
            teacherText = (TextView)itemView.findViewById(R.id.teacher);
            infoText = (TextView)itemView.findViewById(R.id.info);
            vipText = (TextView)itemView.findViewById(R.id.vip);
            promoteText = (TextView)itemView.findViewById(R.id.promote);
            deadlineView = itemView.findViewById(R.id.deadline);
            dayText = (TextView)itemView.findViewById(R.id.day);
            dayDivider = itemView.findViewById(R.id.sep_0);
            hourText = (TextView)itemView.findViewById(R.id.hour);
            hourDivider = itemView.findViewById(R.id.sep_1);
            minuteText = (TextView)itemView.findViewById(R.id.minute);
            minuteDivider = itemView.findViewById(R.id.sep_2);
            secondText = (TextView)itemView.findViewById(R.id.second);
            priceText = (TextView)itemView.findViewById(R.id.price);
            // A click anywhere on the first row opens the course page, while the vip label handles
            // its own clicks.
            vipText.setOnClickListener(this);
            itemView.setOnClickListener(this);
         } else if (viewType == TYPE_SECOND) {
            introText = (TextView)itemView.findViewById(R.id.intro);
            teacherMoreView = itemView.findViewById(R.id.teacher_more);
            faceImage = (ImageView)itemView.findViewById(R.id.face);
            teacherName = (TextView)itemView.findViewById(R.id.name);
            teacherHonor = (TextView)itemView.findViewById(R.id.honor);
            teacherIntro = (TextView)itemView.findViewById(R.id.teacher_info);
            commentMoreView = itemView.findViewById(R.id.comment_more);
            commentsCount = (TextView)itemView.findViewById(R.id.comments);
            goodRateText = (TextView)itemView.findViewById(R.id.good_comment);
            watchersText = (TextView)itemView.findViewById(R.id.watchers);
            teacherMoreView.setOnClickListener(this);
            commentMoreView.setOnClickListener(this);

         } else if (viewType == TYPE_TAIL) {
            allView = itemView.findViewById(R.id.all);
            moreView = itemView.findViewById(R.id.more);
            allView.setOnClickListener(this);
         } else if (viewType == TYPE_COMMENT) {
            faceImage = (ImageView)itemView.findViewById(R.id.face);
            nickText = (TextView)itemView.findViewById(R.id.nick);
            timeText = (TextView)itemView.findViewById(R.id.time);
            replyText = (TextView)itemView.findViewById(R.id.reply);
            contentText = (TextView)itemView.findViewById(R.id.content);
            certifiedBadge = (ImageView)itemView.findViewById(R.id.certificated);
         }
      }

      @Override
      public void onClick(View v) {
         // Dispatches on the clicked view; each target exists only in the holder type that
         // registered it as a listener.
         if (v == itemView) {
            Intent intent = new Intent(GoodsActivity.this, CourseActivityNew.class);
            intent.putExtra("id", courseId);
            intent.putExtra("goods_id", goodsRequest.mBean.info.goods_id);
            startActivity(intent);
         } else if (v == vipText) {
            if (LoginUtil.loginIfNeeded(GoodsActivity.this)) {
               VipNavigator.open(GoodsActivity.this, 2);
            }
         } else if (v == teacherMoreView) {
            // The teacher page gets its id and uses the teacher's name as its title.
            Intent intent = new Intent(GoodsActivity.this, TeacherActivity.class);
            intent.putExtra("id", goodsRequest.mBean.info.teacher_id);
            intent.putExtra("title", goodsRequest.mBean.info.teacher_name);
            startActivity(intent);
         } else if (v == commentMoreView || v == allView) {
            Intent intent = new Intent(GoodsActivity.this, GoodsCommentsActivity.class);
            intent.putExtra("id", courseId);
            startActivity(intent);
         }
      }
   }
}
