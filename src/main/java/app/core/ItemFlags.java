package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an int that holds a launcher item's flag bits. */
@Retention(RetentionPolicy.SOURCE)
public @interface ItemFlags {
}
