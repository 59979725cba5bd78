// Stand-in for the SDMX framework's SdmxDataFormat: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.data;

import java.io.Serializable;

import org.privilix.sdmx.api.constants.DATA_TYPE;
import org.privilix.sdmx.api.model.data.DataFormat;

/** A data format given by its SDMX data type. */
public class SdmxDataFormat implements DataFormat, Serializable {

	private static final long serialVersionUID = 1L;

	private final DATA_TYPE dataType;

	public SdmxDataFormat(DATA_TYPE dataType) {
		this.dataType = dataType;
	}

	@Override
	public DATA_TYPE getSdmxDataFormat() {
		return dataType;
	}

	@Override
	public String getFormatAsString() {
		return dataType.name();
	}
}
