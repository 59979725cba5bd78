// Stand-in for the SDMX framework's SdmxDate: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.base;

import java.util.Date;

/** A date or time as SDMX writes it. */
public interface SdmxDate {

	Date getDate();

	String getDateInSdmxFormat();
}
