// Stand-in for the SDMX framework's ContactBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.header;

/** A contact of a party. */
public interface ContactBean {
}
