package app.core;

import android.content.Context;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

/** The user profiles launcher items belong to, from the system's UserManager. */
public class Analytics {
    private final UserManager userManager;

    public Analytics(Context context) {
        this.userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    }

    /** The serial number of the launcher's own user. */
    public long getSerialNumber() {
        return userManager.getSerialNumberForUser(Process.myUserHandle());
    }

    /** The device's user profiles, the launcher's own among them. */
    public java.util.List<UserHandle> userHandles() {
        return userManager.getUserProfiles();
    }

    public UserHandle getUser(long serialNumber) {
        // Null when no user has this serial number, as after a profile is removed.
        return userManager.getUserForSerialNumber(serialNumber);
    }

    /**
     * The same lookup as getUser.
     */
    public UserHandle userForSerial(long serialNumber) {
        return getUser(serialNumber);
    }
}
