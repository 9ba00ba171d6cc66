/*
 * Keeps a process-wide list of download tasks in memory and in an ORMLite table, and runs each
 * task on a three-thread pool. download() saves the record as waiting and submits a DownloadTask.
 * The worker reports each state change through changeState, which saves the record and posts it to
 * the registered observers on the main thread. The maps are guarded by the engine's monitor.
 * deleteDownloadInfo sets the task's cancelled flag under that same monitor, so a deleted task can
 * no longer save or report anything. create() must be called before any other method.
 */
package com.lxj.okhttpdownloader.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.j256.ormlite.dao.Dao;
import com.lxj.okhttpdownloader.download.db.DBHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Process-wide download queue. Every task is kept in memory and in the "download" table, and is
 * fetched on a small thread pool into a ".tmp" file that becomes info.path once complete.
 * States: 0 none, 1 downloading, 2 paused, 3 finished, 4 error, 5 waiting.
 * Observers are always called on the main thread, with the live record (its latest state).
 */
public class DownloadEngine {
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_FINISHED = 3;
    private static final int STATE_ERROR = 4;
    private static final int STATE_WAITING = 5;
    // at most one progress report per task in this many milliseconds
    private static final long PROGRESS_INTERVAL = 300;

    public interface DownloadObserver {
        void onDownloadUpdate(DownloadInfo info);
    }

    /**
     * Guarded by the class lock that create() holds.
     */
    private static DownloadEngine instance;

    private final Context context;
    private final Dao<DownloadInfo, String> dao;
    /**
     * Holds every known record, finished and failed ones included, keyed by taskId.
     */
    private final HashMap<String, DownloadInfo> infos = new HashMap<>();
    /**
     * Holds only waiting or running tasks: changeState drops a task when it reaches any other
     * state, and a delete drops it too.
     */
    private final HashMap<String, DownloadTask> tasks = new HashMap<>();
    /**
     * Observer sets are kept in insertion order, and a taskId's entry is removed once its set
     * becomes empty. Observers can be registered before their task exists.
     */
    private final HashMap<String, Set<DownloadObserver>> observers = new HashMap<>();
    /**
     * Three fixed workers and an unbounded queue, so a fourth download waits in FIFO order rather
     * than being rejected.
     */
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One client is shared by all tasks, and each run wraps it in its own OkHttpStack.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * One engine per Application; a new Application (as in each Robolectric test) gets a new one.
     */
    public static synchronized DownloadEngine create(Context context) {
        Context app = context.getApplicationContext();
        // Compares application contexts by identity, so the same Application always gets the same
        // engine.
        if (instance == null || instance.context != app) {
            instance = new DownloadEngine(app);
        }
        return instance;
    }

    private DownloadEngine(Context context) {
        this.context = context;
        // idle workers end, so an unused engine holds no threads
        pool.allowCoreThreadTimeOut(true);
        try {
            dao = new DBHelper(context).getDownloadDao();
            // A stored record in state 1 or 5 at startup was cut off mid-transfer, so it is
            // rewritten to 4 before it is put in the map.
            for (DownloadInfo info : dao.queryForAll()) {
                // a task cut off by a killed process cannot resume, so it is reported as failed
                if (info.state == STATE_DOWNLOADING || info.state == STATE_WAITING) {
                    info.state = STATE_ERROR;
                    dao.update(info);
                }
                infos.put(info.taskId, info);
            }
        } catch (SQLException e) {
            // Construction fails as a whole, so create() throws and the previous instance is kept.
            throw new IllegalStateException("cannot open the download database", e);
        }
    }

    /**
     * The live record of the task, or null if the task is unknown.
     */
    public synchronized DownloadInfo getDownloadInfo(String taskId) {
        return infos.get(taskId);
    }

    public synchronized HashMap<String, DownloadInfo> getAllDownLoadInfo() {
        // The map is a copy, but its values are the live records that workers keep changing.
        return new HashMap<>(infos);
    }

    /**
     * Saves the whole record and queues it (state 5). A task that is already waiting, running or
     * finished is left alone; a failed or paused one starts over with this record.
     */
    public synchronized void download(DownloadInfo info) {
        // For example, a finished task is ignored, and it must be deleted before it can be fetched
        // again. A paused (2) or failed (4) task starts over from byte zero, because currentLength
        // is reset and the ".tmp" file is truncated on open.
        DownloadInfo old = infos.get(info.taskId);
        if (old != null && (old.state == STATE_WAITING || old.state == STATE_DOWNLOADING || old.state == STATE_FINISHED)) {
            return;
        }
        info.state = STATE_WAITING;
        info.currentLength = 0;
        // The record passed in replaces the old one, so observers receive this instance from now
        // on.
        infos.put(info.taskId, info);
        save(info);
        DownloadTask task = new DownloadTask(info);
        tasks.put(info.taskId, task);
        // The future is kept so that a delete can stop a task that is still queued.
        task.future = pool.submit(task);
        // The worker's first changeState needs this monitor, so this waiting notice is posted
        // before the downloading one. It carries the live record, though, which may already show a
        // later state by the time it runs.
        notifyObservers(info);
    }

    /**
     * Stops the task, forgets it and deletes its file.
     */
    public synchronized void deleteDownloadInfo(String taskId) {
        // The flag is set before anything else. A running worker then stops at its next read, and
        // all its later changeState calls return false. cancel(false) keeps a queued task from
        // starting but does not interrupt a running one.
        DownloadTask task = tasks.remove(taskId);
        if (task != null) {
            task.cancelled = true;
            task.future.cancel(false);
        }
        DownloadInfo info = infos.remove(taskId);
        try {
            // A failed row delete is only logged; the in-memory record is already gone and the
            // files are still removed.
            dao.deleteById(taskId);
        } catch (SQLException e) {
            L.e("cannot delete task " + taskId + ": " + e);
        }
        // A running worker may write the ".tmp" file again after this point, but its finally block
        // deletes both files because cancelled is set.
        if (info != null && info.path != null) {
            new File(info.path).delete();
            new File(info.path + ".tmp").delete();
        }
    }

    /**
     * One observer can watch several tasks, and registering it twice for the same task has no
     * effect.
     */
    public synchronized void addDownloadObserver(DownloadObserver observer, String... taskIds) {
        for (String taskId : taskIds) {
            Set<DownloadObserver> set = observers.get(taskId);
            if (set == null) {
                set = new LinkedHashSet<>();
                observers.put(taskId, set);
            }
            set.add(observer);
        }
    }

    public synchronized void removeDownloadObserver(DownloadObserver observer, String... taskIds) {
        for (String taskId : taskIds) {
            Set<DownloadObserver> set = observers.get(taskId);
            if (set != null && set.remove(observer) && set.isEmpty()) {
                observers.remove(taskId);
            }
        }
    }

    /**
     * Errors are logged, not thrown, so a worker goes on and the in-memory state can run ahead of
     * the table.
     */
    private void save(DownloadInfo info) {
        try {
            dao.createOrUpdate(info);
        } catch (SQLException e) {
            L.e("cannot save task " + info.taskId + ": " + e);
        }
    }

    private void notifyObservers(DownloadInfo info) {
        // The observer set is read when the message runs, not when it is posted. It is copied
        // under the lock so that callbacks, which run outside the lock, can add or remove
        // observers without breaking the iteration.
        mainHandler.post(() -> {
            List<DownloadObserver> list;
            synchronized (this) {
                Set<DownloadObserver> set = observers.get(info.taskId);
                if (set == null) {
                    return;
                }
                list = new ArrayList<>(set);
            }
            for (DownloadObserver observer : list) {
                observer.onDownloadUpdate(info);
            }
        });
    }

    /**
     * Moves a task to a new state unless it was deleted meanwhile; returns false if it was.
     */
    private synchronized boolean changeState(DownloadTask task, int state) {
        // This check is made under the same monitor that deleteDownloadInfo holds. Without it,
        // createOrUpdate in save() would bring a deleted row back.
        if (task.cancelled) {
            return false;
        }
        task.info.state = state;
        if (state != STATE_DOWNLOADING) {
            tasks.remove(task.info.taskId);
        }
        save(task.info);
        notifyObservers(task.info);
        return true;
    }

    private class DownloadTask implements Runnable {
        final DownloadInfo info;
        /**
         * Written by the deleting thread and read in the worker's copy loop.
         */
        volatile boolean cancelled;
        /**
         * Assigned under the engine lock right after submit; only deleteDownloadInfo reads it.
         */
        Future<?> future;

        DownloadTask(DownloadInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            // A record without a target path fails without any network access.
            if (info.path == null) {
                changeState(this, STATE_ERROR);
                return;
            }
            // Returns false when the task was deleted while it waited in the queue.
            if (!changeState(this, STATE_DOWNLOADING)) {
                return;
            }
            HttpStack stack = new OkHttpStack(client);
            File file = new File(info.path);
            File tmp = new File(info.path + ".tmp");
            try {
                // A failed request or an error status comes back as null, which is turned into an
                // exception so that the catch path handles it.
                InputStream in = stack.download(info.downloadUrl);
                if (in == null) {
                    throw new IOException("no data from " + info.downloadUrl);
                }
                // An unknown length (-1) is stored as 0 and filled in from the byte count once the
                // download ends.
                info.size = Math.max(0, stack.getContentLength());
                // getAbsoluteFile gives a relative path a parent. If mkdirs fails, the
                // FileOutputStream open fails in its place.
                file.getAbsoluteFile().getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[8192];
                    // nanoTime is monotonic, so a wall-clock change cannot stall or flood the
                    // progress reports.
                    long lastReport = System.nanoTime() / 1000000;
                    for (int n; (n = in.read(buffer)) != -1 && !cancelled; ) {
                        out.write(buffer, 0, n);
                        info.currentLength += n;
                        long now = System.nanoTime() / 1000000;
                        // For example, a transfer that takes 3 seconds posts about 10 progress
                        // reports. The final byte count arrives with the finished notice.
                        if (now - lastReport >= PROGRESS_INTERVAL) {
                            lastReport = now;
                            notifyObservers(info);
                        }
                    }
                }
                // A cancelled task reports no state; the finally block removes its files.
                if (cancelled) {
                    return;
                }
                // For example, a server that sends no Content-Length and 5000 bytes leaves size at
                // 5000.
                if (info.size == 0) {
                    info.size = info.currentLength;
                }
                // The rename happens only after the whole stream has been copied, so info.path
                // never holds a partial file.
                if (!tmp.renameTo(file)) {
                    throw new IOException("cannot move " + tmp + " to " + file);
                }
                changeState(this, STATE_FINISHED);
            } catch (Exception e) {
                L.e("task " + info.taskId + " failed: " + e);
                tmp.delete();
                changeState(this, STATE_ERROR);
            } finally {
                // Closes the response even when it had an error status.
                stack.close();
                // This also covers a delete that lands after the rename, so the finished file is
                // removed as well.
                if (cancelled) {
                    tmp.delete();
                    file.delete();
                }
            }
        }
    }
}
