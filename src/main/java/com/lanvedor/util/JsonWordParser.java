package com.lanvedor.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the text out of one speech recognition result, a JSON like
 * {"ws":[{"cw":[{"w":"明天"}]},{"cw":[{"w":"开会"}]}]}.
 */
public class JsonWordParser {

    private JsonWordParser() {
    }

    /**
     * The first candidate word of each segment, in order ("明天开会" above). A result that is
     * not valid JSON gives "".
     */
    public static String extractWords(String json) {
        StringBuilder words = new StringBuilder();
        if (json == null) {
            return "";
        }
        try {
            JSONArray segments = new JSONObject(json).optJSONArray("ws");
            if (segments == null) {
                return "";
            }
            for (int i = 0; i < segments.length(); i++) {
                JSONArray candidates = segments.getJSONObject(i).optJSONArray("cw");
                if (candidates != null && candidates.length() > 0) {
                    words.append(candidates.getJSONObject(0).optString("w"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return words.toString();
    }
}
