package app.core

/** A value that observers watch, under the name the icon pack export reads it by. */
typealias ValueRef<T> = androidx.lifecycle.MutableLiveData<T>
