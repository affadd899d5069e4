package app.core;

import java.util.ArrayList;

public final class IntegerListSource extends ListSource<Integer, Integer> {
    public IntegerListSource(ArrayList data) {
        super(data);
    }

    @Override
    public final ListReader<Integer, Integer> create() {
        // Each call builds a new reader over this source's items.
        return new IntegerListReader(this.items);
    }
}
