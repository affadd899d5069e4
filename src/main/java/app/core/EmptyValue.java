/*
 * Holds a coroutine Symbol and renders it as "Empty[" plus the value plus "]" in toString.
 */
package app.core;

public final class EmptyValue {
  public final Object value;

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("Empty[");
    sb.append(value);
    sb.append(']');
    return sb.toString();
  }

  public EmptyValue(kotlinx.coroutines.internal.Symbol wrapper) {
    this.value = wrapper;
  }
}
