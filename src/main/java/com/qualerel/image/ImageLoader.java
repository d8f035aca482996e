package com.qualerel.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.qualerel.imageloader.BitmapLoadCallback;
import com.qualerel.lib.picasso.model.ImageInfo;
import com.qualerel.lib.picasso.model.ImageInfoCallback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * <p>Loads images with Picasso, configured once by {@link #setConfig(ImageConfig)} at start.
 * Requests get the configured placeholder and error images unless they set their own. Call it
 * on the main thread.</p>
 *
 * <p>An empty url shows the placeholder (bitmap loads report a failure).</p>
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageConfig config;
    private Picasso picasso;
    // Picasso keeps targets weakly: pending bitmap loads are held here until they end
    private final Set<Target> pending = new HashSet<Target>();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public synchronized void setConfig(ImageConfig config) {
        Picasso.Builder builder = new Picasso.Builder(config.getContext());
        if (config.getBitmapConfig() != null) {
            builder.defaultBitmapConfig(config.getBitmapConfig());
        }
        if (config.isDiskCacheDisabled() || TextUtils.isEmpty(config.getCacheDirectory())) {
            builder.downloader(new OkHttpDownloader(new OkHttpClient()));
        } else {
            builder.downloader(new OkHttpDownloader(new File(config.getCacheDirectory())));
        }
        final ImageInfoCallback infoCallback = config.getMemoryCache();
        if (infoCallback != null) {
            builder.memoryCache(new LruCache(config.getContext()) {
                @Override
                public void set(String key, Bitmap bitmap) {
                    super.set(key, bitmap);
                    ImageInfo info = new ImageInfo();
                    // Picasso's key is the uri, then a line per request option
                    int end = key.indexOf('\n');
                    info.url = end < 0 ? key : key.substring(0, end);
                    info.key = key;
                    info.width = bitmap.getWidth();
                    info.height = bitmap.getHeight();
                    infoCallback.onInfo(info);
                }
            });
        }
        this.picasso = builder.build();
        this.config = config;
    }

    private synchronized Picasso picasso() {
        if (picasso == null) {
            throw new IllegalStateException("ImageLoader.setConfig has not been called");
        }
        return picasso;
    }

    public RequestCreator load(String url) {
        return withDefaults(picasso().load(TextUtils.isEmpty(url) ? null : url));
    }

    public RequestCreator load(File file) {
        return withDefaults(picasso().load(file));
    }

    /**
     * Loads the bitmap for target; see {@link #loadBitmap(String, BitmapLoadCallback)}.
     */
    public void load(String url, BitmapLoadCallback target) {
        loadBitmap(url, target);
    }

    /**
     * Loads the bitmap and hands it to callback (onBitmapLoaded or onBitmapFailed).
     */
    public void loadBitmap(String url, final BitmapLoadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onBitmapFailed(null);
            return;
        }
        Target holder = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                pending.remove(this);
                callback.onBitmapLoaded(bitmap, from);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                pending.remove(this);
                callback.onBitmapFailed(errorDrawable);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                callback.onPrepareLoad(placeHolderDrawable);
            }
        };
        pending.add(holder);
        picasso().load(url).into(holder);
    }

    public void displayImage(String url, ImageView view) {
        load(url).into(view);
    }

    public void displayImage(File file, ImageView view) {
        load(file).into(view);
    }

    /**
     * @param defaultResId shown while loading and on failure; 0 or less shows nothing
     */
    public void displayImage(String url, ImageView view, int defaultResId) {
        withDefault(picasso().load(TextUtils.isEmpty(url) ? null : url), defaultResId).into(view);
    }

    /**
     * Same, scaled and center-cropped to width x height pixels when both are above 0.
     */
    public void displayImage(String url, ImageView view, int defaultResId, int width, int height) {
        RequestCreator request = withDefault(picasso().load(TextUtils.isEmpty(url) ? null : url), defaultResId);
        if (width > 0 && height > 0) {
            request.resize(width, height).centerCrop();
        }
        request.into(view);
    }

    public void display(String url, ImageView view) {
        displayImage(url, view);
    }

    public void display(String url, ImageView view, int defaultResId) {
        displayImage(url, view, defaultResId);
    }

    /**
     * Stops a pending load into view; its result will not be shown.
     */
    public void cancelRequest(ImageView view) {
        picasso().cancelRequest(view);
    }

    private RequestCreator withDefaults(RequestCreator request) {
        ImageConfig config = this.config;
        if (config.getPlaceholderResId() > 0) {
            request.placeholder(config.getPlaceholderResId());
        }
        if (config.getErrorResId() > 0) {
            request.error(config.getErrorResId());
        }
        if (!config.isFadeEnabled()) {
            request.noFade();
        }
        return request;
    }

    private RequestCreator withDefault(RequestCreator request, int defaultResId) {
        if (defaultResId > 0) {
            request.placeholder(defaultResId).error(defaultResId);
        } else {
            request.noPlaceholder();
        }
        if (!config.isFadeEnabled()) {
            request.noFade();
        }
        return request;
    }
}
