package com.hp.ov.activator.vpn.inventory;

import java.sql.Connection;
import java.sql.SQLException;

/** A row of v_accessnetwork. */
public class AccessNetwork {

    /**
     * @param whereClause condition on the rows of v_accessnetwork, which it may name without an alias
     * @return the access networks that match it, or null when none does
     */
    public static AccessNetwork[] findAll(Connection conn, String whereClause) throws SQLException {
        // The bean holds no field, so callers learn only how many networks match, or null for
        // none.
        return Finder.all(conn, resultset -> new AccessNetwork(), new AccessNetwork[0], "select networkid from v_accessnetwork where " + whereClause);
    }
}
