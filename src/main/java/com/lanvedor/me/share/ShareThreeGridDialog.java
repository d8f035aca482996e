/*
 * Share panel with three targets, WeChat, WeChat Moments and QQ, that slides up when it opens and
 * slides down when it closes. onCreate sets the layout, wires each button and the surrounding
 * frame to onClick, and starts the enter animation. onClick sends the link to the chosen target
 * and records a tracking event, and every click ends with activity.finish(). onFinish and the exit
 * animation's end callback hand control back and forth through animationEnded.
 */
package com.lanvedor.me.share;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lanvedor.R;
import com.lanvedor.util.TrackHelper;
import com.qualerel.share.ShareAction;
import com.qualerel.share.ShareLauncher;
import com.qualerel.share.params.LinkShareData;
import com.qualerel.share.params.MusicShareData;
import com.qualerel.share.params.WebpageShareData;

/**
 * @description 3宫格的主分享动画Dialog
 */
public class ShareThreeGridDialog extends ShareAction implements View.OnClickListener {
    /**
     * When true, the QQ share sends only the image, with title, text and link set to null. The two
     * WeChat shares ignore it.
     */
    private boolean simpleShare;
    /**
     * Set by the exit animation's end callback just before it calls finish() again, and cleared by
     * onFinish on that second pass.
     */
    private boolean animationEnded;
    private Animation enterAnimation;
    private Animation exitAnimation;

    private View panelView;

    public ShareThreeGridDialog(LinkShareData info, boolean simpleShare) {
        super(info);
        this.simpleShare = simpleShare;
    }

    private void initAnimations() {
        // The relative-to-self Y values run from 1 to 0, so the panel starts one full panel height
        // below its place and rises into it over 300 ms. The exit animation below runs from 0 to
        // 1, the reverse.
        enterAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1,
            Animation.RELATIVE_TO_SELF, 0.0f);
        enterAnimation.setDuration(300);

        exitAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1);
        exitAnimation.setDuration(300);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationEnded = true;
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_three_grid_wechat) {
            ShareLauncher.shareWechat(activity.getApplicationContext(),
                MusicShareData.create(info.title, info.text, info.imageUrl, info.url), listener);

            TrackHelper.trackBusinessEvent(activity, "chl_wdmp", "分享", new String[]{"微信"});
        } else if (v.getId() == R.id.share_three_grid_wechat_moments) {
            ShareLauncher.shareWechatMoments(activity.getApplicationContext(),
                MusicShareData.create(info.title, info.text, info.imageUrl, info.url), listener);

            TrackHelper.trackBusinessEvent(activity, "chl_wdmp", "分享", new String[]{"朋友圈"});
        } else if (v.getId() == R.id.share_three_grid_qq) {
            ShareLauncher.shareQq(activity.getApplicationContext(),
                WebpageShareData.create(simpleShare ? null : info.title, simpleShare ? null : info.text,
                    info.imageUrl, simpleShare ? null : info.url), listener);

            TrackHelper.trackBusinessEvent(activity, "chl_wdmp", "分享", new String[]{"QQ"});
        }
        // Reached for every click, so a tap on the surrounding frame closes the panel without
        // sharing or tracking anything.
        activity.finish();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        activity.setContentView(R.layout.share_three_grid_layout);
        panelView = findViewById(R.id.share_three_grid_panel);
        findViewById(R.id.share_three_grid_wechat).setOnClickListener(this);
        findViewById(R.id.share_three_grid_wechat_moments).setOnClickListener(this);
        findViewById(R.id.share_three_grid_qq).setOnClickListener(this);
        findViewById(R.id.share_share_three_grid_frame).setOnClickListener(this);

        initAnimations();
        panelView.setAnimation(enterAnimation);
    }

    @Override
    public boolean onFinish() {
        // Second pass: the exit animation has finished, so the flag is reset for any later close
        // and false is returned.
        if (animationEnded) {
            animationEnded = false;
            return false;
        }

        // First pass: the frame's background is cleared, the panel switches to the exit animation
        // and is hidden, and true is returned. The animation's end callback then calls finish()
        // again.
        findViewById(R.id.share_share_three_grid_frame).setBackgroundColor(Color.TRANSPARENT);
        panelView.clearAnimation();
        panelView.setAnimation(exitAnimation);
        panelView.setVisibility(View.GONE);
        return true;
    }
}
