/*
 * Pairs a token string with a timestamp; equality and hashing use both fields, while the text form
 * hides the token.
 */
package app.core;

public final class MaskedToken {

	public final String token;
	public final long timestamp;

	public MaskedToken(String str, long j) {
		this.token = str;
		this.timestamp = j;
	}

	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof MaskedToken)) {
			return false;
		}
		MaskedToken maskedToken = (MaskedToken) obj;
		return InsetsComparator.areEqual(this.token, maskedToken.token) && this.timestamp == maskedToken.timestamp;
	}

	public final int hashCode() {
		int hashCode = this.token.hashCode() * 31;
		long j = this.timestamp;
		return ((int) (j ^ (j >>> 32))) + hashCode;
	}

	/**
	 * Prints *** in place of the token so the string form shows only the timestamp.
	 */
	public final String toString() {
		return "Pus(p=***, u=" + this.timestamp + ")";
	}
}
