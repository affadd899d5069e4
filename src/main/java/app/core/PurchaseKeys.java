/*
 * Immutable pair of a public key and a device identifier with value equality. Two instances are
 * equal when both fields match under InsetsComparator.equal.
 */
package app.core;

import java.security.PublicKey;

public final class PurchaseKeys {
  public final PublicKey publicKey;
  public final String deviceId;

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("PurchaseKeys(publicKey=");
    sb.append(publicKey);
    sb.append(", deviceId=");
    return TextUtils2.appendWithSuffix(sb, deviceId, ')');
  }

  public PurchaseKeys(PublicKey publicKey, String deviceId) {
    this.publicKey = publicKey;
    this.deviceId = deviceId;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PurchaseKeys)) {
      return false;
    }
    PurchaseKeys other = (PurchaseKeys) o;
    if (!InsetsComparator.equal(publicKey, other.publicKey)) {
      return false;
    }
    if (!InsetsComparator.equal(deviceId, other.deviceId)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Both fields are dereferenced here, so hashing needs non-null values. The key hash is
    // multiplied by 31 before the device id hash is added.
    return deviceId.hashCode() + (publicKey.hashCode() * 31);
  }
}
