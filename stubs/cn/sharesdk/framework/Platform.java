// Stand-in for ShareSDK (Mob, not served): Platform, a share target.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.HashMap;

/**
 * A share platform. share() opens no client app; it tells the PlatformActionListener whether the
 * platform could share (registered, client installed).
 */
public class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_MUSIC = 5;
    public static final int SHARE_EMOJI = 9;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    static boolean isKnown(String name) {
        return "ShortMessage".equals(name) || clientPackage(name) != null;
    }

    /** The package of the app a platform shares through; ShortMessage uses any SMS app. */
    private static String clientPackage(String name) {
        if ("Wechat".equals(name) || "WechatMoments".equals(name) || "WechatFavorite".equals(name)) {
            return "com.tencent.mm";
        } else if ("QQ".equals(name)) {
            return "com.tencent.mobileqq";
        } else if ("SinaWeibo".equals(name)) {
            return "com.sina.weibo";
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** true turns single sign-on through the client off; the stand-in signs in nowhere. */
    public void SSOSetting(boolean disabled) {
    }

    /** Whether the platform's client is installed; false until MobSDK.init gave a context. */
    public boolean isClientValid() {
        Context context = MobSDK.getContext();
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        if ("ShortMessage".equals(name)) {
            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            return sms.resolveActivity(pm) != null;
        }
        try {
            pm.getPackageInfo(clientPackage(name), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The outcome reaches the listener on the main looper, after this call returns. */
    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        HashMap<String, Object> devInfo = ShareSDK.getDevInfo(name);
        final Throwable error;
        if (devInfo == null || "false".equals(String.valueOf(devInfo.get("Enable")))) {
            error = new IllegalStateException(name + " is not registered");
        } else if (!isClientValid()) {
            error = clientMissing();
        } else {
            error = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    l.onError(Platform.this, ACTION_SHARE, error);
                } else {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    private Throwable clientMissing() {
        if (name.startsWith("Wechat")) {
            return new WechatClientNotExistException();
        } else if ("QQ".equals(name)) {
            return new QQClientNotExistException();
        }
        return new Exception(name + " client is not installed");
    }

    private static class WechatClientNotExistException extends Exception {
        WechatClientNotExistException() {
            super("Wechat client is not installed");
        }
    }

    private static class QQClientNotExistException extends Exception {
        QQClientNotExistException() {
            super("QQ client is not installed");
        }
    }

    /** What to share; unset fields stay null. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setAddress(String address) {
            params.put("address", address);
        }

        public void setAuthor(String author) {
            params.put("author", author);
        }

        public void setComment(String comment) {
            params.put("comment", comment);
        }

        public void setFilePath(String path) {
            params.put("filePath", path);
        }

        public void setImagePath(String path) {
            params.put("imagePath", path);
        }

        public String getImagePath() {
            return (String) params.get("imagePath");
        }

        public void setImageUrl(String url) {
            params.put("imageUrl", url);
        }

        public String getImageUrl() {
            return (String) params.get("imageUrl");
        }

        public void setLatitude(float latitude) {
            params.put("latitude", latitude);
        }

        public void setLongitude(float longitude) {
            params.put("longitude", longitude);
        }

        public void setMusicUrl(String url) {
            params.put("musicUrl", url);
        }

        public String getMusicUrl() {
            return (String) params.get("musicUrl");
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public String getText() {
            return (String) params.get("text");
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public String getTitle() {
            return (String) params.get("title");
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public String getUrl() {
            return (String) params.get("url");
        }

        public void setShareType(int type) {
            params.put("shareType", type);
        }

        /** 0 while no type was set. */
        public int getShareType() {
            Object type = params.get("shareType");
            return type == null ? 0 : (Integer) type;
        }
    }
}
