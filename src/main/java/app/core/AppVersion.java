/*
 * Models the app version as a major.minor.patch triple packed into one integer code. Ordering,
 * equality and hashing all use that code, while toString prints the dotted form. CURRENT comes
 * from the no-argument constructor, which fixes the triple at 1.8.10 and rejects any component
 * outside 0 to 255.
 */
package app.core;

public final class AppVersion implements Comparable {
  public static final app.core.AppVersion CURRENT = new app.core.AppVersion();
  public final int major;
  public final int minor;
  public final int patch;
  /**
   * Each component takes one byte. For example, 1.8.10 packs to 65536 + 2048 + 10 = 67594.
   */
  public final int versionCode;

  @Override
  public final int compareTo(Object o) {
    app.core.AppVersion other = (app.core.AppVersion) o;
    // Codes never exceed 0xFFFFFF, so this subtraction cannot overflow. An argument of another
    // type fails the cast.
    return versionCode - other.versionCode;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    app.core.AppVersion other;
    if (o instanceof app.core.AppVersion) {
      other = (app.core.AppVersion) o;
    } else {
      other = null;
    }
    if (other == null) {
      return false;
    }
    // Comparing the code alone is enough, because byte-sized components give every triple a
    // distinct code.
    if (versionCode != other.versionCode) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return versionCode;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(major);
    sb.append('.');
    sb.append(minor);
    sb.append('.');
    sb.append(patch);
    return sb.toString();
  }

  public AppVersion() {
    int major = 1;
    this.major = major;
    int minor = 8;
    this.minor = minor;
    int patch = 10;
    this.patch = patch;
    boolean valid;
    // IntRange bounds are inclusive, so 255 passes while 256 or -1 fails.
    if (new kotlin.ranges.IntRange(0, 255).contains(major) && new kotlin.ranges.IntRange(0, 255).contains(minor) && new kotlin.ranges.IntRange(0, 255).contains(patch)) {
      valid = true;
    } else {
      valid = false;
    }
    if (!valid) {
      throw new IllegalArgumentException("Version components are out of range: " + major + '.' + minor + '.' + patch);
    }
    // One byte per component: major.minor.patch
    versionCode = (major << 16) | (minor << 8) | patch;
  }
}
