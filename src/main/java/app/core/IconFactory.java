package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

/** Icon helpers; an instance draws icons for one context. */
public final class IconFactory {
    public final Context context;

    public IconFactory(Context context) {
        this.context = context;
    }

    /** The icon drawn into a bitmap, with the badge of {@code user} if it is another profile's. */
    public static AppIcon create(IconFactory factory, Drawable icon, UserHandle user) {
        Drawable badged = createBadgedIcon(factory.context, icon, user, 0);
        // Math.max keeps the bitmap at least 1x1, because createBitmap throws on a zero or
        // negative size. A ColorDrawable, for example, reports -1 for its intrinsic size.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, badged.getIntrinsicWidth()),
                Math.max(1, badged.getIntrinsicHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        badged.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        badged.draw(new android.graphics.Canvas(bitmap));
        return new AppIcon(bitmap);
    }

    /** The icon with the work-profile badge of {@code user}, if it is another profile's. */
    public static Drawable createBadgedIcon(Context context, Drawable icon, UserHandle user, int flags) {
        // With a null user the same drawable comes back, unbadged.
        return user == null ? icon : context.getPackageManager().getUserBadgedIcon(icon, user);
    }

    /** The drawable resource, as the context's theme draws it. */
    public static Drawable createDrawable(Context context, int res) {
        // AppCompatResources also inflates vector drawables on older platform levels.
        return androidx.appcompat.content.res.AppCompatResources.getDrawable(context, res);
    }
}
