/*
 * Callback invoked with each record once its column values are filled.
 */
package hone.core.jdbc.record;

import hone.core.util.record.Record;

public interface RecordDataHandler {
    void handle(Record record);
}
