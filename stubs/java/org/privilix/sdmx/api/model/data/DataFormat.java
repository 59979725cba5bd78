// Stand-in for the SDMX framework's DataFormat: holds only the members this project calls.
package org.privilix.sdmx.api.model.data;

import org.privilix.sdmx.api.constants.DATA_TYPE;

/** A format data is written in. */
public interface DataFormat {

	DATA_TYPE getSdmxDataFormat();

	String getFormatAsString();
}
