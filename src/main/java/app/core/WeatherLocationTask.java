/*
 * Fills in a dialog builder for a weather location message. It shows an address line, or a
 * formatted location when there is none, and adds an okay button and a cancel handler. The tile is
 * held only through a weak reference, so the cancel action does not keep it alive.
 */
package app.core;

import kotlin.Unit;

import android.location.Address;

import java.lang.ref.WeakReference;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogBuilder2;
import dralalio.launcher.ui.Tile;

public final class WeatherLocationTask extends LambdaBase implements Function1 {
   public final Address address;
   public final LocationFormatter formatter;
   public final WeatherLocation location;
   public final WeakReference<Tile> tileRef;

   @Override
   public final Object invoke(Object argument) {
      DialogBuilder2 builder = (DialogBuilder2)argument;
      builder.setMessageRes(R.string.weather_location_fixed);
      // Sets a fixed title string in addition to the message resource.
      // (The dialog's tag: the title is the resource above.)
      builder.setImage("WEATHER_LOCATION");
      WeatherLocation location = this.location;
      LocationFormatter formatter = this.formatter;
      Address address = this.address;
      String addressLine;
      // without an address line the formatted location is shown
      if(address == null || (addressLine = address.getAddressLine(0)) == null) {
         // Throws NullPointerException if formatter is null, even though formatLocation is called
         // statically.
         formatter.getClass();
         addressLine = LocationFormatter.formatLocation(location);
      }

      DialogBuilder2.DialogBuilderDefaultsKt.showMessage(builder, addressLine, false, false, 6);
      // The okay action receives the same address, formatter and location that were used to build
      // the message text.
      DialogBuilder2.DialogBuilderDefaultsKt.addButton(builder, R.string.button_okay, false, true, false, new OkClickAction(address, formatter, location, null), 22);
      // The cancel action receives the weak tile reference rather than the tile itself.
      builder.setCancelButton(new LocationDismissAction(formatter, this.tileRef, null));
      return Unit.INSTANCE;
   }

   public WeatherLocationTask(Address address, LocationFormatter formatter, WeatherLocation location, WeakReference<Tile> tileRef) {
      super(1);
      this.address = address;
      this.formatter = formatter;
      this.location = location;
      this.tileRef = tileRef;
   }
}
