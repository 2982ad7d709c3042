/*
 * Reads a network element's vendor and role from cr_networkelement by its id, with one Finder
 * query per lookup.
 */
package com.hp.ov.activator.vpn.inventory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/** A row of cr_networkelement: a router, its vendor and its role (PE...). */
public class NetworkElement {

    private String vendor;
    private String role;

    private NetworkElement(ResultSet resultset) throws SQLException {
        vendor = resultset.getString("vendor");
        role = resultset.getString("role");
    }

    public String getVendor() {
        return vendor;
    }

    public String getRole() {
        return role;
    }

    /**
     * Null when no element has the id; the test inventory marks ne1 as role PE and another element
     * as P.
     */
    public static NetworkElement findByNetworkelementid(Connection conn, String networkelementid) throws SQLException {
        return Finder.one(conn, NetworkElement::new, "select vendor, role from cr_networkelement where networkelementid = ?", networkelementid);
    }
}
