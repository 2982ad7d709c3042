/*
 * Reads flow-point membership of VPNs from v_vpnfpmembership, searchable from either side: the
 * flow points of a VPN or the VPNs of a flow point.
 */
package com.hp.ov.activator.vpn.inventory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/** A row of v_vpnfpmembership: a flow point (termination point) belongs to a VPN. */
public class VPNFPMembership {

    private String vpnid;
    private String flowpointid;

    /**
     * Both columns are read by name, which works because the finders select every column.
     */
    private VPNFPMembership(ResultSet resultset) throws SQLException {
        vpnid = resultset.getString("vpnid");
        flowpointid = resultset.getString("flowpointid");
    }

    public String getVpnid() {
        return vpnid;
    }

    public String getFlowpointid() {
        return flowpointid;
    }

    public static VPNFPMembership[] findByVpnid(Connection conn, String vpnid) throws SQLException {
        return Finder.all(conn, VPNFPMembership::new, new VPNFPMembership[0], "select * from v_vpnfpmembership where vpnid = ?", vpnid);
    }

    /**
     * Null, not an empty array, when the flow point is in no VPN.
     */
    public static VPNFPMembership[] findByFlowpointid(Connection conn, String flowpointid) throws SQLException {
        return Finder.all(conn, VPNFPMembership::new, new VPNFPMembership[0], "select * from v_vpnfpmembership where flowpointid = ?", flowpointid);
    }
}
