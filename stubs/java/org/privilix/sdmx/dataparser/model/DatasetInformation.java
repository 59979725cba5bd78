// Stand-in for the SDMX framework's DatasetInformation: holds only the members this project calls.
package org.privilix.sdmx.dataparser.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.privilix.sdmx.api.constants.DIMENSION_AT_OBSERVATION;
import org.privilix.sdmx.api.manager.retrieval.SdmxBeanRetrievalManager;
import org.privilix.sdmx.api.manager.retrieval.SdmxSuperBeanRetrievalManager;
import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataflowBean;
import org.privilix.sdmx.api.model.beans.datastructure.DimensionBean;
import org.privilix.sdmx.api.model.beans.registry.ProvisionAgreementBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.AttributeSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.DataStructureSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.DimensionSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.GroupSuperBean;
import org.privilix.sdmx.sdmxbeans.builder.SuperBeansBuilderImpl;
import org.privilix.sdmx.sdmxbeans.model.superbeans.SuperBeansImpl;
import org.privilix.sdmx.structureretrieval.manager.InMemorySdmxSuperBeanRetrievalManager;

/**
 * What the validation of one dataset needs to know of its structure: the DSD, its super beans
 * (codelists and concept schemes resolved through the retrieval manager), the dimensions a series
 * key holds and the attributes of each level.
 */
public class DatasetInformation {

	private final DataStructureBean dsd;
	private final DataflowBean dataflow;
	private final ProvisionAgreementBean provisionAgreement;
	private final String dimensionAtObservation;
	private final DataStructureSuperBean dsdSuperBean;
	private final SdmxSuperBeanRetrievalManager superBeanRetrievalManager;
	private final Map<String, DimensionBean> dimensionMap = new LinkedHashMap<>();
	private final Map<String, DimensionSuperBean> dimensionMapSuperBeans = new LinkedHashMap<>();
	private final Map<String, AttributeSuperBean> seriesAttributes = new LinkedHashMap<>();
	private final Map<String, AttributeSuperBean> obsAttributes = new LinkedHashMap<>();
	private final Map<String, Map<String, AttributeSuperBean>> groupAttributes = new LinkedHashMap<>();

	/** A dataset whose dimension at observation is the time dimension, or all dimensions without one. */
	public DatasetInformation(DataStructureBean dsd, DataflowBean dataflow, SdmxBeanRetrievalManager retrievalManager) {
		this(dsd, dataflow, null, null, retrievalManager);
	}

	/**
	 * @param dataflow may be null
	 * @param provisionAgreement may be null
	 * @param dimensionAtObservation as the dataset header gives it; null means the default
	 */
	public DatasetInformation(DataStructureBean dsd, DataflowBean dataflow, ProvisionAgreementBean provisionAgreement,
			String dimensionAtObservation, SdmxBeanRetrievalManager retrievalManager) {
		this.dsd = dsd;
		this.dataflow = dataflow;
		this.provisionAgreement = provisionAgreement;
		DimensionBean timeDimension = dsd.getTimeDimension();
		if (dimensionAtObservation == null) {
			dimensionAtObservation = timeDimension != null ? timeDimension.getId() : DIMENSION_AT_OBSERVATION.ALL.getVal();
		}
		this.dimensionAtObservation = dimensionAtObservation;
		SuperBeansImpl superBeans = new SuperBeansImpl();
		this.dsdSuperBean = new SuperBeansBuilderImpl().build(dsd, superBeans, retrievalManager);
		this.superBeanRetrievalManager = new InMemorySdmxSuperBeanRetrievalManager(superBeans);

		// a series key holds every dimension but the time and the one at observation; the super
		// bean map leaves out the measure dimensions too
		for (DimensionSuperBean dimension : dsdSuperBean.getDimensions()) {
			DimensionBean bean = dimension.getBuiltFrom();
			if (!bean.isTimeDimension() && !bean.getId().equals(dimensionAtObservation)) {
				dimensionMap.put(bean.getId(), bean);
				if (!bean.isMeasureDimension()) {
					dimensionMapSuperBeans.put(bean.getId(), dimension);
				}
			}
		}
		for (GroupSuperBean group : dsdSuperBean.getGroups()) {
			groupAttributes.put(group.getId(), new LinkedHashMap<>());
		}
		for (AttributeSuperBean attribute : dsdSuperBean.getAttributes()) {
			switch (attribute.getAttachmentLevel()) {
				case DIMENSION_GROUP:
					seriesAttributes.put(attribute.getId(), attribute);
					break;
				case GROUP:
					groupAttributes.get(attribute.getBuiltFrom().getAttachmentGroup()).put(attribute.getId(), attribute);
					break;
				case OBSERVATION:
					obsAttributes.put(attribute.getId(), attribute);
					break;
				default:
			}
		}
	}

	public DataStructureBean getDsd() {
		return dsd;
	}

	/** The dataflow, or null. */
	public DataflowBean getDataflow() {
		return dataflow;
	}

	/** The provision agreement, or null. */
	public ProvisionAgreementBean getProvisionAgreement() {
		return provisionAgreement;
	}

	public DataStructureSuperBean getDsdSuperBean() {
		return dsdSuperBean;
	}

	/** Finds the codelists and concept schemes the DSD's components reference. */
	public SdmxSuperBeanRetrievalManager getSuperBeanRetrievalManager() {
		return superBeanRetrievalManager;
	}

	/** The id of a dimension, or DIMENSION_AT_OBSERVATION.ALL's value. */
	public String getDimensionAtObservation() {
		return dimensionAtObservation;
	}

	/** True when the observations of a series are by time. */
	public boolean isTimeSeries() {
		return dsd.getTimeDimension() != null && dsd.getTimeDimension().getId().equals(dimensionAtObservation);
	}

	/** The dimensions of a series key by id, in DSD order, measure dimensions included. */
	public Map<String, DimensionBean> getDimensionMap() {
		return Collections.unmodifiableMap(dimensionMap);
	}

	/** The dimensions of a series key by id, measure dimensions left out. */
	public Map<String, DimensionSuperBean> getDimensionMapSuperBeans() {
		return Collections.unmodifiableMap(dimensionMapSuperBeans);
	}

	/** The number of values of a series key. */
	public int getDimSize() {
		return dimensionMap.size();
	}

	public Map<String, AttributeSuperBean> getSeriesAttributesSuperBeans() {
		return Collections.unmodifiableMap(seriesAttributes);
	}

	/** Group id to the attributes of the group by id; every group has an entry. */
	public Map<String, Map<String, AttributeSuperBean>> getGroupAttributesSuperBeans() {
		return Collections.unmodifiableMap(groupAttributes);
	}

	public Map<String, AttributeSuperBean> getObsAttributesSuperBeans() {
		return Collections.unmodifiableMap(obsAttributes);
	}
}
