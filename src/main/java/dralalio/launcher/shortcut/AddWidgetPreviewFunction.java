/*
 * Two-argument callback that fills a dialog's preview view for a pinned app-widget request. It
 * reads the provider info from the activity's pin request. It then starts a coroutine on the
 * activity's lifecycle scope that loads both the widget preview image and the text into the view.
 */
package dralalio.launcher.shortcut;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.LauncherApps;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import dralalio.launcher.R;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.Continuation;
import app.core.UnitValue;
import app.core.Builders;
import app.core.AbstractFactory;
import app.core.Function2;

import dralalio.launcher.dialog.ViewHost;

public final class AddWidgetPreviewFunction extends AbstractFactory implements Function2 {

    public final AddItemActivity activity;

    @Override
    public final Object invoke(final Object param1, final Object param2) {
        final ViewHost dialog = (ViewHost)param1;
        final View view = (View)param2;
        final AppCompatImageView iconImageView = view.findViewById(R.id.icon_image_view);
        final TextView contentTextView = view.findViewById(R.id.content_text_view);
        final LauncherApps.PinItemRequest request = this.activity.pinItemRequest;
        // getAppWidgetProviderInfo returns null unless the request is a widget request, so this
        // callback only suits that request type.
        final AppWidgetProviderInfo appWidgetProviderInfo = request.getAppWidgetProviderInfo(this.activity);
        // The loader fills the text as well as the image, whereas the shortcut preview sets its
        // label synchronously before loading.
        Builders.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), null, (scope, c) -> WidgetPreviewLoaderKt.loadWidgetPreview(iconImageView, contentTextView, this.activity, appWidgetProviderInfo, (Continuation) c), 3);
        return UnitValue.INSTANCE;
    }

    public AddWidgetPreviewFunction(final AddItemActivity activity) {
        super(2);
        this.activity = activity;
    }
}
