// Stand-in for the SDMX framework's ComplexDataQuery: holds only the members this project calls.
package org.privilix.sdmx.api.model.data.query.complex;

import java.util.List;

import org.privilix.sdmx.api.constants.DATA_QUERY_DETAIL;
import org.privilix.sdmx.api.model.beans.datastructure.DataflowBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;

/**
 * A data query: the dataflow, the data providers (any of them), the dimension selections (all of
 * them), the time range, and how much data to return.
 */
public class ComplexDataQuery {

	private final DataflowBean dataflow;
	private final List<StructureReferenceBean> dataProviders;
	private final List<ComplexDataQuerySelection> selections;
	private final ComplexDataQueryTimeRange timeRange;
	private final DATA_QUERY_DETAIL dataQueryDetail;
	private final Integer defaultLimit;
	private final Integer firstNObservations;
	private final Integer lastNObservations;

	/**
	 * @param dataProviders references to data providers (type DATA_PROVIDER), or null
	 * @param timeRange null for all periods
	 * @param defaultLimit, firstNObservations and lastNObservations null for no limit
	 */
	public ComplexDataQuery(DataflowBean dataflow, List<StructureReferenceBean> dataProviders,
			List<ComplexDataQuerySelection> selections, ComplexDataQueryTimeRange timeRange,
			DATA_QUERY_DETAIL dataQueryDetail, Integer defaultLimit, Integer firstNObservations, Integer lastNObservations) {
		this.dataflow = dataflow;
		this.dataProviders = dataProviders;
		this.selections = selections;
		this.timeRange = timeRange;
		this.dataQueryDetail = dataQueryDetail;
		this.defaultLimit = defaultLimit;
		this.firstNObservations = firstNObservations;
		this.lastNObservations = lastNObservations;
	}

	public DataflowBean getDataflow() {
		return dataflow;
	}

	public List<StructureReferenceBean> getDataProviders() {
		return dataProviders;
	}

	public List<ComplexDataQuerySelection> getSelections() {
		return selections;
	}

	public ComplexDataQueryTimeRange getTimeRange() {
		return timeRange;
	}

	public DATA_QUERY_DETAIL getDataQueryDetail() {
		return dataQueryDetail;
	}

	public Integer getDefaultLimit() {
		return defaultLimit;
	}

	public Integer getFirstNObservations() {
		return firstNObservations;
	}

	public Integer getLastNObservations() {
		return lastNObservations;
	}
}
