/*
 * Runs a list of per-frame tasks on the Android Choreographer, reposting its frame callback after
 * each frame for as long as any task slot remains. Each frame, the callback reaches the owning
 * scheduler through a Token, runs every non-null task whose optional delay has expired, and then
 * compacts the list when pendingRemoval is set. The scheduler and its callback are created lazily
 * and reused.
 */
package app.core;

import android.os.SystemClock;
import android.view.Choreographer;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

public final class FrameScheduler {
    public static final ThreadLocal<FrameScheduler> instances = new ThreadLocal<>();
    /**
     * When true, the next frame drops null slots from frameTasks after running the tasks and then
     * resets this flag.
     */
    public boolean pendingRemoval = false;
    public ChoreographerScheduler scheduler;
    /**
     * Slots may be null; a null slot is skipped each frame and removed only during a
     * pendingRemoval compaction.
     */
    public final ArrayList<FrameTask> frameTasks = new ArrayList<>();
    /**
     * Maps a task to the uptime in milliseconds that must pass before it runs; a task with no
     * entry runs on every frame.
     */
    public final SimpleArrayMap<FrameTask, Long> delayedTasks = new SimpleArrayMap<>();
    public final Token token = new Token();

    public interface FrameTask {
        boolean runFrame(long frameTimeMillis);
    }

    public abstract static class ScheduleBase {
        public final Token token;

        public ScheduleBase(Token token) {
            this.token = token;
        }
    }

    public static final class ChoreographerScheduler extends ScheduleBase {
        public final Choreographer.FrameCallback frameCallback;
        /**
         * Choreographer.getInstance binds to the calling thread's looper, so this scheduler must
         * be created on a looper thread.
         */
        public final Choreographer choreographer = Choreographer.getInstance();

        public ChoreographerScheduler(Token token) {
            super(token);
            this.frameCallback = new Choreographer.FrameCallback() {
                @Override // android.view.Choreographer.FrameCallback
                public final void doFrame(final long frameTimeNanos) {
                    FrameScheduler.Token token2 = FrameScheduler.ChoreographerScheduler.this.token;
                    token2.getClass();
                    // Tasks receive this uptime rather than frameTimeNanos, while due times are
                    // checked against the second reading below.
                    long uptimeMillis = SystemClock.uptimeMillis();
                    FrameScheduler frameScheduler = token2.outer;
                    frameScheduler.getClass();
                    final long uptimeMillis2 = SystemClock.uptimeMillis();
                    ArrayList<FrameScheduler.FrameTask> arrayList = frameScheduler.frameTasks;
                    // The size is re-read on each pass, so tasks appended during the loop still
                    // run in this frame.
                    for (int i = 0; i < arrayList.size(); i++) {
                        final FrameScheduler.FrameTask frameTask = arrayList.get(i);
                        if (frameTask != null) {
                            SimpleArrayMap<FrameScheduler.FrameTask, Long> delayedTasks = frameScheduler.delayedTasks;
                            // A task with a pending delay only runs once its due time has passed
                            Long value = delayedTasks.getOrDefault(frameTask, null);
                            boolean z = true;
                            if (value != null) {
                                // With a due time of 1000, a frame at uptime 1000 skips the task,
                                // while a frame at 1016 clears the delay and runs it; after that
                                // it runs on every frame.
                                if (value.longValue() < uptimeMillis2) {
                                    delayedTasks.remove(frameTask);
                                } else {
                                    z = false;
                                }
                            }
                            if (z) {
                                frameTask.runFrame(uptimeMillis);
                            }
                        }
                    }
                    if (frameScheduler.pendingRemoval) {
                        // Walking backwards means that removing an index never shifts the slots
                        // that are still to be checked.
                        for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
                            if (arrayList.get(size2) == null) {
                                arrayList.remove(size2);
                            }
                        }
                        frameScheduler.pendingRemoval = false;
                    }
                    // Reposting only while slots remain stops the frame loop once the list is
                    // empty; null slots that were not compacted still keep it going.
                    if (arrayList.size() > 0) {
                        if (frameScheduler.scheduler == null) {
                            frameScheduler.scheduler = new FrameScheduler.ChoreographerScheduler(frameScheduler.token);
                        }
                        FrameScheduler.ChoreographerScheduler choreographerScheduler = frameScheduler.scheduler;
                        Choreographer.FrameCallback frameCallback = choreographerScheduler.frameCallback;
                        FrameScheduler.ChoreographerScheduler choreographerScheduler2 = frameScheduler.scheduler;
                        choreographerScheduler2.choreographer.postFrameCallback(frameCallback);
                    }
                }
            };
        }
    }

    /**
     * Inner class, so each token is tied to one scheduler and the callback can reach that
     * scheduler's lists and flag.
     */
    public final class Token {
        // The scheduler this token belongs to
        final FrameScheduler outer = FrameScheduler.this;
    }
}
