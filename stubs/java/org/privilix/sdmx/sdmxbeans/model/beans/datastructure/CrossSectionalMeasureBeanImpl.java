// Stand-in for the SDMX framework's CrossSectionalMeasureBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.datastructure;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.datastructure.CrossSectionalMeasureBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;

/** A cross-sectional measure: one code of the measure dimension, reported as an element of its own. */
public class CrossSectionalMeasureBeanImpl extends ComponentBeanImpl implements CrossSectionalMeasureBean {

	private final String measureDimension;
	private final String code;

	public CrossSectionalMeasureBeanImpl(String id, StructureReferenceBean conceptRef, String measureDimension, String code) {
		super(SDMX_STRUCTURE_TYPE.CROSS_SECTIONAL_MEASURE, id, conceptRef, null);
		this.measureDimension = measureDimension;
		this.code = code;
	}

	@Override
	public String getMeasureDimension() {
		return measureDimension;
	}

	@Override
	public String getCode() {
		return code;
	}
}
