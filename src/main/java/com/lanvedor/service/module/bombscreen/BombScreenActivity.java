package com.lanvedor.service.module.bombscreen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanvedor.R;
import com.lanvedor.service.component.activity.BaseActivity;
import com.lanvedor.service.module.bombscreen.entity.obj.BombScreenProductItem;
import com.lanvedor.service.module.bombscreen.entity.resbody.BombScreenResBody;
import com.lanvedor.service.module.bombscreen.view.AdViewFactory;
import com.lanvedor.service.module.bombscreen.view.ProductViewFactory;
import com.lanvedor.service.module.update.DialogQueue;
import com.google.mytcjson.reflect.TypeToken;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.utils.string.StringParser;

/**
 * Full-screen overlay for displaying bomb screen (浮屏) content.
 *
 * <p>This activity renders either a simple advertisement or a
 * product-promotion card depending on the {@code type} field of
 * the response body.  It is launched by the {@link BombScreenManager}.</p>
 *
 * <p>On dismiss, the {@link DialogQueue} active-key is cleared.</p>
 */
public class BombScreenActivity extends BaseActivity {

    /** Bundle key for the serialized response body. */
    private static final String EXTRA_BOMB_DATA = "data";

    /** Parsed response body; null means the activity was launched without data. */
    private BombScreenResBody payload = null;

    // ---------------------------------------------------------------
    //  Data initialisation
    // ---------------------------------------------------------------

    private void loadBody() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Stays null when the intent has no extras. onCreate treats a null payload as nothing
            // to show and finishes at once.
            payload = (BombScreenResBody) extras.getSerializable(EXTRA_BOMB_DATA);
        }
    }

    /**
     * Factory helper – package a response body into a {@link Bundle}.
     *
     * @param resBody the {@link BombScreenResBody} to display
     * @return a Bundle ready to be passed to {@code Intent.putExtras()}
     */
    public static Bundle getBundle(BombScreenResBody resBody) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_BOMB_DATA, resBody);
        return args;
    }

    // ---------------------------------------------------------------
    //  Lifecycle
    // ---------------------------------------------------------------

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so closing uses the same fade pair that onCreate applies on
        // opening.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the active key so the queue no longer counts this overlay as showing. A click on
        // the overlay clears it the same way.
        DialogQueue.getInstance().setActiveKey(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        loadBody();

        if (payload == null) {
            finish();
            return;
        }

        // A missing or non-numeric type becomes -1. That falls into the default branch, so every
        // type other than 1 is treated as a product card.
        int typeCode = StringParser.parseInt(payload.type, -1);
        View overlay = null;

        switch (typeCode) {
            case 1:
                // Advertisement path
                if (payload.activityInfo == null
                        || TextUtils.isEmpty(payload.activityInfo.iconUrl)
                        || TextUtils.isEmpty(payload.activityInfo.jumpUrl)) {
                    // Same guard as BombScreenManager.handleBody. AdViewFactory reads activityInfo
                    // and its URLs without checking them.
                    overlay = null;
                } else {
                    overlay = AdViewFactory.create(this, payload);
                }
                break;
            default:
                // Product card – parse the extended code as JSON
                try {
                    // A null or malformed extendCode throws here or inside ProductViewFactory. The
                    // catch turns both into a null overlay, and the activity then finishes.
                    BombScreenProductItem product = (BombScreenProductItem) JsonHelper.getInstance()
                            .fromJson(payload.extendCode,
                                    new TypeToken<BombScreenProductItem>() {
                                    }.getType());
                    overlay = ProductViewFactory.create(this, product, payload);
                } catch (Exception ignored) {
                    overlay = null;
                }
                break;
        }

        // With no view to show, the activity closes without setting the active key.
        if (overlay == null) {
            finish();
        } else {
            setContentView(overlay);
            // Clicks on the root dismiss the overlay. The product card swallows its own clicks, so
            // only taps outside it land here.
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogQueue.getInstance().setActiveKey(null);
                    BombScreenActivity.this.finish();
                }
            });
            // Set only after the content view is in place, so the key marks an overlay that is
            // actually on screen.
            DialogQueue.getInstance().setActiveKey(BombScreenManager.ACTIVE_QUEUE_KEY);
        }
    }
}
