/*
 * Shows a course's subscription page and lets the user buy the course. onCreateEvent sizes the
 * cover image, wires the pay button, creates the StructCourse, registers the shared resultListener
 * on it and on createOrder, and calls refreshViews. refreshViews requests the course while it is
 * lazy; when the result arrives, resultListener calls refreshViews again to fill the views. A pay
 * click goes through checkLogin, then either straight to order creation or through a PromptDialog
 * first. The made order opens PayActivity, and onActivityResult handles the login (1) and pay (3)
 * request codes.
 */
package tv.galsania.edu.art.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

import roboguice.context.event.OnCreateEvent;
import roboguice.context.event.OnDestroyEvent;
import roboguice.event.Observes;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.dialog.PromptDialog;
import tv.galsania.edu.art.record.PayFrom;
import tv.galsania.edu.art.struct.base.LazyObject;
import tv.galsania.edu.art.struct.base.ResultListener;
import tv.galsania.edu.art.struct.impl.StructCourse;
import tv.galsania.edu.art.struct.impl.StructCreateOrder;
import tv.galsania.edu.art.struct.impl.StructLogin;
import tv.galsania.edu.art.util.DeviceUtils;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.widget.LoadingView;

@ContentView(R.layout.activity_subscribe)
public class SubscribeActivity extends ToolbarActivity {

  @InjectView(R.id.price)
  TextView priceView;

  @InjectView(R.id.pay)
  TextView payButton;

  @InjectView(R.id.photo)
  ImageView coverImage;

  @InjectView(R.id.teacher_photo)
  ImageView teacherPhoto;

  @InjectView(R.id.teacher_name)
  TextView teacherName;

  @InjectView(R.id.teacher_intro)
  TextView teacherIntro;

  @InjectView(R.id.course_intro)
  TextView introduction;

  @InjectView(R.id.course_purpose)
  TextView purposeView;

  @InjectView(R.id.course_crowd)
  TextView crowdView;

  @InjectView(R.id.loading_view)
  LoadingView loadingView;

  @InjectView(R.id.content_view)
  View contentView;

  /**
   * Resized only on tablets in portrait, where it takes the same width as the cover image.
   */
  View containerView;

  /**
   * Looked up at create time and may be null, so refreshViews checks it before setting the course
   * name.
   */
  TextView titleView;

  String courseId;

  /**
   * Created in onCreateEvent; until its result arrives its mBean fields are not filled, and the
   * pay click reads them.
   */
  public StructCourse course;

  /**
   * One order request is reused; each startPay() sets fresh params on it before requesting.
   */
  StructCreateOrder createOrder = new StructCreateOrder();


  @Override
  protected void setupToolbar(Toolbar toolbar) {
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Code 1 comes from checkLogin; after a successful login the order is created at once, without
    // the PromptDialog that a click shows.
    if (requestCode == 1) {
      if (resultCode == RESULT_OK) {
        startPay();
      }
    } else if (requestCode == 3) {
      if (resultCode == RESULT_OK) {
        // Sets the paid flag locally, so a later refreshViews keeps the button disabled without
        // reloading the course.
        course.mBean.data.info.has_pay = 1;
        payButton.setEnabled(false);
        payButton.setText(R.string.subscribe_paid);
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    final int id = item.getItemId();
    if (id == android.R.id.home) {
      finish();
    }
    // Consumes every menu item, not only home.
    return true;
  }


  /**
   * The pay screen pays an order: the course's goods are ordered first, as the checkout orders
   * them, and the order's id goes to the pay screen once it is made.
   */
  final void startPay() {
    Bundle params = new Bundle();
    params.putString("id", course.mBean.data.info.goods_id);
    createOrder.setParams(params);
    // The answer comes back through resultListener, which calls startPay(orderId) only when
    // createOrder is new.
    createOrder.request();
  }

  final void startPay(String orderId) {
    Intent intent = new Intent(this, PayActivity.class);
    intent.putExtra("order_id", orderId);
    intent.putExtra("id", course.mBean.data.info.tvid);
    intent.putExtra("name", course.mBean.data.info.name);
    intent.putExtra("intro", course.mBean.data.info.introduction);
    intent.putExtra("from", PayFrom.FromSubscribe.ordinal());
    // Price is the list price times the discount percent, e.g. price "200" and discount "75" give
    // 200 × 0.75 = 150.0.
    double price = Double.valueOf(course.mBean.data.info.price) * (Double.valueOf(course.mBean.data.info.discount) / 100);
    intent.putExtra("price", price);
    // Request code 3 is handled in onActivityResult, which marks the course paid on RESULT_OK.
    startActivityForResult(intent, 3);
  }

  /**
   * 刷新VIEW
   */
  private void refreshViews(String errMsg) {
    // A lazy course hides the content and starts the request; resultListener brings control back
    // here with the result.
    if (course.isLazy()) {
      loadingView.showLoading();
      contentView.setVisibility(View.INVISIBLE);
      course.request();
    } else if (course.isNew()) {
      loadingView.hideLoading();
      contentView.setVisibility(View.VISIBLE);
      if (titleView != null) {
        titleView.setText(course.mBean.data.info.name);
      }
      ImageLoader.loadImage(this, teacherPhoto, course.mBean.data.info.teacher_photo, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar);
      teacherName.setText(course.mBean.data.info.teacher_name);
      teacherIntro.setText(course.mBean.data.info.teacher_intro);
      introduction.setText(course.mBean.data.info.introduction);
      String[] purposes = course.mBean.data.info.purpose;
      String purpose = "";
      // Joins purpose lines with newlines, e.g. ["a", "b", "c"] becomes "a\nb\nc"; a null array
      // gives an empty text.
      for (int n = 0; purposes != null && n < purposes.length; n++) {
        purpose += purposes[n];
        if (n < purposes.length - 1) {
          purpose += "\n";
        }
      }
      purposeView.setText(purpose);
      crowdView.setText(course.mBean.data.info.for_crowd);
      // Only a has_pay of exactly 1 counts as paid; any other value shows an enabled pay button.
      if (course.mBean.data.info.has_pay == 1) {
        payButton.setEnabled(false);
        payButton.setText(R.string.subscribe_paid);
      } else {
        payButton.setEnabled(true);
        payButton.setText(R.string.subscribe_pay);
      }
      double price = Double.valueOf(course.mBean.data.info.price);
      // Discount is a percent, so "80" becomes 0.8 and anything of 100 or more shows the plain
      // price.
      double discount = Double.valueOf(course.mBean.data.info.discount) / 100;
      String priceString = getString(R.string.price_unit) + " " + course.mBean.data.info.price;
      // With price "100" and discount "80", the view shows the unit and 100 struck through, two
      // spaces, then the unit and 80 in colour.
      if (discount < 1) {
        SpannableString spanString = new SpannableString(priceString);
        spanString.setSpan(new StrikethroughSpan(), 0, priceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.setText(spanString);
        priceView.append("  ");
        // The pattern keeps at most two decimals and drops trailing zeros, so 59.9 × 0.5 shows as
        // 29.95 and 100 × 0.8 as 80.
        DecimalFormat df = new DecimalFormat("#.##");
        priceString = getString(R.string.price_unit) + " " + df.format(price * discount);
        spanString = new SpannableString(priceString);
        spanString.setSpan(new ForegroundColorSpan(-15903479), 0, priceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.append(spanString);
      } else {
        priceView.setText(priceString);
      }
    }
  }

  /**
   * check if previous login success
   *
   * @return true if login succ. else if need to login
   */
  final boolean checkLogin() {
    // A fresh StructLogin is only asked whether login is needed; when it is, LoginActivity is
    // opened with code 1 and the click stops here.
    if (new StructLogin().needLogin()) {
      //need login
      Intent intent = new Intent(SubscribeActivity.this, LoginActivity.class);
      startActivityForResult(intent, 1);
      return false;
    }
    return true;
  }


  private ResultListener resultListener = new ResultListener() {
    @Override
    public void onResult(LazyObject lazyOjb, final String errMsg) {
      // Any StructCourse result re-renders the page, passing errMsg along.
      if (lazyOjb instanceof StructCourse) {
        refreshViews(errMsg);
      } else if (lazyOjb == createOrder && createOrder.isNew()) {
        startPay(createOrder.mBean.orderinfo.order_id);
      }
    }
  };

  /*****************************************************************************************
   * Activity Event handler
   ****************************************************************************************/
  private void onCreateEvent(@Observes OnCreateEvent event) {
    // The course id and the cover image URL both come from the starting intent.
    courseId = getIntent().getStringExtra("id");
    containerView = findViewById(R.id.container);
    titleView = (TextView) findViewById(R.id.title);

    int width, height;
    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics dm = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(dm);
    // Height is always width / 1.574: a 1080-pixel phone gives 1080 × 686, a 1600-pixel tablet in
    // landscape gives 800 × 508, and in portrait 400 × 254 with the container narrowed to match.
    if (DeviceUtils.isTablet()) {
      if (DeviceUtils.isLandscape()) {
        width = (int) (dm.widthPixels * 0.5);
        height = (int) (width / 1.574);
      } else {
        width = (int) ((dm.widthPixels * 0.5) / 2);
        height = (int) (width / 1.574);
        containerView.getLayoutParams().width = width;
      }
    } else {
      width = dm.widthPixels;
      height = (int) (dm.widthPixels / 1.574);
    }
    coverImage.getLayoutParams().height = height;
    coverImage.getLayoutParams().width = width;
    ImageLoader.loadImage(this, coverImage, getIntent().getStringExtra("image"), R.drawable.bg_item, R.drawable.bg_item);
    payButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (checkLogin()) {
          //has logined
          if (course.mBean.data.info.is_test) {
            startPay();
          } else {
            PromptDialog prompt = new PromptDialog(SubscribeActivity.this);
            prompt.setOnDismissListener(new DialogInterface.OnDismissListener() {
              @Override
              public void onDismiss(DialogInterface dialog) {
                startPay();
              }
            });
            prompt.show();
          }
        }
      }
    });
    // The course and listeners are set up after the click listener; refreshViews(null) then starts
    // the first load through the lazy branch.
    course = new StructCourse();
    course.setId(courseId);
    course.addOnResultListener(resultListener);
    createOrder.addOnResultListener(resultListener);
    refreshViews(null);
  }

  private void onDestroyEvent(@Observes OnDestroyEvent event) {
    // Both listeners are removed, so results arriving after destroy no longer reach this
    // activity's views.
    course.removeOnResultListener(resultListener);
    createOrder.removeOnResultListener(resultListener);
  }
}
