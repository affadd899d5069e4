package app.core;

import kotlin.reflect.KClass;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;
import android.view.MotionEvent;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import kotlinx.serialization.SerializationException;

public final class CoroutineUtilsKt {
    public static final Object performWithSignal(Transaction transaction, CancellationSignal cancellationSignal, Callable callable, Continuation continuation) {
        try {
            DispatcherElement dispatcherElement;
            // If the database is open and this thread is already inside a transaction, the
            // callable runs right here without switching dispatcher.
            if (transaction.isOpen()) {
                if (transaction.inTransaction()) {
                    return callable.call();
                }
            }

            // A dispatcher carried by the coroutine context's transaction element takes priority
            // over the cached one.
            TransactionContextElement transactionElement = continuation.getContext().get(TransactionContextElement.KEY);
            if (transactionElement == null || (dispatcherElement = transactionElement.dispatcher) == null) {
                // the dispatcher is created once and cached in the database's field map
                Map<String, Object> map = transaction.backingFieldMap;
                Object obj = map.get("QueryDispatcher");
                if (obj == null) {
                    Executor executor = transaction.queryExecutor;
                    Object obj2 = null;
                    // Reuses the dispatcher an ExecutorDispatcher already wraps. Any other
                    // executor is wrapped in a new ExecutorAdapter.
                    if (executor instanceof ExecutorDispatcher) {
                        obj2 = executor;
                    }
                    ExecutorDispatcher executorDispatcher = (ExecutorDispatcher) obj2;
                    if (executorDispatcher == null || (obj = executorDispatcher.dispatcher) == null) {
                        obj = new ExecutorAdapter(executor);
                    }
                    // Cached under "QueryDispatcher" so later calls reuse it. The check-then-put
                    // is not atomic.
                    map.put("QueryDispatcher", obj);
                }
                dispatcherElement = (BaseDispatcher) obj;
            }

            FabAnimationCallbackHolder<Object> fabAnimationCallbackHolder = new FabAnimationCallbackHolder<>(1, ContinuationInterception.intercepted(continuation));
            // Made cancellable before the job is launched, so the cancellation handler below
            // attaches to it.
            fabAnimationCallbackHolder.initCancellability();
            LaunchedJob job = CoroutineBuilders.launch(
                    GlobalCoroutineScope.INSTANCE,
                    dispatcherElement,
                    new CallableBlock(callable, fabAnimationCallbackHolder, null),
                    2
            );
            // Cancelling the continuation runs CancellationHandler with the Android signal and the
            // launched job.
            fabAnimationCallbackHolder.invokeOnCancellation(new CancellationHandler(cancellationSignal, job));
            return fabAnimationCallbackHolder.getResult();
        } catch (Throwable thrown) {
            // Checked exceptions from callable.call() propagate unchanged, without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public static final Object performSuspending(Transaction transaction, Callable callable, Continuation continuation) {
        try {
            DispatcherElement dispatcherElement;
            if (transaction.isOpen()) {
                if (transaction.inTransaction()) {
                    return callable.call();
                }
            }

            TransactionContextElement transactionElement = continuation.getContext().get(TransactionContextElement.KEY);
            if (transactionElement == null || (dispatcherElement = transactionElement.dispatcher) == null) {
                Map<String, Object> map = transaction.backingFieldMap;
                // Uses a separate key from "QueryDispatcher", so the query and transaction
                // executors each get their own cached dispatcher.
                Object obj = map.get("TransactionDispatcher");
                if (obj == null) {
                    Database database = transaction.transactionExecutor;
                    Object obj2 = null;
                    if ((Object) database instanceof ExecutorDispatcher) {
                        obj2 = database;
                    }
                    ExecutorDispatcher executorDispatcher = (ExecutorDispatcher) obj2;
                    if (executorDispatcher == null || (obj = executorDispatcher.dispatcher) == null) {
                        obj = new ExecutorAdapter(database);
                    }
                    map.put("TransactionDispatcher", obj);
                }
                dispatcherElement = (BaseDispatcher) obj;

            }

            return CoroutineBuilders.withContext(dispatcherElement, new TransactionBlock(callable, null), continuation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void resumeWith(ResultHolder result, Continuation continuation, boolean undispatched) {
        Object value = result.takeState();
        Object obj;
        // A failure is wrapped in CallResult.ClassLoadFailure. Otherwise the unwrapped success
        // value is passed on.
        Throwable th = result.getExceptionalResult(value);
        if (th != null) {
            obj = new CallResult.ClassLoadFailure(th);
        } else {
            obj = result.getSuccessfulResult(value);
        }
        if (undispatched) {
            // When undispatched is true, the continuation must be a ContinuationWrapper, otherwise
            // this throws ClassCastException.
            ContinuationWrapper wrapper1 = (ContinuationWrapper) continuation;
            Continuation continuation2 = wrapper1.delegate;
            ContextHolder context = continuation2.getContext();
            Object oldValue = ThreadContextUtils.updateThreadContext(context, wrapper1.countOrElement);
            // A restorer exists only when the thread context was actually changed.
            ContextRestorer restorer = oldValue != ThreadContextUtils.NO_THREAD_ELEMENTS ? ThreadContextFactory.updateUndispatchedCompletion(continuation2, context, oldValue) : null;
            try {
                ((ContinuationWrapper) continuation).delegate.resumeWith(obj);
                kotlin.Unit unit = UnitValue.INSTANCE;
            } finally {
                // The old context is restored unless a restorer exists and clearThreadContext()
                // returns false.
                if (restorer == null) {
                    ThreadContextUtils.restoreThreadContext(context, oldValue);
                } else if (restorer.clearThreadContext()) {
                    ThreadContextUtils.restoreThreadContext(context, oldValue);
                }
            }
        } else {
            continuation.resumeWith(obj);
        }
    }

    public static final void throwNotRegistered(String discriminator, KClass kClass) {
        StringBuilder append = new StringBuilder("in the scope of '");
        append.append(kClass.getSimpleName());
        append.append('\'');
        String scope = append.toString();
        // Always throws. A null discriminator yields the "missing" message, and any other value
        // yields the "not registered" message.
        throw new SerializationException((discriminator == null) ? TextConcat.concat("Class discriminator was missing and no default polymorphic serializers were registered ", scope) : "Class '" + discriminator + "' is not registered for polymorphic serialization " + scope + ".\nMark the base class as 'sealed' or register the serializer explicitly.");
    }

    public static boolean hasSource(MotionEvent motionEvent, int i) {
        // True only if every bit of i is set in the event source. If i is 0, the result is always
        // true.
        return (i & motionEvent.getSource()) == i;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as-is. The return type lets
        // callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
