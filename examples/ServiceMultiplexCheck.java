import com.hp.ov.activator.vpn.inventory.ServiceMultiplexExtension;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Does a workflow's part: opens a connection to the inventory database and asks one check.
 *
 * usage: ServiceMultiplexCheck JDBC_URL site SITEID SERVICETYPE SERVICEID VPNID
 *        ServiceMultiplexCheck JDBC_URL port TPID NEID SERVICETYPE
 */
public class ServiceMultiplexCheck {

    public static void main(String[] args) throws Exception {
        // The connection is closed whichever way the check ends, by return or by exception.
        try (Connection conn = DriverManager.getConnection(args[0])) {
            if (args[1].equals("site")) {
                // Prints the returned code as it is; the tests expect 0 where the site may take
                // the VPN.
                System.out.println(ServiceMultiplexExtension.isServiceMultiplex(conn, args[2], args[3], args[4], args[5]));
            } else if (args[1].equals("port")) {
                System.out.println("isSharedPort: " + ServiceMultiplexExtension.isSharedPort(conn, args[2], args[3], args[4]));
                System.out.println("isSharedPortAllowed: " + ServiceMultiplexExtension.isSharedPortAllowed(conn, args[2], args[3], args[4]));
            } else {
                System.err.println("usage: ServiceMultiplexCheck JDBC_URL site SITEID SERVICETYPE SERVICEID VPNID | port TPID NEID SERVICETYPE");
                // Status 2 keeps an unknown mode apart from a thrown exception, which ends the JVM
                // with status 1.
                System.exit(2);
            }
        }
    }
}
