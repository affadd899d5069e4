/*
 * Callback that receives either a successful result or an exception.
 */
package app.core;

public interface ResultCallback<ResultT> {
    void onResult(ResultT result);

    void onError(Exception error);
}
