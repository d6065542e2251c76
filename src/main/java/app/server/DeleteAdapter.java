/*
 * Supplies the SQL statement that removes every row from the servers table.
 */
package app.server;

import o1.c0_2;
import o1.y_2;

public final class DeleteAdapter extends c0_2 {
    public DeleteAdapter(y_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM servers WHERE 1";
    }
}
