/*
 * Serializable search bean holding a single int cr_id: zero by default, set only through the
 * protected constructor.
 */
package com.hp.ov.activator.vpn.inventory;

import java.io.Serializable;

/** Holds the search bean that L2AccessFlow$SearchBean extends. */
public class L2AccessFlow_ {

    public static class SearchBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private int cr_id;

        public SearchBean() {
        }

        protected SearchBean(int cr_id) {
            this.cr_id = cr_id;
        }
    }
}
