// Stand-in for the SDMX framework's CrossSectionalMeasureBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.datastructure;

import org.privilix.sdmx.api.model.beans.base.ComponentBean;

/** A measure of an SDMX 2.0 cross-sectional data structure. */
public interface CrossSectionalMeasureBean extends ComponentBean {

	/** The id of the measure dimension the measure stands for a code of. */
	String getMeasureDimension();

	/** The code of the measure dimension the measure stands for. */
	String getCode();
}
