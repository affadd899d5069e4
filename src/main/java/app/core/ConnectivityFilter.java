package app.core;

import android.content.Context;
import android.os.Build;

public final class ConnectivityFilter extends ConnectivityFilterBase {
   public ConnectivityFilter(Context context, ConnectivityListener listener) {
      super(NetworkMonitor.create(context, listener).connectivity);
   }

   @Override
   public final boolean accepts(Object value) {
      NetworkState state = (NetworkState)value;
      boolean accepted;
      // From API 26, metered networks are accepted unless also roaming; earlier, any metered
      // network is rejected.
      if (Build.VERSION.SDK_INT >= 26) {
         if (state.metered && state.roaming) {
            accepted = false;
         } else {
            accepted = true;
         }
      } else {
         accepted = !state.metered;
      }

      return accepted;
   }

   @Override
   public final boolean isConnected(ConnectionEvent event) {
      return event.info.state == ConnectionState.CONNECTED;
   }
}
