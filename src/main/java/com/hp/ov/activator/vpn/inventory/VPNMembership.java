/*
 * Lists the VPNs a site belongs to from v_vpnmembership, one bean per row.
 */
package com.hp.ov.activator.vpn.inventory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/** A row of v_vpnmembership: a site belongs to a VPN. */
public class VPNMembership {

    private String vpnid;

    private VPNMembership(ResultSet resultset) throws SQLException {
        vpnid = resultset.getString("vpnid");
    }

    public String getVpnid() {
        return vpnid;
    }

    /**
     * Null instead of an empty array when the site is in no VPN; otherwise one bean per membership
     * row.
     */
    public static VPNMembership[] findBySiteid(Connection conn, String siteid) throws SQLException {
        return Finder.all(conn, VPNMembership::new, new VPNMembership[0], "select vpnid from v_vpnmembership where siteid = ?", siteid);
    }
}
