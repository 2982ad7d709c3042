/*
 * Decides whether a new access flow may share a site or port with services already provisioned. It
 * walks the inventory from site to VPN membership, access flows, flow points, termination points,
 * network elements and element components. It then looks for a ServiceMultiplex row keyed by
 * vendor, card type, existing VPN type and requested service type. isServiceMultiplex returns a
 * numeric code for a whole site, while checkSharedPort runs the same lookup for one termination
 * point and its sub-interfaces and backs the two boolean wrappers. Every step reads through the
 * caller's Connection, nothing is kept between calls, and a card type with no row falls back to
 * the DEFAULT row.
 */
package com.hp.ov.activator.vpn.inventory;

import com.hp.ov.activator.cr.inventory.ElementComponent;
import com.hp.ov.activator.cr.inventory.TerminationPoint;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Adds only static checks and declares no instance fields of its own.
 */
public class ServiceMultiplexExtension extends ServiceMultiplex

{
    /**
     * Return codes: 0 passes, 1 passes without the port being shared (only checkSharedPort returns
     * it), 421 is a generic refusal, and 4210 to 4217 name the inventory lookup or configuration
     * that failed.
     */
    private static final int RETURN_CODE_OK = 0;
    private static final int RETURN_CODE_OK_NO_SHARED_PORT = 1;
    private static final int RETURN_CODE_KO = 421;
    private static final int RETURN_CODE_EXISTING_VPN = 4210;
    private static final int RETURN_CODE_ACCESS_FLOW = 4211;
    private static final int RETURN_CODE_FLOW_POINT = 4212;
    private static final int RETURN_CODE_TERMINATION_POINT = 4213;
    private static final int RETURN_CODE_NETWORK_ELEMENT = 4214;
    private static final int RETURN_CODE_ELEMENT_COMPONENT = 4215;
    private static final int RETURN_CODE_ELEMENT_COMPONENT_PARENT = 4216;
    private static final int RETURN_CODE_MULTIPLEX_NOT_CONFIGURED = 4217;
    private static final long serialVersionUID = -1182806806986244230L;
    /**
     * Requested service types compared against the serviceType argument; these two select the
     * branches in isServiceMultiplex.
     */
    private static final String L2VPWS = "L2VPWS";
    private static final String L2VPN = "L2VPN";
    /**
     * Service type whose flows skip the access-link and interface tests and keep their OK result.
     */
    private static final String PROTECTION = "protection";
    /**
     * Matched against a network element's role and an interface's usage state, and spliced into
     * the SQL text below.
     */
    private static final String PE_STRING = "PE";
    private static final String TRUNK_STRING = "Trunk";
    private static final String SWITCH_PORT = "SwitchPort";
    /**
     * Suffixes tested against an interface's encapsulation and type in the third test.
     */
    private static final String NONE = "none";
    private static final String ETHERNET = "Ethernet";
    private static final String PORT_VLAN = "PortVlan";
    private static final String MPLS_SWITCH_PORT = "MPLS-SwitchPort";
    private static final String MPLS_PORT_VLAN = "MPLS-PortVlan";
    private static final String VPWS_PORT_VLAN = "VPWS-PortVlan";
    private static final String VPLS_PORT_VLAN = "VPLS-PortVlan";
    /**
     * Card type tried when no multiplexing row exists for the actual parent card type.
     */
    private static final String DEFAULT_TYPE_CARD = "DEFAULT";

    /**
     * Checks to see if the given site is allowed to have multiple VPN for the given VPN type.
     *
     * @param conn        connection to the database
     * @param siteid      identifier of the site on which the access flow will be added
     * @param serviceType requested service type (L2VPWS or L2VPN)
     * @param serviceid   identifier of the access flow (old id) if any
     * @param vpnId       identifier of the VPN
     * @return an integer :
     *         0 : check has been succefully passed.
     *         421 : error
     *         4210 : the VPN of the site was not found.
     *         4211 : no access flow found on the site.
     *         4212 : no flow point found on an access flow of the site.
     *         4213 : termination point not found
     *         4214 : network element not found
     *         4215 : element component not found
     *         4216 : parent element component not found
     *         4217 : multiplexed VPN not declared
     * @throws SQLException is thrown if an error occurs interacting with the database.
     */

    public static int isServiceMultiplex(Connection conn, String siteid, String serviceType, String serviceid, String vpnId) throws SQLException {
        // Starts as the generic refusal; each step below overwrites it, so the returned code is
        // the last one written before the scan ends.
        int result = RETURN_CODE_KO;

        // An L2VPWS request with no site skips every check and passes.
        if (siteid == null && serviceType.equals(L2VPWS)) {
            result = RETURN_CODE_OK;
            return result;
        }

        // A site with no VPN membership has nothing to share with, so it passes.
        VPNMembership[] vpn = VPNMembership.findBySiteid(conn, siteid);
        if (vpn == null) {
            result = RETURN_CODE_OK; //Access Flow on a site with no VPN
        } else {

            // Only the first membership is examined; the VPN found there supplies the existing
            // service type for the multiplex lookup.
            VPN theVPN = VPN.findByPrimaryKey(conn, vpn[ 0 ].getVpnid()); //Only handle 1 VPN/site
            if (theVPN == null) {
                result = RETURN_CODE_EXISTING_VPN;
            } else {

                AccessFlow[] searchBeansAF = AccessFlow.findBySiteid(conn, siteid);
                if (searchBeansAF == null) {
                    result = RETURN_CODE_ACCESS_FLOW;
                } else {

                    // The label lets a failed configuration test leave both nested loops at once.
                    accessFlows:
                    for (AccessFlow af : searchBeansAF) {

                        // Finding the caller's own access flow on the site ends the scan with OK,
                        // overriding any code that earlier flows set.
                        if (af.getServiceid().equals(serviceid)) {
                            result = RETURN_CODE_OK; //Access Flow already exist
                            break;
                        }

                        // The access flow's service id is the attachment id that its flow points
                        // and access link reference.
                        String attachmentid = af.getServiceid();
                        FlowPoint[] searchBeansFP = FlowPoint.findByAttachmentid(conn, attachmentid);
                        // A flow with no flow points records 4212, but the scan moves on to the
                        // next flow, so a later flow can overwrite the code.
                        if (searchBeansFP == null) {
                            result = RETURN_CODE_FLOW_POINT;
                        } else {

                            for (FlowPoint fp : searchBeansFP) {

                                // Lookup failures from here down to the multiplex check record a
                                // code and move to the next flow point without ending the scan;
                                // for example, if flow point A has no termination point (4213) and
                                // flow point B passes every test, the method returns 0.
                                TerminationPoint tp = TerminationPoint.findByTerminationpointid(conn, fp.getTerminationpointid());
                                if (tp == null) {
                                    result = RETURN_CODE_TERMINATION_POINT;
                                } else {

                                    NetworkElement ne = NetworkElement.findByNetworkelementid(conn, tp.getNe_id());
                                    if (ne == null) {
                                        result = RETURN_CODE_NETWORK_ELEMENT;
                                        // 1st test :: identify if port is used several times and if this usage could be allowed or not
                                    } else {
                                        // A termination point with no element component of its own
                                        // is treated as a sub-interface, and the component of its
                                        // parent interface's termination point is used instead;
                                        // any missing link in that chain gives 4215 and skips to
                                        // the next flow point.
                                        ElementComponent ec = ElementComponent.findByElementcomponentid(conn, tp.getEc_id());
                                        if (ec == null) {
                                            Interface searchBeanI = Interface.findByPrimaryKey(conn, tp.getTerminationpointid());
                                            String parentIf = searchBeanI == null ? null : searchBeanI.getParentif();
                                            if (parentIf == null) {
                                                result = RETURN_CODE_ELEMENT_COMPONENT;
                                                continue;
                                            }
                                            TerminationPoint ptp = TerminationPoint.findByTerminationpointid(conn, parentIf);
                                            if (ptp == null) {
                                                result = RETURN_CODE_ELEMENT_COMPONENT;
                                                continue;
                                            }
                                            ec = ElementComponent.findByElementcomponentid(conn, ptp.getEc_id());
                                            if (ec == null) {
                                                result = RETURN_CODE_ELEMENT_COMPONENT;
                                                continue;
                                            }
                                        }

                                        // The parent of the element component supplies the card
                                        // type used as a multiplexing key.
                                        ElementComponent ec1 = ElementComponent.findByElementcomponentid(conn, ec.getParentec_id());
                                        if (ec1 == null) {
                                            result = RETURN_CODE_ELEMENT_COMPONENT_PARENT;
                                        } else {
                                            // Only the presence of a row for vendor, card type,
                                            // existing VPN type and requested type is checked; its
                                            // contents are not read.
                                            ServiceMultiplex serviceMultiplex = ServiceMultiplex.findByVendorcardtypeexistingservicetyperequestedservicetype(conn, ne.getVendor(),
                                                ec1.getType(), theVPN.getType(), serviceType);
                                            if (serviceMultiplex == null) {
                                                // If vendor plus actual card type has no row, vendor
                                                // plus DEFAULT is tried with the same two service
                                                // types; when both are missing the flow point is
                                                // skipped with 4217.
                                                serviceMultiplex = ServiceMultiplex.findByVendorcardtypeexistingservicetyperequestedservicetype(conn, ne.getVendor(),
                                                    DEFAULT_TYPE_CARD, theVPN.getType(), serviceType);//If correct card type is not found, search for a 'DEFAULT' card type in the multi-plexing table
                                                if (serviceMultiplex == null) {
                                                    result = RETURN_CODE_MULTIPLEX_NOT_CONFIGURED;
                                                    continue;
                                                }
                                            }

                                            // Multiplexing is configured, so the point passes
                                            // unless the role and configuration tests below set
                                            // another code.
                                            result = RETURN_CODE_OK;

                                            // 2nd test (multiplexing allowed, but is it allowed based on configuration)
                                            if (ne.getRole().equals(PE_STRING)) {

                                                //Is protection service ?
                                                Service service = Service.findByServiceid(conn, attachmentid);
                                                // The attachment's Service record decides whether
                                                // this is a protection service; a missing record
                                                // refuses with 421 and moves to the next flow point.
                                                if (service == null) {
                                                    result = RETURN_CODE_KO; // This should never happen because this would be a database inconsistency
                                                    continue;
                                                }

                                                if (!service.getType().equals(PROTECTION)) {
                                                    // With an access link on the attachment, the request
                                                    // is judged by access networks linked to PE
                                                    // elements; without one, the site's port itself is
                                                    // inspected.
                                                    AccessLink accessLink = AccessLink.findByAttachmentid(conn, attachmentid);
                                                    if (accessLink != null) {
                                                        if (serviceType.equals(L2VPWS)) {
                                                            // Looks for access networks reached by a link whose
                                                            // end on a PE element is an interface in Trunk
                                                            // usage, checking both ends of each link.
                                                            AccessNetwork[] searchBeans = AccessNetwork
                                                                .findAll(
                                                                    conn,
                                                                    "V_accessnetwork.networkid in ( SELECT DISTINCT a.networkid  FROM cr_link t, v_accessnetwork a, cr_interface r , cr_networkelement WHERE  ((t.tp1 = r.terminationpointid AND r.usagestate='"
                                                                        + TRUNK_STRING
                                                                        + "' and t.ne1 = cr_networkelement.networkelementid and cr_networkelement.role='"
                                                                        + PE_STRING + "') OR (t.tp2 = r.terminationpointid AND r.usagestate='" + TRUNK_STRING
                                                                        + "' and t.ne2 = cr_networkelement.networkelementid and cr_networkelement.role='" + PE_STRING
                                                                        + "' )))");
                                                            // When no such access network exists, any link end
                                                            // on a PE whose interface is not in Trunk usage sets
                                                            // OK; only the first row is read.
                                                            if (searchBeans == null) {
                                                                try (Statement tpStatement = conn.createStatement(); ResultSet tpRS = tpStatement
                                                                    .executeQuery(
                                                                        "SELECT DISTINCT r.terminationpointid FROM cr_link t, cr_interface r, cr_networkelement WHERE  (((t.tp1 = r.terminationpointid AND r.usagestate !='"
                                                                            + TRUNK_STRING
                                                                            + "' and t.ne1 = cr_networkelement.networkelementid and cr_networkelement.role='"
                                                                            + PE_STRING
                                                                            + "') OR (t.tp2 = r.terminationpointid AND r.usagestate !='"
                                                                            + TRUNK_STRING
                                                                            + "' and t.ne2 = cr_networkelement.networkelementid and cr_networkelement.role='"
                                                                            + PE_STRING + "' )))")) {

                                                                    while (tpRS.next()) {
                                                                        // For the moment, return a RETURN_CODE_OK even though secure protocol and v3 credentials is not checked.
                                                                        result = RETURN_CODE_OK;
                                                                        break;
                                                                    }
                                                                }
                                                            }

                                                        } else if (serviceType.equals(L2VPN)) {
                                                            // Same search as the L2VPWS branch, keyed on
                                                            // SwitchPort usage instead of Trunk.
                                                            AccessNetwork[] searchBeans = AccessNetwork
                                                                .findAll(
                                                                    conn,
                                                                    "V_accessnetwork.networkid in ( SELECT DISTINCT a.networkid  FROM cr_link t, v_accessnetwork a, cr_interface r , cr_networkelement WHERE ((t.tp1 = r.terminationpointid AND r.usagestate='"
                                                                        + SWITCH_PORT
                                                                        + "' and t.ne1 = cr_networkelement.networkelementid and cr_networkelement.role='"
                                                                        + PE_STRING + "') OR (t.tp2 = r.terminationpointid AND r.usagestate='" + SWITCH_PORT
                                                                        + "' and t.ne2 = cr_networkelement.networkelementid and cr_networkelement.role='" + PE_STRING
                                                                        + "' )))");

                                                            if (searchBeans == null) {
                                                                try (Statement tpStatement = conn.createStatement(); ResultSet tpRS = tpStatement
                                                                    .executeQuery(
                                                                        "SELECT DISTINCT r.terminationpointid FROM cr_link t, cr_interface r, cr_networkelement WHERE  (((t.tp1 = r.terminationpointid AND r.usagestate !='"
                                                                            + SWITCH_PORT
                                                                            + "' and t.ne1 = cr_networkelement.networkelementid and cr_networkelement.role='"
                                                                            + PE_STRING
                                                                            + "') OR (t.tp2 = r.terminationpointid AND r.usagestate !='"
                                                                            + SWITCH_PORT
                                                                            + "' and t.ne2 = cr_networkelement.networkelementid and cr_networkelement.role='"
                                                                            + PE_STRING + "' )))")) {

                                                                    while (tpRS.next()) {
                                                                        // For the moment, return a RETURN_CODE_OK even though secure protocol and v3 credentials is not checked.
                                                                        result = RETURN_CODE_OK;
                                                                        break;
                                                                    }
                                                                }
                                                            }

                                                        }

                                                    } else { //no access link

                                                        // For L2VPN without an access link, the request is
                                                        // refused when a flow point of the requested VPN
                                                        // hangs off the same parent interface as the site's
                                                        // port.
                                                        if (serviceType.equals(L2VPN)) // if not a share port, need to check that port does not have an associated subif from the same parent if
                                                        {
                                                            String pif = ""; // we only have one interface per attachment

                                                            // Only the first row is used: a flow point of this
                                                            // site that belongs to some VPN, whose interface
                                                            // gives the site's parent interface.
                                                            try (PreparedStatement statement = conn
                                                                .prepareStatement(
                                                                    "select distinct fp.terminationpointid from v_accessflow af, v_flowpoint fp , v_vpnfpmembership v  where siteid=?  and af.serviceid=fp.attachmentid and fp.terminationpointid =v.flowpointid")) {
                                                                statement.setString(1, siteid);
                                                                ResultSet resultset = statement.executeQuery();

                                                                if (resultset.next()) {
                                                                    Interface siteIf = Interface.findByPrimaryKey(conn, resultset.getString(1));
                                                                    // A missing interface, or one with no parent, sets
                                                                    // pif to null and skips the comparison below.
                                                                    pif = siteIf == null ? null : siteIf.getParentif();
                                                                }
                                                            }

                                                            if (pif != null) {
                                                                VPNFPMembership[] searchBeanVPNFPM = VPNFPMembership.findByVpnid(conn, vpnId);
                                                                if (searchBeanVPNFPM != null) {

                                                                    // Every member flow point of vpnId is compared; a
                                                                    // single match sets 421, and later members never set
                                                                    // it back to OK.
                                                                    for (VPNFPMembership vpnfpm : searchBeanVPNFPM) {
                                                                        Interface tpIf = Interface.findByPrimaryKey(conn, vpnfpm.getFlowpointid());
                                                                        String tpPif = tpIf == null ? null : tpIf.getParentif();
                                                                        if (pif.equals(tpPif)) { //add the comparaison with the new attachemnt port ID in case it is a subif

                                                                            result = RETURN_CODE_KO;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        // 3rd test (is port already configured with several subif)

                                                        // Need to put now the value of the PE interface we want to use...
                                                        // (for the moment, just taking any attached port from the site!!!)
                                                        Interface searchBeanI = Interface.findByTerminationpointid(conn, tp.getTerminationpointid());

                                                        // Third test: the current flow point's termination
                                                        // point must be a known interface, and encapsulation
                                                        // ending in none or a type not ending in Ethernet
                                                        // refuses it; these tests only ever set 421.
                                                        if (searchBeanI == null) {
                                                            result = RETURN_CODE_KO;
                                                        }

                                                        if (searchBeanI != null && searchBeanI.getEncapsulation() != null) {
                                                            if (searchBeanI.getEncapsulation().endsWith(NONE)) //interface not compatible with any VLAN encapsulation
                                                            {
                                                                result = RETURN_CODE_KO;
                                                            }
                                                        }

                                                        if (searchBeanI != null && searchBeanI.getType() != null) {
                                                            if (!searchBeanI.getType().endsWith(ETHERNET)) //interface not compatible with any Vlan encapsulation
                                                            {
                                                                result = RETURN_CODE_KO;
                                                            }
                                                        }

                                                    }

                                                }

                                            } else // role not PE
                                            {
                                                // Any network element whose role is not PE refuses
                                                // sharing.
                                                result = RETURN_CODE_KO;
                                            }

                                            // A non-OK result after multiplexing was found stops
                                            // the whole scan; earlier lookup failures never reach
                                            // this line, so they do not stop it.
                                            if (result != RETURN_CODE_OK) //error so no need for further test.
                                                break accessFlows;
                                        }

                                    }

                                }

                            }
                        }

                    }//for service

                } //AccessFlow


            } //VPN

        } //VPNMembership

        // Reached after the scan ends, after a break on the caller's own flow, or directly for a
        // site with no VPN, no matching VPN record or no access flows.
        return result;

    }

    /*  Use to determine if portvlan or port can be used in site/site mode(or up_down sharing)
    * @param conn
    * @param tpId
    * @param neId
    * @return
    * @throws SQLException
    */

    public static boolean isSharedPort(Connection conn, String tpId, String neId, String accessFlowType) throws SQLException {
        // True only for code 0, meaning the port already has sub-interfaces and each of their VPNs
        // has a multiplexing row; a port without sub-interfaces returns 1 and gives false.
        int status = checkSharedPort(conn, tpId, neId, accessFlowType);
        if (status == RETURN_CODE_OK) {
            return true;
        }
        return false;
    }

    /*  Use to determine if portvlan or port can be used in hub_spoke mode (or sharing leaf to leaf or spoke to spoke)
    * @param conn
    * @param tpId
    * @param neId
    * @return
    * @throws SQLException
    */
    public static boolean isSharedPortAllowed(Connection conn, String tpId, String neId, String serviceType) throws SQLException {
        // Also accepts 1, so an unshared or bundled port is allowed; for example, an interface
        // with a non-empty bundle key yields 1, so isSharedPort returns false while this returns
        // true.
        int status = checkSharedPort(conn, tpId, neId, serviceType);
        if ((status == RETURN_CODE_OK) || (status == RETURN_CODE_OK_NO_SHARED_PORT)) { //return code mean shared port not used but are allowed
            return true;
        }
        return false;
    }

    /**
     * Returns 1 unless the port carries sub-interfaces, in which case each VPN using them needs a
     * multiplexing row for this element's vendor and card; the port, its component chain and the
     * element must be found first or their error code is returned.
     */
    private static int checkSharedPort(Connection conn, String tpId, String neId, String accessFlowType) throws SQLException {
        int result = RETURN_CODE_OK_NO_SHARED_PORT;

        // The termination point must be an interface; the parent of its component gives the card
        // type.
        Interface iface = Interface.findByTerminationpointid(conn, tpId);
        if (iface == null) {
            return RETURN_CODE_TERMINATION_POINT;
        }

        ElementComponent ec = ElementComponent.findByElementcomponentid(conn, iface.getEc_id());
        if (ec == null) {
            return RETURN_CODE_ELEMENT_COMPONENT;
        }
        ElementComponent ec1 = ElementComponent.findByElementcomponentid(conn, ec.getParentec_id());
        if (ec1 == null) {
            return RETURN_CODE_ELEMENT_COMPONENT_PARENT;
        }

        // The vendor comes from the element named by neId, not from the interface record.
        NetworkElement ne = NetworkElement.findByNetworkelementid(conn, neId);
        if (ne == null) {
            return RETURN_CODE_NETWORK_ELEMENT;
        }

        // first test :: identify if port is used several times and if this usage could be allowed or not
        Interface[] multiPlexIf = Interface.findByParentif(conn, iface.getTerminationpointid());
        // Sub-interfaces whose parent is this port mean it is already multiplexed; a port with a
        // non-empty bundle key, or one without sub-interfaces, keeps code 1.
        if (multiPlexIf != null) {
            if ( (iface.getBundlekey() == null) || ("".equals(iface.getBundlekey())) ) {

                for (Interface ifo : multiPlexIf) {
                    // Each sub-interface must be a flow point in at least one VPN; one that is not
                    // returns 4212 at once.
                    VPNFPMembership[] vpnfpmArray = VPNFPMembership.findByFlowpointid(conn, ifo.getTerminationpointid());
                    if (vpnfpmArray == null) {
                        return RETURN_CODE_FLOW_POINT;
                    }
                    for (VPNFPMembership vpnfpm : vpnfpmArray) {
                        // The membership's VPN id is looked up as a service id, and a miss returns
                        // 4210.
                        VPN searchBeanVPN = VPN.findByServiceid(conn, vpnfpm.getVpnid());
                        if (searchBeanVPN != null) {

                            // second test (shared port allowed based on configuration)

                            ServiceMultiplex serviceMultiplex = ServiceMultiplex.findByVendorcardtypeexistingservicetyperequestedservicetype(conn, ne.getVendor(), ec1.getType(), searchBeanVPN
                                .getType(), accessFlowType);
                            // Same DEFAULT card fallback as in isServiceMultiplex; the first VPN
                            // type with neither row returns 4217.
                            if (serviceMultiplex == null) {
                                serviceMultiplex = ServiceMultiplex.findByVendorcardtypeexistingservicetyperequestedservicetype(conn, ne.getVendor(), DEFAULT_TYPE_CARD, searchBeanVPN
                                    .getType(), accessFlowType); //If correct card type is not found, search for a 'DEFAULT' card type in the multi-plexing table
                                if (serviceMultiplex == null) {
                                    return RETURN_CODE_MULTIPLEX_NOT_CONFIGURED;
                                }
                            }

                        } else {
                            return RETURN_CODE_EXISTING_VPN;
                        }
                    }

                }
                // Reached only when every sub-interface and every VPN on it passed.
                result = RETURN_CODE_OK;
            }
        }

        return result;
    }


}
