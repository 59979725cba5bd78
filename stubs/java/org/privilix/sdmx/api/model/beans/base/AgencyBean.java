// Stand-in for the SDMX framework's AgencyBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.base;

/** An agency of an agency scheme. */
public interface AgencyBean extends NameableBean {
}
