package app.core;

import android.location.Address;

/** A short one-line form of an address: its locality and country, or else its first address line. */
public final class AddressFormatter {
    private AddressFormatter() {
    }

    public static String format(Address address) {
        String place = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
        if (place == null) {
            // Without locality or sub-admin area: the first address line, or null when there are
            // none (max index -1).
            return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        }
        return address.getCountryName() != null ? place + ", " + address.getCountryName() : place;
    }
}
