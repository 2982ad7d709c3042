/*
 * Makes the Interface_ search bean serializable, passing both constructors straight to the parent.
 */
package com.hp.ov.activator.vpn.inventory;

import java.io.Serializable;

public class Interface$SearchBean extends Interface_.SearchBean implements Serializable {

  protected Interface$SearchBean(int cr_id) {
    super(cr_id);
  }
  
  public Interface$SearchBean() {
    super();
  }
  
}
