package com.lanvedor.service.module.bombscreen;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads and manages promotional codes from the device clipboard
 * for the bomb screen / flash overlay feature.
 *
 * <p>The clipboard is checked for promo-code patterns of the form
 * {@code $TC...ID$} or {@code $TC...OP$}.  When a match
 * is found, the configured {@link CodeListener} is notified so
 * that the calling component can initiate the recommendation
 * request.</p>
 */
public class ClipboardReader {

    /** Android system clipboard service reference. */
    private final ClipboardManager clipboard;

    /**
     * Callback interface invoked when a valid promo code is
     * detected and extracted from the clipboard content.
     */
    public interface CodeListener {
        /**
         * Called when a promo code has been successfully extracted.
         *
         * @param code the promotional code string
         */
        void onCodeFound(String code);
    }

    /** Current registered promo-code listener, may be null. */
    private CodeListener listener;

    /** Regex alternatives for promo-code patterns. */
    private static final String[] CODE_PATTERNS = {
        "\\$TC(\\w+)ID\\$",
        "\\$TC(\\w+)OP\\$"
    };

    // -- private helpers --

    /**
     * Searches the supplied text for any known promo-code
     * pattern and returns the first matching code string, or null
     * if no code is found.
     *
     * @param content the clipboard text to inspect; may be null
     * @return the matched promo code, or null
     */
    private String extractCode(String content) {
        if (content == null) {
            return null;
        }
        // The ID pattern is tried first. If the text holds both forms, the ID code wins even when
        // the OP code appears earlier.
        for (String pattern : CODE_PATTERNS) {
            Matcher matcher = Pattern.compile(pattern).matcher(content);
            if (matcher.find()) {
                // group() returns the whole match, delimiters included. For "$TCab12ID$" the code
                // is "$TCab12ID$", not "ab12", and that full string is sent as the request key.
                return matcher.group();
            }
        }
        return null;
    }

    /**
     * Dispatches the given code to the registered listener if one
     * exists.  Safe to call even when no listener is registered.
     *
     * @param code the promo code to forward
     */
    private void notifyListener(String code) {
        if (listener != null) {
            listener.onCodeFound(code);
        }
    }

    /**
     * Reads the current primary clip text from the system clipboard.
     *
     * @return the clipboard text, or null if the clipboard is empty
     *         or does not contain text
     */
    private String readClipboardText() {
        // Checked first, so an empty clipboard returns null without fetching a clip.
        if (!clipboard.hasPrimaryClip()) {
            return null;
        }
        ClipData currentClip = clipboard.getPrimaryClip();
        if (currentClip == null) {
            return null;
        }
        // Only the first item is read. Text in any further items is ignored.
        ClipData.Item firstItem = currentClip.getItemAt(0);
        if (firstItem == null || firstItem.getText() == null) {
            return null;
        }
        return firstItem.getText().toString();
    }

    // -- public API --

    /**
     * Constructor initializes the clipboard manager reference from
     * the supplied {@link Context}.
     *
     * @param ctx any Android context
     */
    public ClipboardReader(Context ctx) {
        clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Registers a {@link CodeListener} to be notified when a valid
     * promo code is detected on the clipboard.
     *
     * @param l the listener to register, or null to unregister
     */
    public void setListener(CodeListener l) {
        this.listener = l;
    }

    /**
     * Clears a promo code from the system clipboard by replacing
     * the primary clip with an empty string, if a code is present.
     */
    public void clearClipboard() {
        // Overwrites only when a code is present, so clipboard text with no code is left
        // untouched.
        String hasCode = getPendingCode();
        if (!TextUtils.isEmpty(hasCode)) {
            // After this, getPendingCode finds no text and returns null, so the same code cannot
            // fire again.
            ClipData emptyClip = ClipData.newPlainText("", "");
            clipboard.setPrimaryClip(emptyClip);
        }
    }

    /**
     * Reads the clipboard and returns the first promo code found,
     * or null if no code is present.
     *
     * @return the promo code string, or null
     */
    public String getPendingCode() {
        String clipboardText = readClipboardText();
        if (TextUtils.isEmpty(clipboardText)) {
            return null;
        }
        String code = extractCode(clipboardText);
        return TextUtils.isEmpty(code) ? null : code;
    }

    /**
     * Checks the clipboard for a promo code and, if found, fires
     * the registered {@link CodeListener} callback.
     *
     * @return {@code true} if a promo code was detected, {@code false} otherwise
     */
    public boolean checkAndNotify() {
        boolean found = false;
        String code = getPendingCode();
        if (!TextUtils.isEmpty(code)) {
            found = true;
        }
        if (found) {
            // The listener runs synchronously, so the gateway request has already been sent when
            // this returns true.
            notifyListener(code);
        }
        return found;
    }
}
