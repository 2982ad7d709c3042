/*
 * Looks up a VPN's type in v_vpn by service id, through Finder.
 */
package com.hp.ov.activator.vpn.inventory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/** A row of v_vpn: a VPN service and its type (L2VPN, L2VPWS...). */
public class VPN {

    private String type;

    private VPN(ResultSet resultset) throws SQLException {
        type = resultset.getString("type");
    }

    public String getType() {
        return type;
    }

    /**
     * Delegates to findByServiceid, so both return null when v_vpn has no row for the id; the
     * tests seed vpn1 as L2VPN.
     */
    public static VPN findByPrimaryKey(Connection conn, String serviceid) throws SQLException {
        return findByServiceid(conn, serviceid);
    }

    public static VPN findByServiceid(Connection conn, String serviceid) throws SQLException {
        return Finder.one(conn, VPN::new, "select type from v_vpn where serviceid = ?", serviceid);
    }
}
