/*
 * Reads the service ids of a site's access flows from v_accessflow, building one bean per row
 * through Finder's shared select.
 */
package com.hp.ov.activator.vpn.inventory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/** A row of v_accessflow: an access flow of a site. */
public class AccessFlow {

    private String serviceid;

    private AccessFlow(ResultSet resultset) throws SQLException {
        serviceid = resultset.getString("serviceid");
    }

    public String getServiceid() {
        return serviceid;
    }

    /**
     * Returns null, not an empty array, when the site has no access flow, so callers must check
     * before looping.
     */
    public static AccessFlow[] findBySiteid(Connection conn, String siteid) throws SQLException {
        return Finder.all(conn, AccessFlow::new, new AccessFlow[0], "select serviceid from v_accessflow where siteid = ?", siteid);
    }
}
