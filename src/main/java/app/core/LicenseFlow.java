package app.core;

import dralalio.launcher.backend.model.common.purchasing.ProLicenseType;

/** The Pro licence flow: a chosen licence is bought through the purchase manager. */
public final class LicenseFlow {
    private LicenseFlow() {
    }

    /** Buys the licence it is handed; Pro follows only from what the store then reports. */
    public static final class LicenseHandler implements UnaryFunction<ProLicenseType, UnitValue> {
        public final PurchaseManager purchaseManager;

        public LicenseHandler(PurchaseManager purchaseManager) {
            this.purchaseManager = purchaseManager;
        }

        @Override
        public UnitValue invoke(ProLicenseType type) {
            purchaseManager.purchase(type);
            return null;
        }
    }
}
