// Stand-in for the SDMX framework's PrimaryMeasureBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.datastructure;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.datastructure.PrimaryMeasureBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;

/** The primary measure of a data structure. */
public class PrimaryMeasureBeanImpl extends ComponentBeanImpl implements PrimaryMeasureBean {

	public PrimaryMeasureBeanImpl(String id, StructureReferenceBean conceptRef) {
		super(SDMX_STRUCTURE_TYPE.PRIMARY_MEASURE, id, conceptRef, null);
	}
}
