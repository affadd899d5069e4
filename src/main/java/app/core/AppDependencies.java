/*
 * Immutable holder that bundles an encoder, a package identifier, shared preferences and an event
 * handler so they travel as one object; it only stores the references.
 */
package app.core;

import android.content.SharedPreferences;

public final class AppDependencies {
   public final Encoder2 encoder;
   public final PackageIdentifier packageIdentifier;
   public final SharedPreferences preferences;
   public final EventHandler eventHandler;

   public AppDependencies(Encoder2 encoder, PackageIdentifier packageIdentifier, SharedPreferences preferences, EventHandler eventHandler) {
      this.encoder = encoder;
      this.packageIdentifier = packageIdentifier;
      this.preferences = preferences;
      this.eventHandler = eventHandler;
   }
}
