package com.lanvedor.service.module.bombscreen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.lanvedor.SplashActivity;
import com.lanvedor.service.module.bombscreen.entity.reqbody.BombScreenReqBody;
import com.lanvedor.service.module.bombscreen.entity.resbody.BombScreenResBody;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.update.DialogQueue;
import com.qualerel.imageloader.BitmapLoadCallback;
import com.qualerel.image.ImageLoader;
import com.squareup.picasso.Picasso;
import com.qualerel.netframe.GatewayFactory;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.NetFrame;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.urlroute.Router;
import com.qualerel.utils.string.StringParser;

/**
 * Manages the lifecycle of bomb-screen (浮屏/弹屏) promotional overlays.
 *
 * <p>On construction, the manager acquires an application-context reference
 * and creates a {@link ClipboardReader} that detects special promo codes
 * embedded in the device clipboard.  When a matching code is found the
 * reader fires a callback; the manager then issues a gateway request to
 * retrieve the corresponding recommendation payload.</p>
 *
 * <p>Responsibilities:</p>
 * <ul>
 *   <li>Listen for clipboard-code events and kick off gateway requests</li>
 *   <li>Parse the recommendation response and choose the correct
 *       overlay type (advertisement or product card)</li>
 *   <li>Cancel a previous in-flight request before issuing a new one</li>
 *   <li>Coordinate overlay display via the {@link DialogQueue}</li>
 * </ul>
 */
public class BombScreenManager {

    // -- instance fields --

    /** Reads clipboard and detects promo codes. */
    private ClipboardReader clipboardReader = null;

    /** Request handle for the in-flight recommendation request. */
    private NetFrame requestTask = null;

    /** Identifier of the in-flight request; null when none is pending. */
    private String pendingKey = null;

    /** Stores the most recently received response body for display. */
    private BombScreenResBody pendingBody = null;

    /** Application-wide Context used for UI operations outside an Activity. */
    private Context appContext;

    /** Active-key constant used to register with DialogQueue. */
    public static final String ACTIVE_QUEUE_KEY = "bombScreen";

    /**
     * DialogInterface listener registered with DialogQueue when the
     * overlay is ready to display.  On show, launches the bomb
     * screen activity and resets the queue.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface v) {
            // Skips the launch when no body is stored, so the activity is never started with empty
            // extras.
            if (appContext != null && pendingBody != null) {
                showBombScreen();
            }
        }
    };

    /**
     * Launches the full-screen overlay activity for the current response.
     */
    private void showBombScreen() {
        launchActivity(appContext, pendingBody);
        // Clearing after launch stops the same code from starting a second request on the next
        // shouldShow call.
        clipboardReader.clearClipboard();
        DialogQueue.getInstance().reset();
    }

    /**
     * Starts the {@link BombScreenActivity}, passing the response bundle.
     *
     * @param ctx     Android context for the startActivity call
     * @param resBody the response body to display
     */
    private void launchActivity(Context ctx, BombScreenResBody resBody) {
        Intent overlay = new Intent(ctx, BombScreenActivity.class);
        // Required because appContext is the application context, not an Activity.
        overlay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        overlay.putExtras(BombScreenActivity.getBundle(resBody));
        ctx.startActivity(overlay);
    }

    /**
     * Processes a raw response body.  Determines whether the payload
     * contains a redirect URL (opened directly without a popup) or
     * content to show in the full-screen overlay.
     *
     * @param resBody the parsed {@link BombScreenResBody} from the gateway
     */
    private void handleBody(BombScreenResBody resBody) {
        // Stored before branching because showListener reads it later, when the queue calls back.
        pendingBody = resBody;
        String redirectUrl = extractRedirectUrl(resBody);
        // A form value of 3 with a URL opens that URL directly and shows no overlay.
        if (!TextUtils.isEmpty(redirectUrl)) {
            // Redirect path – open the URL immediately
            Router.fromUrl(redirectUrl).open(appContext);
            clipboardReader.clearClipboard();
            DialogQueue.getInstance().reset();
        } else {
            // Unlike BombScreenActivity, unknown types are dropped here. Only types 1 and 2 can
            // ever reach the queue.
            int typeCode = StringParser.parseInt(pendingBody.type, -1);
            switch (typeCode) {
                case 1:
                    // Advertisement – load image then display
                    if (pendingBody.activityInfo == null
                            || TextUtils.isEmpty(pendingBody.activityInfo.iconUrl)
                            || TextUtils.isEmpty(pendingBody.activityInfo.jumpUrl)) {
                        clipboardReader.clearClipboard();
                        // The clipboard is cleared along with the dismissal, so an incomplete ad
                        // is not requested again.
                        DialogQueue.getInstance().markDismissed(ACTIVE_QUEUE_KEY);
                    } else {
                        // Registers only once the icon has loaded. If the load fails, the
                        // clipboard is kept, so a later shouldShow call can retry the same code.
                        ImageLoader.getInstance().loadBitmap(resBody.activityInfo.iconUrl, new BitmapLoadCallback() {
                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                                DialogQueue.getInstance().markDismissed(ACTIVE_QUEUE_KEY);
                            }

                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                DialogQueue.getInstance().register(ACTIVE_QUEUE_KEY, showListener);
                            }
                        });
                    }
                    break;
                case 2:
                    // Product card – proceed if extended code is present
                    if (!TextUtils.isEmpty(resBody.extendCode)) {
                        // Only checks that extendCode is non-empty. Parsing it as JSON is left to
                        // BombScreenActivity, which finishes if parsing fails.
                        DialogQueue.getInstance().register(ACTIVE_QUEUE_KEY, showListener);
                    } else {
                        clipboardReader.clearClipboard();
                        DialogQueue.getInstance().markDismissed(ACTIVE_QUEUE_KEY);
                    }
                    break;
                default:
                    // Unrecognized type – clean up
                    clipboardReader.clearClipboard();
                    DialogQueue.getInstance().markDismissed(ACTIVE_QUEUE_KEY);
                    break;
            }
        }
    }

    /**
     * Issues a gateway request to retrieve the recommendation payload for
     * the given promo code.  If a previous request is still in-flight it
     * is cancelled first.
     *
     * @param promoCode the promo code extracted from the clipboard
     */
    private void requestBombScreen(String promoCode) {
        // Cancel previous in-flight request if any
        if (!TextUtils.isEmpty(pendingKey) && requestTask != null) {
            // Cancels using the key returned by the earlier sendRequest. Every callback nulls
            // pendingKey, so a request that has already finished is never cancelled.
            requestTask.cancelRequest(pendingKey);
            pendingKey = null;
        }

        GatewayRequest gatewayRequest = new GatewayRequest(
                BombScreenApi.KEY_RECOMMEND);
        BombScreenReqBody reqBody = new BombScreenReqBody();
        reqBody.memberId = AccountPrefs.getInstance(appContext).getMemberId();
        reqBody.key = promoCode;

        NetRequest netRequest = RequestFactory.build(
                gatewayRequest, reqBody, BombScreenResBody.class);

        // A new NetFrame for each request. It is kept in requestTask only so the next call can
        // cancel through it.
        requestTask = GatewayFactory.create();
        pendingKey = requestTask.sendRequest(netRequest, new ResponseCallback() {
            @Override
            public void onBizError(JsonResponse response, RequestInfo info) {
                pendingKey = null;
                // Only code "0001" clears the clipboard. Other business errors keep the code for a
                // later attempt.
                if (TextUtils.equals(response.getRspCode(), "0001")) {
                    // Response code 0001 – discard the clipboard code
                    clipboardReader.clearClipboard();
                }
                DialogQueue.getInstance().markDismissed(ACTIVE_QUEUE_KEY);
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo info) {
                pendingKey = null;
                // Network errors keep the clipboard too, so the code is retried on a later check.
                DialogQueue.getInstance().markDismissed(ACTIVE_QUEUE_KEY);
            }

            @Override
            public void onSuccess(JsonResponse response, RequestInfo info) {
                pendingKey = null;
                // The body is already parsed into BombScreenResBody because that class was passed
                // to RequestFactory.build.
                BombScreenResBody resBody = (BombScreenResBody) response.getPreParseResponseBody();
                if (resBody == null) {
                    DialogQueue.getInstance().markDismissed(ACTIVE_QUEUE_KEY);
                    clipboardReader.clearClipboard();
                } else {
                    handleBody(resBody);
                }
            }
        });
    }

    /**
     * Attempts to extract a redirect URL from the response.  A
     * {@code form} field value of 3 indicates a redirect.
     *
     * @param resBody the parsed response body, may be null
     * @return the redirect URL, or null if not a redirect response
     */
    private String extractRedirectUrl(BombScreenResBody resBody) {
        // parseInt defaults to -1, so a missing or non-numeric form never counts as a redirect.
        if (resBody != null && StringParser.parseInt(resBody.form, -1) == 3) {
            return resBody.getRedirectUrl();
        }
        return null;
    }

    /**
     * Checks whether the given context is a suitable UI surface for
     * overlay display.  SplashActivity and BombScreenActivity are
     * excluded.
     *
     * @param ctx the candidate context
     * @return {@code true} if it is safe to show an overlay
     */
    private boolean isEligibleContext(Context ctx) {
        // The check rules out the splash screen and the overlay itself, so an overlay never opens
        // on top of another.
        return !(ctx instanceof SplashActivity) && !(ctx instanceof BombScreenActivity);
    }

    // -- public API --

    /**
     * Constructs a manager tied to the provided context.  Sets up the
     * clipboard reader with a callback that triggers bomb-screen requests
     * when a promo code is detected.
     *
     * @param ctx any Android context; the application context is extracted
     */
    public BombScreenManager(Context ctx) {
        // Keeps only the application context, so no Activity is held past its lifetime.
        // ClipboardReader receives the original ctx.
        this.appContext = ctx.getApplicationContext();
        this.clipboardReader = new ClipboardReader(ctx);
        clipboardReader.setListener(new ClipboardReader.CodeListener() {
            @Override
            public void onCodeFound(String code) {
                requestBombScreen(code);
            }
        });
    }

    /**
     * Queries the manager for a pending promo code and, if one is found,
     * begins the recommendation request flow.
     *
     * @param ctx the current activity context
     * @return {@code true} if a pending code was found and processing started
     */
    public boolean shouldShow(Context ctx) {
        // Short-circuits, so excluded contexts never read the clipboard. A true result means a
        // request was started, not that an overlay will appear.
        return isEligibleContext(ctx) && clipboardReader.checkAndNotify();
    }
}
