/*
 * Coroutine body that resolves an icon for a launcher item. For an activity request it looks up an
 * icon name for the intent's component and wraps it in a ComponentItem; any other request yields
 * null. invoke builds a fresh copy through create and runs invokeSuspend on it.
 */
package app.core;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import android.content.ComponentName;

public final class ComponentLoader extends SuspendLambdaBase implements SuspendFunction2 {
   public final IconAssistant scope;
   public final LauncherItem request;
   public final ChangelogConfig context;

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the resumed result carries a failure, before any work is done.
      ResultKt.throwOnFailure(result);
      this.scope.getClass();
      LauncherItem item = this.request;
      ComponentItem componentItem = null;
      if(item instanceof ActivityRequest) {
         ChangelogConfig context = this.context;
         Encoder3 resolver = ResolverFactory.resolverFor(context);
         ComponentName component = ((ActivityRequest)item).intent.component;
         String iconName = resolver.getIconName(component);
         // No icon name means no item, so the method falls through and returns null.
         if(iconName != null) {
            ComponentItem.Companion companion = ComponentItem.Companion;
            String packageName = component.getPackageName();
            String className = component.getClassName();
            companion.getClass();
            componentItem = ComponentItem.Companion.create(context, iconName, packageName, className, null);
         }

         if(componentItem != null) {
            result = componentItem;
            return result;
         }
      }

      result = null;
      return result;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      return ((ComponentLoader)(Object)this.create(first, (Continuation)second)).invokeSuspend(Unit.INSTANCE);
   }

   public ComponentLoader(IconAssistant scope, LauncherItem request, ChangelogConfig context, Continuation<? super ComponentLoader> completion) {
      // Arity 2 matches invoke's two arguments: the value and the continuation.
      super(2, (Continuation)completion);
      this.scope = scope;
      this.request = request;
      this.context = context;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      LauncherItem request = this.request;
      ChangelogConfig context = this.context;
      return (Continuation)(new ComponentLoader(this.scope, request, context, (Continuation)completion));
   }
}
