// Stand-in for the iFlytek speech SDK (not served): SpeechRecognizer, a dictation session.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * A dictation session with no microphone. It "hears" the text set through setSimulatedText and
 * calls the listener back on the main looper.
 */
public class SpeechRecognizer {

    private static final int SAMPLE_RATE = 16000;
    private static final int DEFAULT_TIMEOUT_MS = 60000;

    private static volatile String simulatedText;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> params = new HashMap<>();
    private RecognizerListener listener;
    private long startTime;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            stopListening();
        }
    };

    private SpeechRecognizer() {
    }

    /**
     * Sets what the next sessions recognise; null or empty means nothing is heard, and a session
     * then ends with onError.
     */
    public static void setSimulatedText(String text) {
        simulatedText = text;
    }

    /** Null until SpeechUtility.createUtility has run, as with the SDK. */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    /** Starts a session; it ends on stopListening or after 60 s. */
    public int startListening(final RecognizerListener l) {
        if (listener != null) {
            return ErrorCode.ERROR_ENGINE_BUSY;
        }
        listener = l;
        startTime = SystemClock.uptimeMillis();
        final String text = simulatedText;
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onBeginOfSpeech();
                // The SDK reports volume 0..30; here loud while there is something to hear.
                l.onVolumeChanged(text == null || text.isEmpty() ? 0 : 15, new byte[0]);
            }
        });
        handler.postDelayed(timeout, DEFAULT_TIMEOUT_MS);
        return ErrorCode.SUCCESS;
    }

    /** Ends the session: the audio is saved, then the last result (or an error) follows. */
    public void stopListening() {
        final RecognizerListener l = listener;
        if (l == null) {
            return;
        }
        listener = null;
        handler.removeCallbacks(timeout);
        long duration = SystemClock.uptimeMillis() - startTime;
        final String text = simulatedText;
        final boolean heard = text != null && !text.isEmpty();
        String audioPath = params.get(SpeechConstant.ASR_AUDIO_PATH);
        if (heard && audioPath != null) {
            writeSilentWav(new File(audioPath), duration);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onEndOfSpeech();
                if (heard) {
                    l.onResult(new RecognizerResult(toResultJson(text)), true);
                } else {
                    l.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "no speech heard"));
                }
            }
        });
    }

    /** The dictation result shape: {"sn":1,"ls":true,"ws":[{"bg":0,"cw":[{"sc":0,"w":text}]}]}. */
    private static String toResultJson(String text) {
        try {
            JSONObject word = new JSONObject().put("sc", 0).put("w", text);
            JSONObject segment = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(segment)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 16 kHz mono 16-bit PCM of the session's length, as the SDK saves the recording. */
    private static void writeSilentWav(File file, long durationMs) {
        int dataSize = (int) (SAMPLE_RATE * 2L * durationMs / 1000);
        byte[] header = new byte[44];
        putAscii(header, 0, "RIFF");
        putInt(header, 4, 36 + dataSize);
        putAscii(header, 8, "WAVEfmt ");
        putInt(header, 16, 16);
        header[20] = 1;
        header[22] = 1;
        putInt(header, 24, SAMPLE_RATE);
        putInt(header, 28, SAMPLE_RATE * 2);
        header[32] = 2;
        header[34] = 16;
        putAscii(header, 36, "data");
        putInt(header, 40, dataSize);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header);
            out.write(new byte[dataSize]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }
}
