package com.qualerel.download;

import android.os.Handler;
import android.os.Looper;

import com.qualerel.download.entity.DownloadInfo;
import com.qualerel.download.error.DownloadException;
import com.qualerel.lib.core.encode.hash.HashEncoder;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <p>Downloads files over HTTP, two at a time; waiting ones start by priority.</p>
 *
 * <p>A download goes to "name.download" beside the target and is renamed when complete. A
 * download of the same url to the same file that starts again resumes that partial file with a
 * Range request. The id of a download is derived from its url and file, so asking again for a
 * running download returns its id and keeps it running, now reporting to the new callback.</p>
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private static final String PARTIAL_SUFFIX = ".download";

    private final OkHttpClient client = new OkHttpClient();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // running or waiting downloads
    private final Map<String, Task> tasks = new HashMap<String, Task>();
    // progress of every download started in this process
    private final Map<String, DownloadInfo> infos = new HashMap<String, DownloadInfo>();

    private DownloadManager() {
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        executor.allowCoreThreadTimeOut(true);
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Same as {@link #enqueue(DownloadRequest, DownloadCallback)}.
     */
    public String start(DownloadRequest request, DownloadCallback callback) {
        return enqueue(request, callback);
    }

    /**
     * Queues the download and returns its id.
     */
    public String enqueue(DownloadRequest request, DownloadCallback callback) {
        String id = idOf(request);
        synchronized (tasks) {
            Task running = tasks.get(id);
            if (running != null) {
                running.callback = callback;
                return id;
            }
            Task task = new Task(id, request, callback);
            tasks.put(id, task);
            if (!infos.containsKey(id)) {
                infos.put(id, new DownloadInfo(partialFile(request).length(), -1));
            }
            executor.execute(task);
        }
        return id;
    }

    /**
     * Stops a running or waiting download; its callback gets onCancel. The partial file stays,
     * so a later start resumes it. Unknown or finished ids are ignored.
     */
    public void cancel(String id) {
        final Task task;
        synchronized (tasks) {
            task = tasks.remove(id);
        }
        if (task != null) {
            task.cancelled = true;
            executor.remove(task);
            Call call = task.call;
            if (call != null) {
                call.cancel();
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (task.callback != null) {
                        task.callback.onCancel(task.id);
                    }
                }
            });
        }
    }

    /**
     * Progress of the request's download in this process, or null when it never started here.
     */
    public DownloadInfo getDownloadInfo(DownloadRequest request) {
        synchronized (tasks) {
            return infos.get(idOf(request));
        }
    }

    private static String idOf(DownloadRequest request) {
        return HashEncoder.encode(request.getUrl() + "|" + request.getFile().getAbsolutePath());
    }

    private static File partialFile(DownloadRequest request) {
        File file = request.getFile();
        return new File(file.getParentFile(), file.getName() + PARTIAL_SUFFIX);
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private void finish(Task task) {
        synchronized (tasks) {
            if (tasks.get(task.id) == task) {
                tasks.remove(task.id);
            }
        }
    }

    private class Task implements Runnable, Comparable<Task> {
        final String id;
        final DownloadRequest request;
        volatile DownloadCallback callback;
        volatile boolean cancelled;
        volatile Call call;
        private int lastPercent = -1;

        Task(String id, DownloadRequest request, DownloadCallback callback) {
            this.id = id;
            this.request = request;
            this.callback = callback;
        }

        @Override
        public int compareTo(Task other) {
            return other.request.getPriority() - request.getPriority();
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            try {
                final File file = download();
                if (file != null) {
                    finish(this);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(id, file.getAbsolutePath());
                            }
                        }
                    });
                }
            } catch (final DownloadException e) {
                finish(this);
                if (!cancelled) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(id, e);
                                callback.onFailed(id, e);
                            }
                        }
                    });
                }
            }
        }

        /**
         * Returns the finished file, or null when cancelled.
         */
        private File download() throws DownloadException {
            File target = request.getFile();
            File partial = partialFile(request);
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new DownloadException(DownloadException.ERROR_FILE, "Can not mkdirs: " + dir, null);
            }
            long have = partial.length();
            Response response;
            try {
                Request.Builder builder = new Request.Builder().url(request.getUrl());
                if (have > 0) {
                    builder.header("Range", "bytes=" + have + "-");
                }
                call = client.newCall(builder.build());
                response = call.execute();
            } catch (IOException e) {
                throw new DownloadException(DownloadException.ERROR_NETWORK, "Request failed: " + e.getMessage(), e);
            } catch (IllegalArgumentException e) {
                throw new DownloadException(DownloadException.ERROR_NETWORK, "Bad url: " + request.getUrl(), e);
            }
            int code = response.code();
            if (code == 416) {
                // the partial file does not fit the server's file: start over next time
                partial.delete();
            }
            if (code != 200 && code != 206) {
                closeQuietly(response);
                throw new DownloadException(code, "HTTP " + code + " for " + request.getUrl(), null);
            }
            boolean append = code == 206 && have > 0;
            long done = append ? have : 0;
            long length = response.body().contentLength();
            long total = length < 0 ? -1 : done + length;

            InputStream in = response.body().byteStream();
            OutputStream out = null;
            try {
                try {
                    out = new FileOutputStream(partial, append);
                } catch (IOException e) {
                    throw new DownloadException(DownloadException.ERROR_FILE, "Can not write " + partial, e);
                }
                byte[] buff = new byte[8192];
                int count;
                progress(done, total);
                while (!cancelled) {
                    try {
                        count = in.read(buff);
                    } catch (IOException e) {
                        throw new DownloadException(DownloadException.ERROR_NETWORK, "Transfer failed: " + e.getMessage(), e);
                    }
                    if (count == -1) {
                        break;
                    }
                    try {
                        out.write(buff, 0, count);
                    } catch (IOException e) {
                        throw new DownloadException(DownloadException.ERROR_FILE, "Can not write " + partial, e);
                    }
                    done += count;
                    progress(done, total);
                }
            } finally {
                closeQuietly(response);
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // the data written so far is kept
                    }
                }
            }
            if (cancelled) {
                return null;
            }
            if (total >= 0 && done < total) {
                throw new DownloadException(DownloadException.ERROR_NETWORK, "Transfer ended early", null);
            }
            target.delete();
            if (!partial.renameTo(target)) {
                throw new DownloadException(DownloadException.ERROR_FILE, "Can not rename to " + target, null);
            }
            return target;
        }

        private void progress(final long done, final long total) {
            synchronized (tasks) {
                infos.get(id).update(done, total);
            }
            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
            // one event per whole percent
            if (percent != lastPercent) {
                lastPercent = percent;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null && !cancelled) {
                            callback.onProgress(id, done, total, percent);
                        }
                    }
                });
            }
        }

        private void closeQuietly(Response response) {
            try {
                response.body().close();
            } catch (IOException e) {
                // nothing left to read
            }
        }
    }
}
