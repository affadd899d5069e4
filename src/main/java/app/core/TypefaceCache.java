/*
 * Holds one raw, untyped HashMap that is created with each instance.
 */
package app.core;

import java.util.HashMap;

public final class TypefaceCache {
   public final HashMap cache = new HashMap();
}
