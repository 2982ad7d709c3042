package com.hp.ov.activator.vpn.inventory;

import java.sql.Connection;
import java.sql.SQLException;

/** A row of v_accesslink: the attachment reaches its PE through an access network. */
public class AccessLink {

    /**
     * The bean holds no field: only whether a row exists counts, and null means there is none.
     */
    public static AccessLink findByAttachmentid(Connection conn, String attachmentid) throws SQLException {
        return Finder.one(conn, resultset -> new AccessLink(), "select attachmentid from v_accesslink where attachmentid = ?", attachmentid);
    }
}
