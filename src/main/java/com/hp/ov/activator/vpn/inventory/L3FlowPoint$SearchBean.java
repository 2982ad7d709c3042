/*
 * Makes the L3FlowPoint_ search bean serializable, passing both constructors straight to the
 * parent.
 */
package com.hp.ov.activator.vpn.inventory;

import java.io.Serializable;

public class L3FlowPoint$SearchBean extends L3FlowPoint_.SearchBean implements Serializable {

  protected L3FlowPoint$SearchBean(int cr_id) {
    super(cr_id);
  }

  public L3FlowPoint$SearchBean() {
    super();
  }

}
