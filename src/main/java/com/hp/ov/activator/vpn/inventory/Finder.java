package com.hp.ov.activator.vpn.inventory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the select of a bean's finder: binds the string parameters in order and makes a bean of each row.
 */
final class Finder {

    /**
     * Reads the row the cursor is on; it must not call next, as select moves the cursor itself.
     */
    interface Row<T> {
        T read(ResultSet resultset) throws SQLException;
    }

    private static <T> List<T> select(Connection conn, Row<T> row, String sql, String... params) throws SQLException {
        List<T> beans = new ArrayList<>();
        try (PreparedStatement statement = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                // JDBC parameters count from 1, so params[0] binds the first ?; each is bound as a
                // string.
                statement.setString(i + 1, params[i]);
            }
            try (ResultSet resultset = statement.executeQuery()) {
                while (resultset.next()) {
                    beans.add(row.read(resultset));
                }
            }
        }
        return beans;
    }

    /** @return the bean of the first row, or null when no row matches */
    static <T> T one(Connection conn, Row<T> row, String sql, String... params) throws SQLException {
        List<T> beans = select(conn, row, sql, params);
        // Later rows are still read into beans, then dropped.
        return beans.isEmpty() ? null : beans.get(0);
    }

    /** @return the beans of all rows, or null when no row matches */
    static <T> T[] all(Connection conn, Row<T> row, T[] type, String sql, String... params) throws SQLException {
        List<T> beans = select(conn, row, sql, params);
        return beans.isEmpty() ? null : beans.toArray(type);
    }
}
