package com.lanvedor.service.module.bombscreen.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lanvedor.R;
import com.lanvedor.service.module.bombscreen.entity.resbody.BombScreenResBody;
import com.qualerel.image.ImageLoader;
import com.qualerel.urlroute.Router;

/**
 * Factory that builds the advertisement bomb-screen overlay.
 *
 * <p>Inflates and wires the simple image-based pop-up used when the
 * response's {@code type} field equals 1.</p>
 */
public class AdViewFactory {

    /**
     * Creates and configures the ad overlay view.
     *
     * @param ctx     Android context for inflation
     * @param resBody parsed {@link BombScreenResBody} containing the
     *                ad icon URL and jump destination
     * @return the fully configured view ready for display
     */
    public static View create(final Context ctx, final BombScreenResBody resBody) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflated with no parent, so layout params on the XML root are not applied.
        View adView = inflater.inflate(R.layout.bomb_screen_ad_layout, null);

        ImageView adImage = (ImageView) adView.findViewById(R.id.iv_home_recommend_img);
        // The caller must guarantee that activityInfo and iconUrl are set. BombScreenActivity
        // checks this before calling.
        ImageLoader.getInstance().displayImage(resBody.activityInfo.iconUrl, adImage);
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ctx must be an Activity because it is cast in order to finish. This path
                // finishes without touching the DialogQueue active key.
                Router.fromUrl(resBody.activityInfo.jumpUrl).open(ctx);
                ((Activity) ctx).finish();
            }
        });

        return adView;
    }
}
