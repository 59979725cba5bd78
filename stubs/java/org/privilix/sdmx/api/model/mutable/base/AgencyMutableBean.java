// Stand-in for the SDMX framework's AgencyMutableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.mutable.base;

/** A mutable agency of an agency scheme. */
public interface AgencyMutableBean extends ItemMutableBean {
}
