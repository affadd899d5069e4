package app.core;

import dralalio.launcher.backend.model.common.purchasing.ProLicenseType;

/** The Pro licence flow: a licence chosen on the plan sheet is bought through that sheet. */
public final class LicenseFlow {
    private LicenseFlow() {
    }

    /** Buys the licence it is handed; Pro follows only from what the store then reports. */
    public static final class LicenseHandler implements UnaryFunction<ProLicenseType, UnitValue> {
        public final PlanSheet sheet;

        public LicenseHandler(PlanSheet sheet) {
            this.sheet = sheet;
        }

        @Override
        public UnitValue invoke(ProLicenseType type) {
            sheet.purchase(type);
            // Null stands for the result; callers must not read it.
            return null;
        }
    }
}
