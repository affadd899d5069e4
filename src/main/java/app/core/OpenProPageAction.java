/*
 * Click handler that opens a fixed web page using the launcher's context; the clicked view is cast
 * but never used, and Unit is returned.
 */
package app.core;

import kotlin.Unit;

import android.view.View;

public final class OpenProPageAction extends LambdaBase implements Function1 {
   public final Launcher launcher;

   @Override
   public final Object invoke(Object argument) {
      View view = (View)argument;
      TextAppender.openUrl(this.launcher.context, "https://blog.example/announcement");
      return Unit.INSTANCE;
   }

   public OpenProPageAction(Launcher launcher) {
      super(1);
      this.launcher = launcher;
   }
}
