/*
 * Google Play services optional API options whose equality rests only on accountName. The
 * constructor always leaves that field null, so every instance, including the shared one, compares
 * equal to the others and hashes alike.
 */
package app.core;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class ApiOptionsKey implements Api.ApiOptions.Optional {
    public static final ApiOptionsKey instance = new ApiOptionsKey();
    public final String accountName;

    public ApiOptionsKey() {
        this.accountName = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiOptionsKey)) {
            return false;
        }
        ApiOptionsKey companion = (ApiOptionsKey) obj;
        return Objects.equal(this.accountName, companion.accountName);
    }

    @Override
    public final int hashCode() {
        // The hash uses the same single field that equals compares, so equal keys always hash the
        // same.
        return Arrays.hashCode(new Object[]{this.accountName});
    }
}
