/*
 * Stand-in for the activator's common-resource inventory class of this name, which can't be had here:
 * only what the VPN inventory calls, reading the same row from cr_elementcomponent.
 */
package com.hp.ov.activator.cr.inventory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ElementComponent {

    private String parentec_id;
    private String type;

    public String getParentec_id() {
        return parentec_id;
    }

    public String getType() {
        return type;
    }

    public static ElementComponent findByElementcomponentid(Connection conn, String elementcomponentid) throws SQLException {
        try (PreparedStatement statement = conn.prepareStatement("select parentec_id, type from cr_elementcomponent where elementcomponentid = ?")) {
            statement.setString(1, elementcomponentid);
            try (ResultSet resultset = statement.executeQuery()) {
                if (!resultset.next()) {
                    return null;
                }
                ElementComponent ec = new ElementComponent();
                ec.parentec_id = resultset.getString("parentec_id");
                ec.type = resultset.getString("type");
                return ec;
            }
        }
    }
}
