package com.qualerel.wxshare.executor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.qualerel.wxshare.BitmapLoader;
import com.qualerel.wxshare.ShareCallback;
import com.qualerel.wxshare.ShareEventListener;
import com.qualerel.wxshare.ShareResources;
import com.qualerel.wxshare.ShareResultListener;
import com.qualerel.wxshare.SharerFactory;
import com.qualerel.wxshare.WXShareActivity;
import com.qualerel.wxshare.activity.ActivityExecutor;
import com.qualerel.wxshare.entity.ShareContent;

/**
 * One way of sharing content to WeChat. Every executor has a public (IWXAPI, BitmapLoader)
 * constructor, as WXShareManager builds them by reflection. Targets: 1 friend, 2 moments,
 * 3 favourites.
 */
public abstract class ShareExecutor {

    protected final IWXAPI api;
    protected final BitmapLoader bitmapLoader;
    protected ShareContent content;
    protected ShareEventListener eventListener;
    protected ShareResultListener resultListener;

    public ShareExecutor(IWXAPI api, BitmapLoader bitmapLoader) {
        this.api = api;
        this.bitmapLoader = bitmapLoader;
    }

    public void setContent(ShareContent content) {
        this.content = content;
    }

    public void setEventListener(ShareEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setResultListener(ShareResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public abstract void execute(Context context);

    /**
     * Sends the content to the target; content the factory has no sender for reports an error.
     */
    protected void shareTo(Context context, int type) {
        if (content == null) {
            return;
        }
        content.scene = sceneOf(type);
        if (eventListener != null) {
            eventListener.onShareEvent(type);
        }
        ShareCallback sharer = SharerFactory.createSharer(context, api, content, bitmapLoader);
        if (sharer != null) {
            sharer.onShareStart(content);
        } else if (resultListener != null) {
            resultListener.onShareError(type);
        }
    }

    private static int sceneOf(int type) {
        switch (type) {
            case 2:
                return SendMessageToWX.Req.WXSceneTimeline;
            case 3:
                return SendMessageToWX.Req.WXSceneFavorite;
            default:
                return SendMessageToWX.Req.WXSceneSession;
        }
    }

    /** 分享给微信好友 */
    public static class FriendExecutor extends ShareExecutor {
        public FriendExecutor(IWXAPI api, BitmapLoader bitmapLoader) {
            super(api, bitmapLoader);
        }

        @Override
        public void execute(Context context) {
            shareTo(context, 1);
        }
    }

    /** 分享到朋友圈 */
    public static class CircleExecutor extends ShareExecutor {
        public CircleExecutor(IWXAPI api, BitmapLoader bitmapLoader) {
            super(api, bitmapLoader);
        }

        @Override
        public void execute(Context context) {
            shareTo(context, 2);
        }
    }

    /** 添加到微信收藏 */
    public static class FavorExecutor extends ShareExecutor {
        public FavorExecutor(IWXAPI api, BitmapLoader bitmapLoader) {
            super(api, bitmapLoader);
        }

        @Override
        public void execute(Context context) {
            shareTo(context, 3);
        }
    }

    /**
     * Opens WXShareActivity with a menu of the three targets (views tagged "friend", "circle"
     * and "favor" in share_three_grid_layout); a tap shares and closes it, a tap on "cancel" or
     * outside the menu closes it.
     */
    public static class ThreeGridExecutor extends ShareExecutor {
        public ThreeGridExecutor(IWXAPI api, BitmapLoader bitmapLoader) {
            super(api, bitmapLoader);
        }

        @Override
        public void execute(Context context) {
            String key = String.valueOf(System.nanoTime());
            WXShareActivity.registerExecutor(key, new MenuExecutor());
            Intent intent = new Intent(context, WXShareActivity.class);
            intent.putExtra(WXShareActivity.KEY_LAUNCH_TIME, key);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        private class MenuExecutor extends ActivityExecutor {
            @Override
            public void execute() {
                activity.setContentView(ShareResources.LayoutRes.share_three_grid_layout);
                View root = activity.findViewById(android.R.id.content);
                bind(root.findViewWithTag("friend"), 1);
                bind(root.findViewWithTag("circle"), 2);
                bind(root.findViewWithTag("favor"), 3);
                View.OnClickListener close = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                };
                root.setOnClickListener(close);
                View cancel = root.findViewWithTag("cancel");
                if (cancel != null) {
                    cancel.setOnClickListener(close);
                }
            }

            private void bind(View view, final int type) {
                if (view == null) {
                    return;
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareTo(activity, type);
                        activity.finish();
                    }
                });
            }
        }
    }
}
