/*
 * Makes the L2FlowPoint_ search bean serializable, passing both constructors straight to the
 * parent.
 */
package com.hp.ov.activator.vpn.inventory;

import java.io.Serializable;

public class L2FlowPoint$SearchBean extends L2FlowPoint_.SearchBean implements Serializable {

  protected L2FlowPoint$SearchBean(int cr_id) {
    super(cr_id);
  }

  public L2FlowPoint$SearchBean() {
    super();
  }

}
