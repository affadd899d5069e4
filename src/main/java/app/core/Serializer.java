package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens this app's page in the app store (to update or rate it). */
public final class Serializer {
    public void handleClick(View view) {
        launch(view, true);
    }

    /** Opens the page in the store app, or else (with {@code webFallback}) on the store's web site; false when neither opens. */
    public boolean launch(View view, boolean webFallback) {
        Context context = view.getContext();
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException noStore) {
            // Without the web fallback, having no store app means false.
            if (!webFallback) {
                return false;
            }
        }
        try {
            // Reached only when the store app could not open; this needs a browser.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException noBrowser) {
            return false;
        }
    }
}
