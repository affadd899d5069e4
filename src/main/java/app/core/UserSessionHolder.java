package app.core;

import android.os.Process;

import java.util.concurrent.atomic.AtomicReference;

/** The current user's session: the Android user this process runs as. */
public final class UserSessionHolder {
    public static final AtomicReference<UserSessionHolder> instance = new AtomicReference<>(new UserSessionHolder());

    /** Android gives each user a range of 100000 uids. */
    public long getUserId() {
        // Integer division drops the app part of the uid, e.g. uid 1010123 gives user 10.
        return Process.myUid() / 100000;
    }
}
