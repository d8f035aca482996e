/*
 * Six-grid menu screen built on ShareAction. onCreate inflates the layout, wires each platform
 * button and the surrounding frame to onClick, and slides the panel in. A click starts the
 * matching ShareLauncher call with data built from the fixed link info, then finishes the screen.
 * Closing runs through onFinish twice: the first pass slides the panel out, and the end of the
 * hide animation sets hidden and calls finish again so the close completes.
 */
package com.qualerel.share.impl;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.qualerel.share.ShareAction;
import com.qualerel.share.ShareLauncher;
import com.qualerel.share.ShareResIds;
import com.qualerel.share.params.AddressShareData;
import com.qualerel.share.params.LinkShareData;
import com.qualerel.share.params.MusicShareData;
import com.qualerel.share.params.WebpageShareData;
import com.qualerel.share.params.WeiboShareData;

/**
 * 分享选项菜单。使用示例：<br>
 * <div><code><br>
 * public void showShareMenu(Context context){<br>
 * <div style="margin-left: 32px">ShareMenu menu = new ShareMenu(info);<br>
 * menu.setListener(new PlatformActionListener(){<br>
 * <div style="margin-left: 32px">public void onCancel(Platform platfrom, int action){<br>
 * Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_SHORT).show();<br>
 * }<br>
 * public void onComplete(Platform platfrom, int action, HashMap<String, Object> results){<br>
 * Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();<br>
 * }<br>
 * public void onError(Platform platfrom, int action, Throwable throwable){<br>
 * Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();<br>
 * }</div>});<br>
 * menu.showShare(context);</div>}<br> </code></div>
 */
public class ShareMenu extends ShareAction implements View.OnClickListener {

	/**
	 * The sliding part of the menu; the show and hide animations are applied to it, not to the
	 * frame.
	 */
	private View panel;
	private Animation showAnim;
	private Animation hideAnim;
	/**
	 * True only between the end of the hide animation and the onFinish call that it triggers.
	 */
	private boolean hidden;

	public ShareMenu(LinkShareData info) {
		super(info);
	}

	/**
	 * Null text stays null; otherwise suffix is appended once. For example, "abc" with "xyz"
	 * becomes "abcxyz", and "abcxyz" is left as is.
	 */
	private String appendSuffix(String text, String suffix) {
		if (text == null) {
			return null;
		} else if (!text.endsWith(suffix)) {
			return text + suffix;
		} else {
			return text;
		}
	}

	/**
	 * Offsets are fractions of the panel's own height. Show moves the panel from one height below
	 * into place, and hide moves it back down, each over 300 ms.
	 */
	private void initAnimations() {
		showAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
		showAnim.setDuration(300);

		hideAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
		hideAnim.setDuration(300);
		hideAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation anim) {
			}

			@Override
			public void onAnimationRepeat(Animation anim) {
			}

			@Override
			public void onAnimationEnd(Animation anim) {
				hidden = true;
				finish();
			}
		});
	}

	/**
	 * A tap on the frame matches no branch and only finishes, which closes the menu without
	 * sharing.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == ShareResIds.IdResIds.share_six_grid_wechat) {
			ShareLauncher.shareWechat(activity.getApplicationContext(), MusicShareData.create(info.title, info.text, info.imageUrl, info.url), listener);
		} else if (v.getId() == ShareResIds.IdResIds.share_six_grid_wechat_moments) {
			ShareLauncher.shareWechatMoments(activity.getApplicationContext(), MusicShareData.create(info.title, info.text, info.imageUrl, info.url), listener);
		} else if (v.getId() == ShareResIds.IdResIds.share_six_grid_wechat_favorite) {
			ShareLauncher.shareWechatFavorite(activity.getApplicationContext(), MusicShareData.create(info.title, info.text, info.imageUrl, info.url), listener);
		} else if (v.getId() == ShareResIds.IdResIds.share_six_grid_qq) {
			ShareLauncher.shareQq(activity.getApplicationContext(), WebpageShareData.create(info.title, info.text, info.imageUrl, info.url), listener);
		} else if (v.getId() == ShareResIds.IdResIds.share_six_grid_sina_weibo) {
			// Weibo data takes text, url and image in that order, unlike the four-field Music and
			// Webpage data.
			ShareLauncher.shareWeibo(activity.getApplicationContext(), WeiboShareData.create(info.text, info.url, info.imageUrl), listener);
		} else if (v.getId() == ShareResIds.IdResIds.share_six_grid_sms) {
			// SMS gets no address, and its body is the text with the url appended once.
			ShareLauncher.shareSms(activity.getApplicationContext(), AddressShareData.create(null, appendSuffix(info.text, info.url)), listener);
		}
		// Runs after every tap, so the menu closes whether or not a share was started.
		activity.finish();
	}

	@Override
	public void onCreate() {
		super.onCreate();

		activity.setContentView(ShareResIds.LayoutResIds.share_six_grid_layout);
		panel = findViewById(ShareResIds.IdResIds.share_six_grid_panel);
		findViewById(ShareResIds.IdResIds.share_six_grid_wechat).setOnClickListener(this);
		findViewById(ShareResIds.IdResIds.share_six_grid_wechat_moments).setOnClickListener(this);
		findViewById(ShareResIds.IdResIds.share_six_grid_wechat_favorite).setOnClickListener(this);
		findViewById(ShareResIds.IdResIds.share_six_grid_qq).setOnClickListener(this);
		findViewById(ShareResIds.IdResIds.share_six_grid_sina_weibo).setOnClickListener(this);
		findViewById(ShareResIds.IdResIds.share_six_grid_sms).setOnClickListener(this);
		findViewById(ShareResIds.IdResIds.share_share_six_grid_frame).setOnClickListener(this);
		
		// The animations must exist before setAnimation, because showAnim is null until
		// initAnimations runs.
		initAnimations();
		panel.setAnimation(showAnim);
	}

	@Override
	public boolean onFinish() {
		// Second pass: clear the flag and return false so the close goes through.
		if (hidden) {
			hidden = false;
			return false;
		} else {
			// First pass: clear the frame background, start the slide-out and hide the panel, then
			// return true to hold off closing until the animation ends.
			findViewById(ShareResIds.IdResIds.share_share_six_grid_frame).setBackgroundColor(Color.TRANSPARENT);
			panel.clearAnimation();
			panel.setAnimation(hideAnim);
			panel.setVisibility(View.GONE);
			return true;
		}
	}

}
