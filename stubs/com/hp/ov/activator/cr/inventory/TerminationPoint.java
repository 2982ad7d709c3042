/*
 * Stand-in for the activator's common-resource inventory class of this name, which can't be had here:
 * only what the VPN inventory calls, reading the same row from cr_terminationpoint.
 */
package com.hp.ov.activator.cr.inventory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TerminationPoint {

    private String terminationpointid;
    private String ne_id;
    private String ec_id;

    public String getTerminationpointid() {
        return terminationpointid;
    }

    public String getNe_id() {
        return ne_id;
    }

    public String getEc_id() {
        return ec_id;
    }

    public static TerminationPoint findByTerminationpointid(Connection conn, String terminationpointid) throws SQLException {
        try (PreparedStatement statement = conn.prepareStatement("select * from cr_terminationpoint where terminationpointid = ?")) {
            statement.setString(1, terminationpointid);
            try (ResultSet resultset = statement.executeQuery()) {
                if (!resultset.next()) {
                    return null;
                }
                TerminationPoint tp = new TerminationPoint();
                tp.terminationpointid = resultset.getString("terminationpointid");
                tp.ne_id = resultset.getString("ne_id");
                tp.ec_id = resultset.getString("ec_id");
                return tp;
            }
        }
    }
}
