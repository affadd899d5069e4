package app.core;

import kotlin.jvm.functions.Function0;

/** Looks the gesture-exclusion manager up in the view's container at first use. */
public final class ManagerInitializer implements Function0<GestureExcludeManager> {
    public final KoinComponent component;

    public ManagerInitializer(KoinComponent component) {
        this.component = component;
    }

    @Override
    public GestureExcludeManager invoke() {
        // Unqualified lookup with no parameters; Koin throws when no definition is bound.
        return component.getKoin().get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(GestureExcludeManager.class), null, null);
    }
}
