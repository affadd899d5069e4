/*
 * A task that takes no arguments and, when run, passes a fixed ProLicenseType to a license
 * handler.
 */
package app.core;

import dralalio.launcher.backend.model.common.purchasing.ProLicenseType;

public final class ProLicenseTask extends LambdaBase implements Provider {
    public final UnaryFunction<ProLicenseType, UnitValue> licenses;

    public final ProLicenseType licenseType;

    public ProLicenseTask(LicenseFlow.LicenseHandler licenses, ProLicenseType type) {
        super(0);
        this.licenses = licenses;
        this.licenseType = type;
    }

    @Override
    public final Object invoke() {
        // Passes the stored type to the handler and returns the unit marker; the handler's own
        // result is ignored.
        licenses.invoke(licenseType);
        return UnitValue.INSTANCE;
    }
}
