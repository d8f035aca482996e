package com.lanvedor.service.module.bombscreen.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.bombscreen.entity.obj.BombScreenProductItem;
import com.lanvedor.service.module.bombscreen.entity.resbody.BombScreenResBody;
import com.qualerel.imageloader.BitmapLoadCallback;
import com.qualerel.image.ImageLoader;
import com.squareup.picasso.Picasso;
import com.qualerel.urlroute.Router;
import com.qualerel.utils.ui.DensityUtils;
import com.qualerel.utils.string.style.StyleString;
import com.qualerel.utils.string.style.StyledTextBuilder;

/**
 * Factory that builds the product-promotion overlay card.
 *
 * <p>Inflates the bomb-screen layout, applies the template background
 * image (decoded into a {@link RoundedBitmapDrawable}), and fills in
 * theme label, product icon, title, price, remark, and a
 * "jump" button that opens the product's jump URL.</p>
 *
 * <p>Styling uses {@link StyledTextBuilder} so that price
 * digits are rendered in larger, orange text.</p>
 */
public class ProductViewFactory {

    /**
     * Creates and configures the product overlay view.
     *
     * @param ctx     Android context for inflation and resources
     * @param item    parsed product data from {@code resBody.extendCode}
     * @param resBody full response body
     * @return the fully configured view ready for display
     */
    public static View create(final Context ctx,
                              final BombScreenProductItem item,
                              BombScreenResBody resBody) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View overlay = inflater.inflate(R.layout.bomb_screen_product_layout, null);

        final View root = overlay.findViewById(R.id.ll_home_recommend);
        // item must be non-null. A null here throws, and BombScreenActivity catches it and
        // finishes. An empty templateBg keeps the layout's own background.
        if (!TextUtils.isEmpty(item.templateBg)) {
            // The background loads asynchronously and only the success callback is handled. On
            // failure, the layout background stays in place.
            ImageLoader.getInstance().loadBitmap(item.templateBg, new BitmapLoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bmp, Picasso.LoadedFrom from) {
                    RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(
                            ctx.getResources(), bmp);
                    // A 10dp radius scales with density. For example, at density 3.0 it is 30px.
                    rounded.setCornerRadius(DensityUtils.dpToPx(ctx, 10.0f));
                    // root is final so this callback can set the background after the view is
                    // already displayed.
                    root.setBackgroundDrawable(rounded);
                }
            });
        }

        TextView theme = (TextView) overlay.findViewById(R.id.tv_home_recommend_theme);
        ImageView productImg = (ImageView) overlay.findViewById(R.id.iv_home_recommend_img);
        TextView titleText = (TextView) overlay.findViewById(R.id.tv_home_recommend_title);
        TextView priceText = (TextView) overlay.findViewById(R.id.tv_home_recommend_price);
        TextView remark = (TextView) overlay.findViewById(R.id.tv_home_recommend_remark);
        View jumpBtn = overlay.findViewById(R.id.btn_home_recommend_jump);

        if (TextUtils.isEmpty(item.theme)) {
            theme.setVisibility(View.GONE);
        } else {
            theme.setVisibility(View.VISIBLE);
            theme.setText(item.theme);
        }
        // The default drawable shows while iconUrl loads and stays if the load fails.
        ImageLoader.getInstance().displayImage(item.iconUrl, productImg, R.drawable.bg_default_common);
        titleText.setText(item.title);
        // An empty price hides the whole line, including the currency sign and suffix.
        if (TextUtils.isEmpty(item.price)) {
            priceText.setVisibility(View.GONE);
        } else {
            priceText.setVisibility(View.VISIBLE);
            StyledTextBuilder builder = new StyledTextBuilder();
            // The price line is built in three parts: the orange currency sign, the price in
            // orange at title size, then the bombscreen_price string in default style.
            builder.append(new StyleString(ctx, ctx.getString(R.string.bombscreen_yuan))
                    .setColor(R.color.main_orange));
            builder.append(new StyleString(ctx, item.price)
                    .setColor(R.color.main_orange)
                    .setTextSize(R.dimen.text_size_title));
            builder.append(ctx.getString(R.string.bombscreen_price));
            priceText.setText(builder.build());
        }
        if (TextUtils.isEmpty(item.remarkTitle)) {
            remark.setVisibility(View.GONE);
        } else {
            remark.setVisibility(View.VISIBLE);
            remark.setText(item.remarkTitle);
        }
        jumpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same Activity cast as the ad view. Finishing here does not clear the
                // DialogQueue active key.
                Router.fromUrl(item.jumpUrl).open(ctx);
                ((Activity) ctx).finish();
            }
        });
        // Consume clicks on the card so they do not reach the dismissing root view
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return overlay;
    }
}
