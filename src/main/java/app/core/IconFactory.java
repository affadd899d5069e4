package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

/** Icon helpers. */
public final class IconFactory {
    private IconFactory() {
    }

    /** The icon with the work-profile badge of {@code user}, if it is another profile's. */
    public static Drawable createBadgedIcon(Context context, Drawable icon, UserHandle user, int flags) {
        return user == null ? icon : context.getPackageManager().getUserBadgedIcon(icon, user);
    }

    /** The drawable resource, as the context's theme draws it. */
    public static Drawable createDrawable(Context context, int res) {
        return androidx.appcompat.content.res.AppCompatResources.getDrawable(context, res);
    }
}
