/*
 * Adapts a framework SQLiteStatement to the androidx program type: binding goes through the base
 * class, running through the kept statement.
 */
package app.core;

import android.database.sqlite.SQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

/** The project's name for androidx.sqlite's FrameworkSQLiteProgram over a framework SQLiteStatement. */
public class SqliteStatementBase extends FrameworkSQLiteProgram {
    private final SQLiteStatement program;

    public SqliteStatementBase(SQLiteStatement program) {
        super(program);
        this.program = program;
    }

    public void bindInt(int index, int value) {
        // An int widens losslessly to the long binding.
        bindLong(index, value);
    }

    public void execute() {
        program.execute();
    }
}
