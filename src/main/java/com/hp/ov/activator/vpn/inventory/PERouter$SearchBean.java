/*
 * Makes the PERouter_ search bean serializable, passing both constructors straight to the parent.
 */
package com.hp.ov.activator.vpn.inventory;

import java.io.Serializable;

public class PERouter$SearchBean extends PERouter_.SearchBean implements Serializable {

  protected PERouter$SearchBean(int cr_id) {
    super(cr_id);
  }

  public PERouter$SearchBean() {
    super();
  }

}
