package app.core;

import androidx.lifecycle.MutableLiveData;

/** A value that observers watch. */
public class MutableValue<T> extends MutableLiveData<T> {
    public MutableValue(T value) {
        super(value);
    }
}
