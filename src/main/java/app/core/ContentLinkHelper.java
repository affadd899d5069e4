/*
 * A static helper that sets a link URI on an Android ContentInfo builder.
 */
package app.core;

import android.net.Uri;
import android.view.ContentInfo;

public final class ContentLinkHelper {
    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }
}
