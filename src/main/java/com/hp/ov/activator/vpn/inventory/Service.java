package com.hp.ov.activator.vpn.inventory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/** A row of v_service: any service of the inventory and its type. */
public class Service {

    private String type;

    private Service(ResultSet resultset) throws SQLException {
        type = resultset.getString("type");
    }

    public String getType() {
        return type;
    }

    /**
     * Null when serviceid is not in v_service; only type is selected, so the bean carries no id.
     */
    public static Service findByServiceid(Connection conn, String serviceid) throws SQLException {
        return Finder.one(conn, Service::new, "select type from v_service where serviceid = ?", serviceid);
    }
}
