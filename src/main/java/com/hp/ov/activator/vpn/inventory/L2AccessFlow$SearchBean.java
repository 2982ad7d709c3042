/*
 * Serializable subclass of the L2AccessFlow_ search bean; both constructors simply delegate to its
 * parent.
 */
package com.hp.ov.activator.vpn.inventory;

import java.io.Serializable;

public class L2AccessFlow$SearchBean extends L2AccessFlow_.SearchBean implements Serializable {

  protected L2AccessFlow$SearchBean(int cr_id) {
    super(cr_id);
  }

  public L2AccessFlow$SearchBean() {
    super();
  }

}
