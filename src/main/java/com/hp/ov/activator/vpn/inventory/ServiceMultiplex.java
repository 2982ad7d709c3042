package com.hp.ov.activator.vpn.inventory;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of v_servicemultiplex: a VPN of the requested service type may be added beside an existing one
 * on a card of this vendor and type.
 */
public class ServiceMultiplex implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The bean holds nothing: non-null means this vendor, card type and pair of types is listed,
     * and null means it is not. The existing type goes before the requested one.
     */
    public static ServiceMultiplex findByVendorcardtypeexistingservicetyperequestedservicetype(Connection conn, String vendor, String cardtype,
        String existingservicetype, String requestedservicetype) throws SQLException {
        return Finder.one(conn, resultset -> new ServiceMultiplex(),
            "select vendor from v_servicemultiplex where vendor = ? and cardtype = ? and existingservicetype = ? and requestedservicetype = ?",
            vendor, cardtype, existingservicetype, requestedservicetype);
    }
}
