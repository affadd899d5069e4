/*
 * Sets how a StaticLayout builder truncates overflowing text by passing the TruncateAt mode
 * straight through.
 */
package app.core;

import android.text.StaticLayout;
import android.text.TextUtils;

public final class EllipsizeHelper {
	public static void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt truncateAt) {
		builder.setEllipsize(truncateAt);
	}
}
