package app.core;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

/**
 * Runs a service request for appId and eventName on the measurement service client.
 */
public final class DynamiteServiceTask implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final ResultCallback callback;
    public final String appId;
    public final String eventName;

    public DynamiteServiceTask(
            final AppMeasurementDynamiteService imported,
            final ResultCallback callback,
            final String appId,
            final String eventName,
            final boolean async
    ) {
        this.service = imported;
        this.callback = callback;
        this.appId = appId;
        this.eventName = eventName;
        this.enabled = async;
    }

    /**
     * Declared after the constructor but still assigned there, as every final field must be.
     */
    public final boolean enabled;

    @Override
    public final void run() {
        final MeasurementServiceClient gadget = this.service
                .D9w3oBiLxNq2EjmX4cqj.getServiceClient(
        );
        final ResultCallback object = this.callback;
        final String string = this.appId;
        final String string2 = this.eventName;
        final boolean enabled = this.enabled;
        // These checks run before app info is read and before any service call is started.
        gadget.ensureOnWorker();
        gadget.ensureInitialized();
        final AppInfo appInfo = gadget
                .getAppInfo(false);
        // The queued task receives the app info read just above, along with the callback and flag.
        gadget.runWithService(new ServiceCallTask(gadget, string, string2, appInfo, enabled, object));
    }
}
