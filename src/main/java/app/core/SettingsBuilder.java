package app.core;

public final class SettingsBuilder extends GeneratedBuilderBase implements GeneratedBuilderOwner {
    public SettingsBuilder() {
        // Both constructors pass the same default instance to the base, so the int argument is
        // ignored.
        super(com.google.android.gms.internal.measurement.mBYrhc5A8Y1sJS0Qgf.uROs4XMstgCQhrZmaVfj9Gu());
    }

    public SettingsBuilder(int i) {
        super(com.google.android.gms.internal.measurement.mBYrhc5A8Y1sJS0Qgf.uROs4XMstgCQhrZmaVfj9Gu());
    }
}
