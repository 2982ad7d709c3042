/*
 * Looks up, from v_flowpoint, the termination points that one attachment uses, reading only the
 * terminationpointid column of each row.
 */
package com.hp.ov.activator.vpn.inventory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/** A row of v_flowpoint: the termination point that an attachment (access flow) uses. */
public class FlowPoint {

    private String terminationpointid;

    private FlowPoint(ResultSet resultset) throws SQLException {
        terminationpointid = resultset.getString("terminationpointid");
    }

    public String getTerminationpointid() {
        return terminationpointid;
    }

    /**
     * Null rather than an empty array when the attachment has no flow point; one bean for each
     * matching row otherwise.
     */
    public static FlowPoint[] findByAttachmentid(Connection conn, String attachmentid) throws SQLException {
        return Finder.all(conn, FlowPoint::new, new FlowPoint[0], "select terminationpointid from v_flowpoint where attachmentid = ?", attachmentid);
    }
}
