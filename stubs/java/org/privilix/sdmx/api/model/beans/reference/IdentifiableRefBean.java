// Stand-in for the SDMX framework's IdentifiableRefBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.reference;

/** One level of the identifiable part of a reference. */
public interface IdentifiableRefBean {

	String getId();
}
