/*
 * Serializable subclass of the L3AccessFlow_ search bean; both constructors simply delegate to its
 * parent.
 */
package com.hp.ov.activator.vpn.inventory;

import java.io.Serializable;

public class L3AccessFlow$SearchBean extends L3AccessFlow_.SearchBean implements Serializable {

  protected L3AccessFlow$SearchBean(int cr_id) {
    super(cr_id);
  }

  public L3AccessFlow$SearchBean() {
    super();
  }

}
