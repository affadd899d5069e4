package app.core;

import android.animation.LayoutTransition;
import android.view.ViewGroup;

import kotlin.jvm.JvmClassMappingKt;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

/** The applied icon pack's icons, from the app's container; null while no pack is applied. */
public final class IconRegistry {
    public IconRegistry() {
    }

    /** Lets the group animate its changes in the given style. */
    public static void bind(ViewGroup group, MotionStyle style) {
        group.setLayoutTransition(new LayoutTransition());
    }

    public static IconProvider getIconProvider() {
        // Null before Koin has started, so early callers get no provider instead of an exception.
        Koin koin = GlobalContext.INSTANCE.getOrNull();
        Object manager = koin == null ? null
                : koin.getOrNull(JvmClassMappingKt.getKotlinClass(IconPackManager.class), null, null);
        return manager == null ? null : ((IconPackManager) manager).getCurrentPack();
    }
}
