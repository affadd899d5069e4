/*
 * Executes one pooled statement, bound to the value 1, inside a database transaction.
 */
package app.core;

import java.util.concurrent.Callable;
import app.core.sql.ConnectionPool;
import kotlin.Unit;

public final class TransactionCallable implements Callable {
   public final Database2 database;
   public final int index = 1;

   public TransactionCallable(Database2 database) {
      this.database = database;
   }

   @Override
   public final Object call() {
      Database2 database = this.database;
      ConnectionPool pool = database.connectionPool;
      SqliteStatement statement = pool.acquire();
      statement.bindInt(1, this.index);
      Transaction transaction = database.transaction;
      transaction.begin();

      try {
         statement.execute();
         // The transaction is marked successful only when execute returns without throwing.
         transaction.setSuccessful();
         return Unit.INSTANCE;
      } finally {
         transaction.end();
         pool.release(statement);
      }
   }
}
