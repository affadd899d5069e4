/*
 * Exposes a shared instance whose getCount returns the int from
 * ServiceLocator.configHolder.create(), boxed as an Object.
 */
package app.core;

import java.util.List;

public final class CountSupplier implements Supplier {
    public static final CountSupplier instance = new CountSupplier();

    @Override
    public final Object getCount() {
        List effectiveList = Registry.items;

        return (int) ServiceLocator.configHolder.create().intValue();
    }

}
