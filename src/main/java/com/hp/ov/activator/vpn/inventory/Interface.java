/*
 * Loads one cr_interface row into six strings read by column name, so select * keeps working
 * whatever the column order; lookups go through Finder by termination point id or by parent
 * interface.
 */
package com.hp.ov.activator.vpn.inventory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/** A row of cr_interface: a port, or a sub-interface of the port named by parentif. */
public class Interface {

    private String terminationpointid;
    private String ec_id;
    /**
     * Null for a port itself; in the tests, sub-interface tp1.100 names its port tp1 here.
     */
    private String parentif;
    private String encapsulation;
    private String type;
    private String bundlekey;

    private Interface(ResultSet resultset) throws SQLException {
        terminationpointid = resultset.getString("terminationpointid");
        ec_id = resultset.getString("ec_id");
        parentif = resultset.getString("parentif");
        encapsulation = resultset.getString("encapsulation");
        type = resultset.getString("type");
        bundlekey = resultset.getString("bundlekey");
    }

    public String getTerminationpointid() {
        return terminationpointid;
    }

    public String getEc_id() {
        return ec_id;
    }

    public String getParentif() {
        return parentif;
    }

    public String getEncapsulation() {
        return encapsulation;
    }

    public String getType() {
        return type;
    }

    public String getBundlekey() {
        return bundlekey;
    }

    /**
     * Same query as findByTerminationpointid; null when no row has the id.
     */
    public static Interface findByPrimaryKey(Connection conn, String terminationpointid) throws SQLException {
        return findByTerminationpointid(conn, terminationpointid);
    }

    public static Interface findByTerminationpointid(Connection conn, String terminationpointid) throws SQLException {
        return Finder.one(conn, Interface::new, "select * from cr_interface where terminationpointid = ?", terminationpointid);
    }

    /**
     * Lists the sub-interfaces of a port, or null rather than an empty array when it has none, so
     * check before iterating.
     */
    public static Interface[] findByParentif(Connection conn, String parentif) throws SQLException {
        return Finder.all(conn, Interface::new, new Interface[0], "select * from cr_interface where parentif = ?", parentif);
    }
}
