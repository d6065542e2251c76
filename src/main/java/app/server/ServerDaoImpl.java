/*
 * Reads and writes the servers table for the ServerDao interface. Each read method builds an a0_2
 * query from fixed SQL. It then hands a Callable, a fresh CancellationSignal and the caller's
 * continuation to v0_2.I, and returns whatever that call returns. The Callable runs the query
 * through db.m, turns cursor rows into Server objects, and releases the cursor and the query in a
 * finally block. The two write methods go through v0_2.J instead and bracket their work with
 * db.c(), db.n() and db.j(). Both adapters are built once in the constructor and reused by every
 * call.
 */
package app.server;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.pro_fast_secure.FlexVPNPro.data.models.Server;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import o1.a0_2;
import o1.y_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import v6.v0_2;

public final class ServerDaoImpl implements ServerDao {
    /**
     * Shared by every method, and passed to both adapters in the constructor so that all of them
     * use the same instance.
     */
    public final y_2 db;
    /**
     * Built once and reused by every insertServers call; it supplies both the SQL and the per-row
     * binding.
     */
    public final InsertAdapter insertAdapter;
    public final DeleteAdapter deleteAdapter;

    public ServerDaoImpl(y_2 database) {
        this.db = database;
        this.insertAdapter = new InsertAdapter(database);
        this.deleteAdapter = new DeleteAdapter(database);
    }

    @Override
    public final Object getRandomServer(Continuation<? super Server> continuation) {
        // The subquery picks one random id, and the outer query selects the rows that have that
        // id. The first argument, 0, matches the number of ? placeholders, as in the other
        // parameterless queries. Example: with ids 3, 7 and 9 the subquery may yield 7, so only
        // row 7 comes back. An empty table yields no row.
        final a0_2 acquire = a0_2.a(0, "SELECT * FROM servers WHERE id IN (SELECT id FROM servers ORDER BY RANDOM() LIMIT 1)");
        return v0_2.I(this.db, new CancellationSignal(), new Callable<Server>() {
            @Override // java.util.concurrent.Callable
            public final Server call() throws Exception {
                boolean useFile;
                Server server;
                // The query runs only when call() runs, so the cursor exists only inside this try
                // block.
                Cursor cursor = ServerDaoImpl.this.db.m(acquire);
                try {
                    // Each column index is looked up by name once, before any row is read. The
                    // mapping below therefore does not rely on the table's physical column order.
                    int idIndex = q1.b_2.a(cursor, "id");
                    int countryCodeIndex = q1.b_2.a(cursor, "countryCode");
                    int orderIndex = q1.b_2.a(cursor, "order");
                    int freeConnectDurationIndex = q1.b_2.a(cursor, "freeConnectDuration");
                    int ipIndex = q1.b_2.a(cursor, "ip");
                    int portIndex = q1.b_2.a(cursor, "port");
                    int usernameIndex = q1.b_2.a(cursor, "username");
                    int passwordIndex = q1.b_2.a(cursor, "password");
                    int cityIndex = q1.b_2.a(cursor, "city");
                    int connectedDevicesIndex = q1.b_2.a(cursor, "connectedDevices");
                    int useFileIndex = q1.b_2.a(cursor, "useFile");
                    int protocolIndex = q1.b_2.a(cursor, "protocol");
                    int isFreeIndex = q1.b_2.a(cursor, "isFree");
                    int pingIndex = q1.b_2.a(cursor, "ping");
                    // Only the first row is used. If the cursor is empty the result is null rather
                    // than an exception, so callers must handle a missing server.
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(idIndex);
                        // Text columns are checked with isNull first, so that a SQL NULL becomes a
                        // Java null; integer columns are read directly.
                        String countryCode = cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex);
                        int order = cursor.getInt(orderIndex);
                        int freeConnectDuration = cursor.getInt(freeConnectDurationIndex);
                        String ip = cursor.isNull(ipIndex) ? null : cursor.getString(ipIndex);
                        int port = cursor.getInt(portIndex);
                        String username = cursor.isNull(usernameIndex) ? null : cursor.getString(usernameIndex);
                        String password = cursor.isNull(passwordIndex) ? null : cursor.getString(passwordIndex);
                        String city = cursor.isNull(cityIndex) ? null : cursor.getString(cityIndex);
                        int connectedDevices = cursor.getInt(connectedDevicesIndex);
                        // Any nonzero stored integer counts as true, matching the 1 or 0 that
                        // InsertAdapter writes.
                        if (cursor.getInt(useFileIndex) != 0) {
                            useFile = true;
                        } else {
                            useFile = false;
                        }
                        // The constructor takes thirteen values in this order, with protocol and
                        // isFree read inline. Ping is not among them.
                        Server result = new Server(id, countryCode, order, freeConnectDuration, ip, port, username, password, city, connectedDevices, useFile, cursor.isNull(protocolIndex) ? null : cursor.getString(protocolIndex), cursor.getInt(isFreeIndex) != 0);
                        // Ping is not a constructor argument, so it is set afterwards and read
                        // with getLong.
                        result.setPing(cursor.getLong(pingIndex));
                        server = result;
                    } else {
                        server = null;
                    }
                    return server;
                } finally {
                    // This runs whether the mapping returns or throws, so a failed read still
                    // closes the cursor before acquire.d() is called.
                    cursor.close();
                    acquire.d();
                }
            }
        }, continuation);
    }

    @Override
    public final Object getAllServers(Continuation<? super List<Server>> continuation) {
        // order is a SQL keyword, so it is quoted with backticks. Rows come back sorted by that
        // column, lowest first.
        final a0_2 acquire = a0_2.a(0, "SELECT * FROM servers ORDER BY `order` ASC");
        return v0_2.I(this.db, new CancellationSignal(), new Callable<List<Server>>() {
            @Override // java.util.concurrent.Callable
            public final List<Server> call() throws Exception {
                boolean useFile;
                Cursor cursor = ServerDaoImpl.this.db.m(acquire);
                try {
                    int idIndex = q1.b_2.a(cursor, "id");
                    int countryCodeIndex = q1.b_2.a(cursor, "countryCode");
                    int orderIndex = q1.b_2.a(cursor, "order");
                    int freeConnectDurationIndex = q1.b_2.a(cursor, "freeConnectDuration");
                    int ipIndex = q1.b_2.a(cursor, "ip");
                    int portIndex = q1.b_2.a(cursor, "port");
                    int usernameIndex = q1.b_2.a(cursor, "username");
                    int passwordIndex = q1.b_2.a(cursor, "password");
                    int cityIndex = q1.b_2.a(cursor, "city");
                    int connectedDevicesIndex = q1.b_2.a(cursor, "connectedDevices");
                    int useFileIndex = q1.b_2.a(cursor, "useFile");
                    int protocolIndex = q1.b_2.a(cursor, "protocol");
                    int isFreeIndex = q1.b_2.a(cursor, "isFree");
                    int pingIndex = q1.b_2.a(cursor, "ping");
                    // The list is presized to the row count. An empty table gives an empty list,
                    // never null, unlike the single-row readers.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row
                    // exactly once and builds one Server per row in the query's order.
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idIndex);
                        String countryCode = cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex);
                        int order = cursor.getInt(orderIndex);
                        int freeConnectDuration = cursor.getInt(freeConnectDurationIndex);
                        String ip = cursor.isNull(ipIndex) ? null : cursor.getString(ipIndex);
                        int port = cursor.getInt(portIndex);
                        String username = cursor.isNull(usernameIndex) ? null : cursor.getString(usernameIndex);
                        String password = cursor.isNull(passwordIndex) ? null : cursor.getString(passwordIndex);
                        String city = cursor.isNull(cityIndex) ? null : cursor.getString(cityIndex);
                        int connectedDevices = cursor.getInt(connectedDevicesIndex);
                        if (cursor.getInt(useFileIndex) != 0) {
                            useFile = true;
                        } else {
                            useFile = false;
                        }
                        // Uses the same column-to-argument mapping as getRandomServer. A change to
                        // Server's constructor must be repeated in all five readers.
                        Server server = new Server(id, countryCode, order, freeConnectDuration, ip, port, username, password, city, connectedDevices, useFile, cursor.isNull(protocolIndex) ? null : cursor.getString(protocolIndex), cursor.getInt(isFreeIndex) != 0);
                        server.setPing(cursor.getLong(pingIndex));
                        arrayList.add(server);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    acquire.d();
                }
            }
        }, continuation);
    }

    @Override
    public final Object getLowestPingServer(Continuation<? super Server> continuation) {
        // Sorts by ping first, then by connectedDevices to break ties. ASC names only the second
        // key, but ascending is also SQL's default for the first. Example: the rows (ping 40,
        // devices 9), (ping 40, devices 3) and (ping 55, devices 0) give the ping 40, devices 3
        // row.
        final a0_2 acquire = a0_2.a(0, "SELECT * FROM servers ORDER BY ping, connectedDevices ASC LIMIT 1");
        return v0_2.I(this.db, new CancellationSignal(), new Callable<Server>() {
            @Override // java.util.concurrent.Callable
            public final Server call() throws Exception {
                Server server;
                // Each run of this Callable executes the query anew; nothing is cached between
                // calls.
                Cursor cursor = ServerDaoImpl.this.db.m(acquire);
                try {
                    int idIndex = q1.b_2.a(cursor, "id");
                    int countryCodeIndex = q1.b_2.a(cursor, "countryCode");
                    int orderIndex = q1.b_2.a(cursor, "order");
                    int freeConnectDurationIndex = q1.b_2.a(cursor, "freeConnectDuration");
                    int ipIndex = q1.b_2.a(cursor, "ip");
                    int portIndex = q1.b_2.a(cursor, "port");
                    int usernameIndex = q1.b_2.a(cursor, "username");
                    int passwordIndex = q1.b_2.a(cursor, "password");
                    int cityIndex = q1.b_2.a(cursor, "city");
                    int connectedDevicesIndex = q1.b_2.a(cursor, "connectedDevices");
                    int useFileIndex = q1.b_2.a(cursor, "useFile");
                    int protocolIndex = q1.b_2.a(cursor, "protocol");
                    int isFreeIndex = q1.b_2.a(cursor, "isFree");
                    int pingIndex = q1.b_2.a(cursor, "ping");
                    // Returns null when the table is empty, as the other single-row readers do.
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(idIndex);
                        String countryCode = cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex);
                        int order = cursor.getInt(orderIndex);
                        int freeConnectDuration = cursor.getInt(freeConnectDurationIndex);
                        String ip = cursor.isNull(ipIndex) ? null : cursor.getString(ipIndex);
                        int port = cursor.getInt(portIndex);
                        String username = cursor.isNull(usernameIndex) ? null : cursor.getString(usernameIndex);
                        String password = cursor.isNull(passwordIndex) ? null : cursor.getString(passwordIndex);
                        String city = cursor.isNull(cityIndex) ? null : cursor.getString(cityIndex);
                        int connectedDevices = cursor.getInt(connectedDevicesIndex);
                        boolean useFile = cursor.getInt(useFileIndex) != 0;
                        String protocol = cursor.isNull(protocolIndex) ? null : cursor.getString(protocolIndex);
                        boolean isFree = cursor.getInt(isFreeIndex) != 0;
                        Server result = new Server(id, countryCode, order, freeConnectDuration, ip, port, username, password, city, connectedDevices, useFile, protocol, isFree);
                        result.setPing(cursor.getLong(pingIndex));
                        server = result;
                    } else {
                        server = null;
                    }
                    return server;
                } finally {
                    cursor.close();
                    acquire.d();
                }
            }
        }, continuation);
    }

    @Override
    public final Object getLeastLoadedServer(Continuation<? super Server> continuation) {
        // Uses the same keys swapped: the fewest connectedDevices wins and ping breaks ties. With
        // the three example rows above, this picks ping 55, devices 0, because its device count is
        // lowest.
        final a0_2 acquire = a0_2.a(0, "SELECT * FROM servers ORDER BY connectedDevices, ping ASC LIMIT 1");
        return v0_2.I(this.db, new CancellationSignal(), new Callable<Server>() {
            @Override // java.util.concurrent.Callable
            public final Server call() throws Exception {
                Server server;
                Cursor cursor = ServerDaoImpl.this.db.m(acquire);
                try {
                    int idIndex = q1.b_2.a(cursor, "id");
                    int countryCodeIndex = q1.b_2.a(cursor, "countryCode");
                    int orderIndex = q1.b_2.a(cursor, "order");
                    int freeConnectDurationIndex = q1.b_2.a(cursor, "freeConnectDuration");
                    int ipIndex = q1.b_2.a(cursor, "ip");
                    int portIndex = q1.b_2.a(cursor, "port");
                    int usernameIndex = q1.b_2.a(cursor, "username");
                    int passwordIndex = q1.b_2.a(cursor, "password");
                    int cityIndex = q1.b_2.a(cursor, "city");
                    int connectedDevicesIndex = q1.b_2.a(cursor, "connectedDevices");
                    int useFileIndex = q1.b_2.a(cursor, "useFile");
                    int protocolIndex = q1.b_2.a(cursor, "protocol");
                    int isFreeIndex = q1.b_2.a(cursor, "isFree");
                    int pingIndex = q1.b_2.a(cursor, "ping");
                    // LIMIT 1 leaves at most one row. If there is none, null is returned.
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(idIndex);
                        String countryCode = cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex);
                        int order = cursor.getInt(orderIndex);
                        int freeConnectDuration = cursor.getInt(freeConnectDurationIndex);
                        String ip = cursor.isNull(ipIndex) ? null : cursor.getString(ipIndex);
                        int port = cursor.getInt(portIndex);
                        String username = cursor.isNull(usernameIndex) ? null : cursor.getString(usernameIndex);
                        String password = cursor.isNull(passwordIndex) ? null : cursor.getString(passwordIndex);
                        String city = cursor.isNull(cityIndex) ? null : cursor.getString(cityIndex);
                        int connectedDevices = cursor.getInt(connectedDevicesIndex);
                        boolean useFile = cursor.getInt(useFileIndex) != 0;
                        String protocol = cursor.isNull(protocolIndex) ? null : cursor.getString(protocolIndex);
                        boolean isFree = cursor.getInt(isFreeIndex) != 0;
                        Server result = new Server(id, countryCode, order, freeConnectDuration, ip, port, username, password, city, connectedDevices, useFile, protocol, isFree);
                        result.setPing(cursor.getLong(pingIndex));
                        server = result;
                    } else {
                        server = null;
                    }
                    return server;
                } finally {
                    cursor.close();
                    acquire.d();
                }
            }
        }, continuation);
    }

    @Override
    public final Object getServerById(int serverId, Continuation<? super Server> continuation) {
        // Here the first argument is 1, matching the single ? in the SQL. serverId is supplied for
        // position 1 before the Callable is created, so the query already carries the id when
        // call() runs.
        final a0_2 acquire = a0_2.a(1, "SELECT * FROM servers WHERE id = ?");
        acquire.a0(1, serverId);
        return v0_2.I(this.db, new CancellationSignal(), new Callable<Server>() {
            @Override // java.util.concurrent.Callable
            public final Server call() throws Exception {
                boolean isFree;
                Server server;
                Cursor cursor = ServerDaoImpl.this.db.m(acquire);
                try {
                    int idIndex = q1.b_2.a(cursor, "id");
                    int countryCodeIndex = q1.b_2.a(cursor, "countryCode");
                    int orderIndex = q1.b_2.a(cursor, "order");
                    int freeConnectDurationIndex = q1.b_2.a(cursor, "freeConnectDuration");
                    int ipIndex = q1.b_2.a(cursor, "ip");
                    int portIndex = q1.b_2.a(cursor, "port");
                    int usernameIndex = q1.b_2.a(cursor, "username");
                    int passwordIndex = q1.b_2.a(cursor, "password");
                    int cityIndex = q1.b_2.a(cursor, "city");
                    int connectedDevicesIndex = q1.b_2.a(cursor, "connectedDevices");
                    int useFileIndex = q1.b_2.a(cursor, "useFile");
                    int protocolIndex = q1.b_2.a(cursor, "protocol");
                    int isFreeIndex = q1.b_2.a(cursor, "isFree");
                    int pingIndex = q1.b_2.a(cursor, "ping");
                    // If no row has this id, null comes back; otherwise only the first row is
                    // read.
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(idIndex);
                        String countryCode = cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex);
                        int order = cursor.getInt(orderIndex);
                        int freeConnectDuration = cursor.getInt(freeConnectDurationIndex);
                        String ip = cursor.isNull(ipIndex) ? null : cursor.getString(ipIndex);
                        int port = cursor.getInt(portIndex);
                        String username = cursor.isNull(usernameIndex) ? null : cursor.getString(usernameIndex);
                        String password = cursor.isNull(passwordIndex) ? null : cursor.getString(passwordIndex);
                        String city = cursor.isNull(cityIndex) ? null : cursor.getString(cityIndex);
                        int connectedDevices = cursor.getInt(connectedDevicesIndex);
                        boolean useFile = cursor.getInt(useFileIndex) != 0;
                        String protocol = cursor.isNull(protocolIndex) ? null : cursor.getString(protocolIndex);
                        // Nonzero means free, matching the 1 that InsertAdapter writes when
                        // isFree() is true.
                        if (cursor.getInt(isFreeIndex) != 0) {
                            isFree = true;
                        } else {
                            isFree = false;
                        }
                        Server result = new Server(id, countryCode, order, freeConnectDuration, ip, port, username, password, city, connectedDevices, useFile, protocol, isFree);
                        result.setPing(cursor.getLong(pingIndex));
                        server = result;
                    } else {
                        server = null;
                    }
                    return server;
                } finally {
                    cursor.close();
                    acquire.d();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertServers(final List<Server> list, Continuation<? super Unit> continuation) {
        // Writes go through v0_2.J without a CancellationSignal, unlike the reads.
        return v0_2.J(this.db, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public final Unit call() throws Exception {
                // db.c() opens the bracket that db.n() and db.j() complete. j() sits in the outer
                // finally, so it runs even when a server fails to insert.
                ServerDaoImpl.this.db.c();
                try {
                    final InsertAdapter insertAdapter = ServerDaoImpl.this.insertAdapter;
                    final List<Server> servers = list;
                    // One statement is obtained for the whole list and reused. For each server,
                    // d() overwrites all fourteen positions and then Z0() is called, so no value
                    // from the previous server carries over.
                    s1.f statement = insertAdapter.a();
                    try {
                        for (Server server : servers) {
                            insertAdapter.d(statement, server);
                            statement.Z0();
                        }
                    } finally {
                        // The statement is given back in its own finally, before n() or j(), so a
                        // failing server still releases it.
                        insertAdapter.c(statement);
                    }
                    // Reached only after every server was written without an exception. An empty
                    // list skips the loop, still reaches here and returns Unit.
                    ServerDaoImpl.this.db.n();
                    return Unit.INSTANCE;
                } finally {
                    ServerDaoImpl.this.db.j();
                }
            }
        }, continuation);
    }

    @Override
    public final Object deleteAllServers(Continuation<? super Unit> continuation) {
        return v0_2.J(this.db, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public final Unit call() throws Exception {
                // The delete statement is obtained before db.c() and released only after db.j(),
                // which reverses the insertServers order, where the statement lives inside the
                // bracket.
                s1.f statement = ServerDaoImpl.this.deleteAdapter.a();
                ServerDaoImpl.this.db.c();
                try {
                    // Runs DELETE FROM servers WHERE 1. Since the condition is always true, every
                    // row goes, and an already empty table is left unchanged.
                    statement.M();
                    ServerDaoImpl.this.db.n();
                    return Unit.INSTANCE;
                } finally {
                    ServerDaoImpl.this.db.j();
                    // Released last, after j(), and inside finally, so a failing delete still
                    // gives the statement back.
                    ServerDaoImpl.this.deleteAdapter.c(statement);
                }
            }
        }, continuation);
    }
}
