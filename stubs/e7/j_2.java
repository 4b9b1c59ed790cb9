// Stand-in for datatransport's shortened SQLiteEventStore: its schema (a), clock (b), config (d), database (b()),
// dropped-event record (l) and cursor helper (A).
package e7;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public final class j_2 {
    public interface Clock { long c(); }

    public interface CursorFunction { Object apply(Cursor cursor); }

    /** Event store settings: d is the age in ms after which events expire. */
    public static final class Config {
        public final long d;

        public Config(long d) { this.d = d; }
    }

    public final l a;
    public final Clock b;
    public final Config d;

    public j_2(l a, Clock b, Config d) {
        this.a = a;
        this.b = b;
        this.d = d;
    }

    public SQLiteDatabase b() {
        return a.getWritableDatabase();
    }

    /**
     * Always inserts a new row. SQLiteEventStore instead adds the count to an existing row for the
     * same source and reason, inside a transaction.
     */
    public void l(int count, LogEventDropped.Reason reason, String logSource) {
        b().execSQL("INSERT INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, ?)",
                new Object[] {logSource, reason.getNumber(), count});
    }

    public static Object A(Cursor cursor, CursorFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
