/*
 * Adapts ControllerUtils.describe to the one-argument ValueMapper form by casting its argument to
 * MediaController, so one shared instance can format each controller when a list is joined.
 */
package dralalio.launcher.notification;

import android.media.session.MediaController;

import app.core.ControllerUtils;
import app.core.LambdaBase;
import app.core.ValueMapper;

public final class ControllerDescriber extends LambdaBase implements ValueMapper {
   public static final ControllerDescriber instance = new ControllerDescriber();

   @Override
   public Object invoke(Object o) {
      return ControllerUtils.describe((MediaController) o);
   }

   public ControllerDescriber() {
      super(1);
   }
}
