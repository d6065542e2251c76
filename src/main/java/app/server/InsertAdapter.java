/*
 * Writes one Server into the servers table. b() gives an insert-or-replace statement with fourteen
 * placeholders, and d() fills those placeholders from the Server's getters in column order. Under
 * standard SQLite rules, a row that clashes with an existing key replaces the old row instead of
 * failing.
 */
package app.server;

import com.pro_fast_secure.FlexVPNPro.data.models.Server;

import o1.l_2;
import o1.y_2;

import s1.f;

public final class InsertAdapter extends l_2<Server> {
    public InsertAdapter(y_2 database) {
        super(database);
    }

    /**
     * Positions 1 to 14 follow the column list in b(), so adding or reordering a column means
     * changing both. Each nullable string takes the x0 path when its getter returns null, and the
     * G path otherwise.
     */
    @Override
    public final void d(f statement, Server entity) {
        Server server = entity;
        statement.a0(1, server.getId());
        if (server.getCountryCode() == null) {
            statement.x0(2);
        } else {
            statement.G(2, server.getCountryCode());
        }
        statement.a0(3, server.getOrder());
        statement.a0(4, server.getFreeConnectDuration());
        if (server.getIp() == null) {
            statement.x0(5);
        } else {
            statement.G(5, server.getIp());
        }
        statement.a0(6, server.getPort());
        if (server.getUsername() == null) {
            statement.x0(7);
        } else {
            statement.G(7, server.getUsername());
        }
        if (server.getPassword() == null) {
            statement.x0(8);
        } else {
            statement.G(8, server.getPassword());
        }
        if (server.getCity() == null) {
            statement.x0(9);
        } else {
            statement.G(9, server.getCity());
        }
        statement.a0(10, server.getConnectedDevices());
        // Booleans are stored as 1 or 0, and the readers in ServerDaoImpl treat any nonzero value
        // as true.
        statement.a0(11, server.getUseFile() ? 1L : 0L);
        if (server.getProtocol() == null) {
            statement.x0(12);
        } else {
            statement.G(12, server.getProtocol());
        }
        statement.a0(13, server.isFree() ? 1L : 0L);
        statement.a0(14, server.getPing());
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `servers` (`id`,`countryCode`,`order`,`freeConnectDuration`,`ip`,`port`,`username`,`password`,`city`,`connectedDevices`,`useFile`,`protocol`,`isFree`,`ping`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
