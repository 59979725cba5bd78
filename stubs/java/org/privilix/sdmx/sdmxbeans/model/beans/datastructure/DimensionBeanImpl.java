// Stand-in for the SDMX framework's DimensionBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.datastructure;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.datastructure.DimensionBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;

/** A dimension: a plain, frequency, measure or time dimension. Its position is its place in the DSD. */
public class DimensionBeanImpl extends ComponentBeanImpl implements DimensionBean {

	private final boolean frequencyDimension;
	private int position;

	/**
	 * @param structureType DIMENSION, MEASURE_DIMENSION or TIME_DIMENSION
	 * @param codelistRef the codelist of a coded dimension, else null
	 */
	public DimensionBeanImpl(SDMX_STRUCTURE_TYPE structureType, String id, boolean frequencyDimension,
			StructureReferenceBean conceptRef, StructureReferenceBean codelistRef) {
		super(structureType, id, conceptRef, codelistRef);
		this.frequencyDimension = frequencyDimension;
	}

	void setPosition(int position) {
		this.position = position;
	}

	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public boolean isFrequencyDimension() {
		return frequencyDimension;
	}

	@Override
	public boolean isTimeDimension() {
		return getStructureType() == SDMX_STRUCTURE_TYPE.TIME_DIMENSION;
	}

	@Override
	public boolean isMeasureDimension() {
		return getStructureType() == SDMX_STRUCTURE_TYPE.MEASURE_DIMENSION;
	}
}
