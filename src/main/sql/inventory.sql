-- Tables of the inventory that the VPN inventory classes read (PostgreSQL).

create table cr_networkelement (networkelementid varchar primary key, vendor varchar, role varchar);
create table cr_elementcomponent (elementcomponentid varchar primary key, parentec_id varchar, type varchar);
create table cr_terminationpoint (terminationpointid varchar primary key, ne_id varchar, ec_id varchar);
create table cr_interface (terminationpointid varchar primary key, ec_id varchar, parentif varchar, encapsulation varchar,
  type varchar, bundlekey varchar, usagestate varchar);
create table cr_link (tp1 varchar, ne1 varchar, tp2 varchar, ne2 varchar);

create table v_service (serviceid varchar primary key, type varchar);
create table v_vpn (serviceid varchar primary key, type varchar);
create table v_vpnmembership (vpnid varchar, siteid varchar);
create table v_accessflow (serviceid varchar primary key, siteid varchar);
create table v_flowpoint (terminationpointid varchar primary key, attachmentid varchar);
create table v_vpnfpmembership (vpnid varchar, flowpointid varchar);
create table v_accesslink (attachmentid varchar primary key);
create table v_accessnetwork (networkid varchar primary key);
create table v_servicemultiplex (vendor varchar, cardtype varchar, existingservicetype varchar, requestedservicetype varchar);
