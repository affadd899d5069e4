// Stand-in for libsu's Shell (com.topjohnwu.superuser), which no registry serves: only the members
// the launcher calls. A command runs through the system shell ("sh -c") on a background thread and
// its real exit code is handed to the callback on the main thread.
package com.topjohnwu.superuser;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Shell {
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** A job that runs the given commands, one after another, in one shell. */
    public static Job cmd(String... commands) {
        return new Job(commands);
    }

    public interface ResultCallback {
        void onResult(Result result);
    }

    public static class Result {
        private final int code;

        Result(int code) {
            this.code = code;
        }

        /** The shell's exit code: 0 when the commands succeeded. */
        public int getCode() {
            return code;
        }
    }

    public static final class Job {
        private final String[] commands;

        Job(String[] commands) {
            this.commands = commands;
        }

        private Result exec() {
            try {
                // Unlike libsu, which reuses one shell (root when granted) and keeps output in
                // Result, each job here starts a plain sh and drops its output.
                Process process = new ProcessBuilder("sh", "-c", String.join("\n", commands))
                        .redirectErrorStream(true).start();
                process.getOutputStream().close();
                process.getInputStream().transferTo(OutputStream.nullOutputStream());
                return new Result(process.waitFor());
            } catch (IOException e) {
                return new Result(-1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return new Result(-1);
            }
        }

        public void submit(ResultCallback callback) {
            Handler main = new Handler(Looper.getMainLooper());
            EXECUTOR.execute(() -> {
                Result result = exec();
                if (callback != null) {
                    main.post(() -> callback.onResult(result));
                }
            });
        }
    }
}
