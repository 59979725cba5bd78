// Stand-in for the SDMX framework's DataInformationManager: holds only the members this project calls.
package org.privilix.sdmx.dataparser.manager;

import org.privilix.sdmx.api.model.data.DataFormat;
import org.privilix.sdmx.api.util.ReadableDataLocation;

/** Tells the format of data. */
public interface DataInformationManager {

	DataFormat getDataType(ReadableDataLocation sourceData);
}
