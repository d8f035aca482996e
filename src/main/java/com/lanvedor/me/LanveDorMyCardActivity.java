/*
 * Shows the user's business card, filled from the stored profile, an intent extra and a QR code,
 * and lets the user share a picture of it. onCreate binds the views, sets up the action bar and
 * fills the card once. The share menu item draws the card layout into a bitmap and saves it with
 * ShareImageStore. It then passes the saved result to ShareLauncher as the link's image. The share
 * callbacks only log and show a toast.
 */
package com.lanvedor.me;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lanvedor.R;
import com.lanvedor.me.share.ThreeGridShareAction;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.global.entity.Profile;
import com.lanvedor.service.global.store.ProfileStore;
import com.lanvedor.service.module.prefs.HomepagePrefs;
import com.lanvedor.util.QrCodeGenerator;
import com.lanvedor.util.TripUtils;
import com.google.zxing.WriterException;
import com.qualerel.image.ImageLoader;
import com.qualerel.share.ShareLauncher;
import com.qualerel.share.params.LinkShareData;
import com.qualerel.share.support.ShareImageStore;
import com.qualerel.utils.LogUtils;
import com.qualerel.utils.string.BinaryFlagChecker;
import com.qualerel.utils.ui.DensityUtils;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.widget.roundedimage.RoundedImageView;

import java.util.HashMap;

public class LanveDorMyCardActivity extends ActionBarActivity {

    /**
     * These views are injected by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.iv_header)
    RoundedImageView ivHeader;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * The root of the card layout. Its drawing becomes the shared screenshot.
     */
    @BindView(R.id.ll_parent_layout)
    RelativeLayout llParentView;


    @Override
    protected String getTrackName() {
        return "chl_wdmp";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TripUtils.sendToPage(mActivity, "chl_wdmp", "返回");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_travel_my_card);
        // Must come before bindProfile, which writes to the injected views.
        ButterKnife.bind(this);
        setupActionBar();
        bindProfile();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_business_card, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Only the share item is handled here. Any other id falls through to the base class.
            case R.id.share_business_cards:
                TripUtils.sendToPage(mActivity, "chl_wdmp", "分享");

                LinkShareData linkShareData = new LinkShareData();
                linkShareData.title = "差旅无忧";
                linkShareData.text = "差旅无忧";
                // The screenshot is taken right away while the click is handled, so the card must
                // already be laid out with a nonzero width and height.
                linkShareData.imageUrl = saveScreenshot();
                // Logs whether this code runs on the main thread by comparing the current thread
                // with the main looper's thread.
                LogUtils.log("zlq", "isUIthread:" + (Thread.currentThread() == Looper.getMainLooper().getThread()));
                // The listener reports cancel, success and error only as toasts. Nothing is
                // retried.
                ShareLauncher.share(this, new ThreeGridShareAction(true),
                        LinkShareData.toShareParams(linkShareData),
                        new PlatformActionListener() {
                            @Override
                            public void onCancel(Platform arg0, int arg1) {
                                LogUtils.log("zlq", "onCancel");
                                ToastUtils.showToast("分享取消", mActivity);
                            }

                            @Override
                            public void onComplete(Platform arg0, int arg1,
                                                   HashMap<String, Object> arg2) {
                                LogUtils.log("zlq", "onComplete");
                                ToastUtils.showToast("分享成功", mActivity);
                            }

                            @Override
                            public void onError(Platform arg0, int arg1, Throwable arg2) {
                                LogUtils.log("zlq", "onError");
                                ToastUtils.showToast("分享失败", mActivity);
                            }
                        }
                );
                // Returning true marks the item as handled, so the base class does not process it.
                return true;
        }


        return super.onOptionsItemSelected(item);
    }

    private void setupActionBar() {
        setTitle("我的名片");
        setBackEnabled();
        setNavigationIcon(R.drawable.arrow_common_backwhite_rest);
    }

    private void bindProfile() {
        Profile profile = (Profile) new ProfileStore().getProfile();

        // The placeholder avatar depends on profile.sex: when BinaryFlagChecker.isOne reports it
        // set, the woman icon is used, otherwise the man icon.
        ImageLoader.getInstance().display(TripUtils.getAvatarUri(), ivHeader, BinaryFlagChecker.isOne(profile.sex) ? R.drawable.icon_head_picture_woman : R.drawable.icon_head_picture_man);

        // Name and position become INVISIBLE when empty, so they keep their space in the layout.
        // Company, phone and address below use GONE and collapse.
        if (!TextUtils.isEmpty(profile.trueName)) {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(profile.trueName);
        } else
            tvName.setVisibility(View.INVISIBLE);

        if (!TextUtils.isEmpty(profile.job)) {
            tvPosition.setVisibility(View.VISIBLE);
            tvPosition.setText(profile.job);
        } else
            tvPosition.setVisibility(View.INVISIBLE);

        if (!TextUtils.isEmpty(profile.companyName)) {
            tvCompanyName.setVisibility(View.VISIBLE);
            tvCompanyName.setText(profile.companyName);
        } else
            tvCompanyName.setVisibility(View.GONE);

        // The phone number comes from the launching intent's userPhone extra, not from the
        // profile.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("userPhone"))) {
            tvPhoneNumber.setVisibility(View.VISIBLE);
            tvPhoneNumber.setText(getIntent().getStringExtra("userPhone"));
        } else
            tvPhoneNumber.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(profile.companyAddress)) {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(profile.companyAddress);
        } else
            tvAddress.setVisibility(View.GONE);

        // The QR code encodes the stored upgrade_url. When that is empty, the image view keeps
        // whatever the layout gives it.
        String str = HomepagePrefs.getPrefs().getString("upgrade_url", "");
        if (!TextUtils.isEmpty(str)) {
            try {
                // The size is 85 dp converted to pixels for this screen's density. For example, at
                // density 3.0 that is 255 px.
                Bitmap mBitmap = QrCodeGenerator.createQrCode(mActivity, str,
                        DensityUtils.dpToPx(mActivity, 85f));
                ivQrcode.setImageBitmap(mBitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onNavigationClick() {
        // Going through onBackPressed makes the navigation icon send the same tracking event as
        // the back key.
        onBackPressed();
        super.onNavigationClick();
    }

    private String saveScreenshot() {
        Bitmap bitmap = getBitmapFromView(llParentView);
        LogUtils.log("zlq", "width:" + bitmap.getWidth() + ",height:" + bitmap.getHeight() + ",size:"
                + bitmap.getByteCount());
        // Each share saves under the same fixed file name. The returned string becomes the share's
        // imageUrl.
        return ShareImageStore.saveBitmap(mActivity, bitmap, "ShotScreen.png", false);
    }

    /**
     * 获取View视图的图片
     */
    public static Bitmap getBitmapFromView(View view) {
        // RGB_565 uses two bytes per pixel and has no alpha. For example, a 1080 by 1500 card
        // takes about 3.2 MB, and transparent areas cannot be kept.
        Bitmap screenshot = Bitmap
                .createBitmap(view.getWidth(), view.getHeight(),
                        Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(screenshot);
        // Applies the view's current bounds again before drawing.
        view.layout(view.getLeft(), view.getTop(), view.getRight(),
                view.getBottom());
        Drawable bgDrawable = view.getBackground();
        // The background is drawn first and the view is drawn over it. Without a background
        // drawable, the canvas is filled with white so that uncovered pixels come out white.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return screenshot;
    }
}
