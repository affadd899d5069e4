/*
 * Two-argument callback that fills a dialog's preview view for a pinned-shortcut request. It wraps
 * the activity's pin request shortcut in a ShortcutEntry and shows the entry's label right away.
 * It then starts a coroutine on the activity's lifecycle scope to load the icon into the same
 * view.
 */
package dralalio.launcher.shortcut;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import dralalio.launcher.R;
import app.core.UnitValue;
import app.core.Repository;
import app.core.Builders;
import app.core.ShortcutEntry;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.Continuation;
import app.core.AbstractFactory;
import app.core.Function2;
import app.core.SettingsStore;

import dralalio.launcher.dialog.ViewHost;

public final class AddShortcutPreviewFunction extends AbstractFactory implements Function2 {

    /**
     * Supplies the pin request, the settings and repository holders, and the lifecycle scope that
     * invoke uses.
     */
    public final AddItemActivity activity;

    @Override
    public final Object invoke(final Object param1, final Object param2) {
        final ViewHost dialog = (ViewHost)param1;
        final View view = (View)param2;
        // The view must contain both icon_image_view and content_text_view, because findViewById
        // yields null otherwise and the later calls would fail.
        final AppCompatImageView iconImageView = view.findViewById(R.id.icon_image_view);
        final TextView contentTextView = view.findViewById(R.id.content_text_view);
        final AddItemActivity activity = this.activity;
        // The entry is built from the settings store, the repository and the request's
        // ShortcutInfo, so this callback only suits a shortcut-type pin request.
        final ShortcutEntry shortcutItem = new ShortcutEntry((SettingsStore)activity.analytics.getValue(), (Repository)activity.repository.getValue(), activity.pinItemRequest.getShortcutInfo());
        contentTextView.setText(shortcutItem.getLabel());
        // The icon loads asynchronously and is tied to the activity lifecycle, so it is cancelled
        // if the activity is destroyed before it completes.
        Builders.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, (scope, c) -> ShortcutIconLoaderKt.loadShortcutIcon(iconImageView, activity, shortcutItem, (Continuation) c), 3);
        return UnitValue.INSTANCE;
    }

    public AddShortcutPreviewFunction(final AddItemActivity activity) {
        super(2);
        this.activity = activity;
    }
}
