package app.core;

/**
 * Immutable value holder; equality and hash cover all five fields.
 */
public final class AutoValueInstallationResponse extends InstallationResponse {
  public final String uri;
  public final String fid;
  public final String refreshToken;
  public final AuthToken authToken;

  public final int responseCode;

  public AutoValueInstallationResponse(
      String uri,
      String fid,
      String refreshToken,
      AuthToken authToken,
      int responseCode) {
    this.uri = uri;
    this.fid = fid;
    this.refreshToken = refreshToken;
    this.authToken = authToken;
    this.responseCode = responseCode;
  }

  @Override
  public final String getUri() {
    return uri;
  }

  @Override
  public final String getFid() {
    return fid;
  }

  @Override
  public final String getRefreshToken() {
    return refreshToken;
  }

  @Override
  public final AuthToken getAuthToken() {
    return authToken;
  }

  @Override
  public final int getResponseCode() {
    return responseCode;
  }

  @Override
  public final String toString() {
    return "InstallationResponse{"
        + "uri=" + uri
        + ", fid=" + fid
        + ", refreshToken=" + refreshToken
        + ", authToken=" + authToken
        + ", responseCode=" + ResponseCodeFormatter.format(responseCode)
        + "}";
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through getters, so any InstallationResponse with the same values is equal, not
    // just this class.
    if (o instanceof InstallationResponse) {
      InstallationResponse that = (InstallationResponse) o;
      // A response code of 0 equals only 0. Other codes are compared by IntegerEqualityHelper, in
      // step with hashCode.
      return
          (this.uri == null ? that.getUri() == null : this.uri.equals(that.getUri()))
              && (this.fid == null ? that.getFid() == null : this.fid.equals(that.getFid()))
              && (this.refreshToken == null ? that.getRefreshToken() == null :
              this.refreshToken.equals(that.getRefreshToken()))
              && (this.authToken == null ? that.getAuthToken() == null :
              this.authToken.equals(that.getAuthToken()))
              && (this.responseCode == 0 ? that.getResponseCode() == 0 :
              IntegerEqualityHelper.isEqual(this.responseCode, that.getResponseCode()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h$ = 1;
    // Multiply-then-XOR per field makes the hash depend on field order. Null fields and code 0
    // contribute 0, matching equals.
    h$ *= 0xf4243;
    h$ ^= ((uri == null) ? 0 : uri.hashCode());
    h$ *= 0xf4243;
    h$ ^= ((fid == null) ? 0 : fid.hashCode());
    h$ *= 0xf4243;
    h$ ^= ((refreshToken == null) ? 0 : refreshToken.hashCode());
    h$ *= 0xf4243;
    h$ ^= ((authToken == null) ? 0 : authToken.hashCode());
    h$ *= 0xf4243;
    h$ ^= ((responseCode == 0) ? 0 : IntegerEqualityHelper.hash(responseCode));
    return h$;
  }
}
