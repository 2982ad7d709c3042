/*
 * Each test starts from a freshly recreated, seeded schema, applies a change in SQL, then compares
 * what ServiceMultiplexExtension returns with the expected code or booleans. The checks get a
 * proxy connection that records every Statement it hands out, and teardown counts those still
 * open.
 */
package com.hp.ov.activator.vpn.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Runs the checks against the inventory schema, loaded into a schema of its own in the database of inventory.url,
 * and sees that they close each statement they open.
 */
class ServiceMultiplexExtensionTest {

    /**
     * Read once when the class loads: the inventory.url system property first, then the
     * INVENTORY_URL environment variable, then a local PostgreSQL default.
     */
    private static final String URL = System.getProperty("inventory.url",
        System.getenv().getOrDefault("INVENTORY_URL", "jdbc:postgresql://localhost:5432/test?user=postgres"));

    private Connection conn;
    /**
     * Filled by the proxy; JUnit makes a new instance per test by default, so each test counts
     * only its own statements.
     */
    private final List<Statement> statements = new ArrayList<>();

    /**
     * Site s1 is in L2VPN vpn1 through access flow af1, whose flow point is port tp1 of PE ne1, on a card of type CardA;
     * sub-interface tp1.100 of that port is in vpn1 too, and an L2VPN may be added beside an L2VPN on such a card.
     */
    @BeforeEach
    void loadInventory() throws Exception {
        Connection database = DriverManager.getConnection(URL);
        // Only the Connection interface is proxied, and each call is passed to the real connection
        // unchanged.
        conn = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Connection.class}, (proxy, method, args) -> {
            Object result = method.invoke(database, args);
            if (result instanceof Statement statement) {
                statements.add(statement);
            }
            return result;
        });
        // Cascade clears a schema left by an earlier run; search_path makes the unqualified table
        // names resolve into the new schema for this session.
        execute("drop schema if exists vpn_inventory_test cascade; create schema vpn_inventory_test; set search_path to vpn_inventory_test");
        // Relative path, resolved against the working directory, so the tests must run from the
        // project root.
        execute(Files.readString(Path.of("src/main/sql/inventory.sql")));
        // Values are positional, so they follow the column order the SQL file creates.
        execute("insert into v_vpnmembership values ('vpn1', 's1'); insert into v_vpn values ('vpn1', 'L2VPN');"
            + "insert into v_service values ('af1', 'L2VPN'); insert into v_accessflow values ('af1', 's1');"
            + "insert into v_flowpoint values ('tp1', 'af1'); insert into cr_terminationpoint values ('tp1', 'ne1', 'port1');"
            + "insert into cr_networkelement values ('ne1', 'Cisco', 'PE');"
            + "insert into cr_elementcomponent values ('port1', 'card1', 'Port'), ('card1', null, 'CardA');"
            + "insert into cr_interface values ('tp1', 'port1', null, 'dot1q', 'Ethernet', null, 'SwitchPort'),"
            + " ('tp1.100', 'port1', 'tp1', 'dot1q', 'Ethernet', null, 'SwitchPort');"
            + "insert into v_vpnfpmembership values ('vpn1', 'tp1.100');"
            + "insert into v_servicemultiplex values ('Cisco', 'CardA', 'L2VPN', 'L2VPN')");
    }

    @AfterEach
    void close() throws SQLException {
        int open = 0;
        for (Statement statement : statements) {
            open += statement.isClosed() ? 0 : 1;
        }
        // Counting comes first, while the connection is open, and the connection closes before the
        // assertion, so a failing count still releases it.
        conn.close();
        assertEquals(0, open, "statements left open");
    }

    private void execute(String sql) throws SQLException {
        // Goes through the proxy, so these statements are counted too and must be closed here.
        try (Statement statement = conn.createStatement()) {
            statement.execute(sql);
        }
    }

    @Test
    void siteWithMultiplexedCardTakesAnotherVpn() throws SQLException {
        // A new access flow af2 joining vpn2 as L2VPN: the test expects 0 with the seeded
        // L2VPN-beside-L2VPN row in place.
        assertEquals(0, ServiceMultiplexExtension.isServiceMultiplex(conn, "s1", "L2VPN", "af2", "vpn2"));
    }

    /**
     * Each row gives a change, the requested type and the expected code: removing the VPN gives
     * 4210, the access flows 4211, the multiplex row 4217, and a P role gives 421.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "delete from v_vpn                                  | L2VPN  | 4210",
        "delete from v_accessflow                           | L2VPN  | 4211",
        "update v_servicemultiplex set cardtype = 'DEFAULT' | L2VPN  | 0",
        "delete from v_servicemultiplex                     | L2VPN  | 4217",
        "update cr_networkelement set role = 'P'            | L2VPN  | 421",
        "update cr_interface set encapsulation = 'none'     | L2VPN  | 421",
        "delete from v_accessflow; insert into v_accessflow values ('af0', 's1'), ('af1', 's1'); insert into v_flowpoint values ('tp0', 'af0');"
            + " insert into cr_terminationpoint values ('tp0', 'ne0', 'port1'); insert into cr_networkelement values ('ne0', 'Cisco', 'P') | L2VPN | 421",
        "insert into v_accesslink values ('af1')            | L2VPN  | 0",
        "insert into v_accesslink values ('af1'); insert into v_servicemultiplex values ('Cisco', 'CardA', 'L2VPN', 'L2VPWS') | L2VPWS | 0"})
    void serviceMultiplexFollowsTheSiteInventory(String change, String serviceType, int code) throws SQLException {
        execute(change);
        assertEquals(code, ServiceMultiplexExtension.isServiceMultiplex(conn, "s1", serviceType, "af2", "vpn2"));
    }

    @Test
    void portWithSubInterfaceInMultiplexedVpnIsShared() throws SQLException {
        // tp1's sub-interface tp1.100 is in vpn1, an L2VPN, and L2VPN beside L2VPN is listed for
        // CardA, so both checks are expected true.
        assertTrue(ServiceMultiplexExtension.isSharedPort(conn, "tp1", "ne1", "L2VPN"));
        assertTrue(ServiceMultiplexExtension.isSharedPortAllowed(conn, "tp1", "ne1", "L2VPN"));
    }

    /**
     * Without sub-interfaces the port is not shared yet sharing is allowed; without a multiplex
     * row, or without the port itself, neither holds.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "delete from cr_interface where parentif = 'tp1'      | false | true",
        "delete from v_servicemultiplex                       | false | false",
        "delete from cr_interface where terminationpointid = 'tp1' | false | false"})
    void portSharingFollowsItsSubInterfaces(String change, boolean shared, boolean allowed) throws SQLException {
        execute(change);
        assertEquals(shared, ServiceMultiplexExtension.isSharedPort(conn, "tp1", "ne1", "L2VPN"));
        assertEquals(allowed, ServiceMultiplexExtension.isSharedPortAllowed(conn, "tp1", "ne1", "L2VPN"));
    }
}
