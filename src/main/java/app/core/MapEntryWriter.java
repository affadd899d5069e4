package app.core;

import java.io.IOException;
import java.util.Map;

/**
 * Writes a map entry as two fields, key first, then value.
 */
public final class MapEntryWriter implements ObjectWriter {
   @Override
   public final void write(Object value, Object output) throws IOException {
      Map.Entry entry = (Map.Entry)value;
      JsonWriter writer = (JsonWriter)output;
      writer.write(EntryFields.KEY, entry.getKey());
      writer.write(EntryFields.VALUE, entry.getValue());
   }
}
