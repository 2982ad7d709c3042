/*
 * Serializable subclass of the MulticastSite_ search bean; both constructors simply delegate to
 * its parent.
 */
package com.hp.ov.activator.vpn.inventory;

import java.io.Serializable;

public class MulticastSite$SearchBean extends MulticastSite_.SearchBean implements Serializable {

  protected MulticastSite$SearchBean(int cr_id) {
    super(cr_id);
  }

  public MulticastSite$SearchBean() {
    super();
  }

}
