/*
 * Translates a ComplexDataQuery into the XMLBeans types of an SDMX 2.1 data query. It first adds
 * ReturnDetails, then one DataWhere that holds the dataflow reference, the data provider
 * references, the dimension values of each selection, and the time range as bounds on TIME_PERIOD.
 * Each part is optional and is written only when the query supplies it, so an empty query yields
 * an empty DataWhere. The caller passes in the query type under its own root element.
 */
package org.pelvaro.privilix.sdmx.querybuilder.builder;

import java.math.BigInteger;
import java.util.List;

import org.sdmx.resources.sdmxml.schemas.v21.common.RefBaseType;
import org.sdmx.resources.sdmxml.schemas.v21.query.DataParametersType;
import org.sdmx.resources.sdmxml.schemas.v21.query.DataQueryType;
import org.sdmx.resources.sdmxml.schemas.v21.query.DataReturnDetailType;
import org.sdmx.resources.sdmxml.schemas.v21.query.DataReturnDetailsType;
import org.sdmx.resources.sdmxml.schemas.v21.query.DimensionValueType;
import org.sdmx.resources.sdmxml.schemas.v21.query.TimeDimensionValueType;
import org.sdmx.resources.sdmxml.schemas.v21.query.TimePeriodValueType;
import org.privilix.sdmx.api.constants.ORDERED_OPERATOR;
import org.privilix.sdmx.api.model.beans.datastructure.DataflowBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.api.model.data.query.complex.ComplexDataQuery;
import org.privilix.sdmx.api.model.data.query.complex.ComplexDataQuerySelection;
import org.privilix.sdmx.api.model.data.query.complex.ComplexDataQueryTimeRange;

/**
 * Fills the Query of every SDMX 2.1 data query message from a ComplexDataQuery, so the four data
 * query builders differ only in their root element.
 */
public class ComplexDataQueryDocumentCoreBuilderV21 {

	/** The id of the time dimension in SDMX 2.1. */
	private static final String TIME_DIMENSION_ID = "TIME_PERIOD";

	/**
	 * Writes the return details (detail and limits), then the DataWhere: the dataflow, the data
	 * providers, one DimensionValue per selected value and the time range. Several providers, or
	 * several values of one dimension, go in an Or, since any of them matches.
	 */
	public void fillDataQueryType(DataQueryType queryType, ComplexDataQuery complexDataQuery) {
		// ReturnDetails is always added, even when the query sets no detail and no limit, in which
		// case the element stays empty.
		fillReturnDetails(queryType.addNewReturnDetails(), complexDataQuery);

		DataParametersType dataWhere = queryType.addNewDataWhere();
		DataflowBean dataflow = complexDataQuery.getDataflow();
		// A query with no dataflow gets no Dataflow element. When there is one, only its agency,
		// id and version are copied into the Ref.
		if (dataflow != null) {
			RefBaseType dataflowRef = dataWhere.addNewDataflow().addNewRef();
			dataflowRef.setAgencyID(dataflow.getAgencyId());
			dataflowRef.setId(dataflow.getId());
			dataflowRef.setVersion(dataflow.getVersion());
		}
		List<StructureReferenceBean> dataProviders = complexDataQuery.getDataProviders();
		if (dataProviders != null && !dataProviders.isEmpty()) {
			// A single provider goes directly under DataWhere. Two or more providers, for example
			// P1 and P2, go under a new Or, so a match on either one is enough.
			DataParametersType providerParameters = dataProviders.size() == 1 ? dataWhere : dataWhere.addNewOr();
			for (StructureReferenceBean dataProvider : dataProviders) {
				RefBaseType providerRef = providerParameters.addNewDataProvider().addNewRef();
				providerRef.setAgencyID(dataProvider.getAgencyId());
				providerRef.setMaintainableParentID(dataProvider.getMaintainableId());
				providerRef.setMaintainableParentVersion(dataProvider.getVersion());
				// The provider's maintainable id and version become the parent fields of the ref,
				// and its full id becomes the ref's own id.
				providerRef.setId(dataProvider.getFullId());
			}
		}
		// Each selection with more than one value gets its own Or, so values of different
		// dimensions never share an Or. For example, FREQ with values A and Q gives an Or holding
		// two DimensionValues, both with ID FREQ. A selection with no values still adds an Or,
		// which stays empty, because only a size of exactly one goes directly under DataWhere.
		if (complexDataQuery.getSelections() != null) {
			for (ComplexDataQuerySelection selection : complexDataQuery.getSelections()) {
				DataParametersType selectionParameters = selection.getValues().size() == 1 ? dataWhere : dataWhere.addNewOr();
				for (String value : selection.getValues()) {
					DimensionValueType dimensionValue = selectionParameters.addNewDimensionValue();
					dimensionValue.setID(selection.getComponentId());
					dimensionValue.setValue(value);
				}
			}
		}
		ComplexDataQueryTimeRange timeRange = complexDataQuery.getTimeRange();
		// A range with neither bound is skipped. Otherwise the ID is fixed to TIME_PERIOD,
		// whatever the structure calls its time dimension.
		if (timeRange != null && (timeRange.getStartPeriod() != null || timeRange.getEndPeriod() != null)) {
			TimeDimensionValueType timeDimensionValue = dataWhere.addNewTimeDimensionValue();
			timeDimensionValue.setID(TIME_DIMENSION_ID);
			if (timeRange.getStartPeriod() != null) {
				TimePeriodValueType start = timeDimensionValue.addNewTimeValue();
				// Both bounds are inclusive. A range from 2020 to 2021 gives one
				// TimeDimensionValue with two TimeValues: GREATER_THAN_OR_EQUAL 2020 and
				// LESS_THAN_OR_EQUAL 2021.
				start.setOperator(ORDERED_OPERATOR.GREATER_THAN_OR_EQUAL.getOperator());
				start.setStringValue(timeRange.getStartPeriod());
			}
			if (timeRange.getEndPeriod() != null) {
				TimePeriodValueType end = timeDimensionValue.addNewTimeValue();
				end.setOperator(ORDERED_OPERATOR.LESS_THAN_OR_EQUAL.getOperator());
				end.setStringValue(timeRange.getEndPeriod());
			}
		}
	}

	/** The detail is written only when given; each limit only when set. */
	private void fillReturnDetails(DataReturnDetailsType returnDetails, ComplexDataQuery complexDataQuery) {
		if (complexDataQuery.getDataQueryDetail() != null) {
			// Any detail other than the three named cases reaches the default branch and is
			// written as FULL.
			switch (complexDataQuery.getDataQueryDetail()) {
			case DATA_ONLY:
				returnDetails.setDetail(DataReturnDetailType.DATA_ONLY);
				break;
			case SERIES_KEYS_ONLY:
				returnDetails.setDetail(DataReturnDetailType.SERIES_KEYS_ONLY);
				break;
			case NO_DATA:
				returnDetails.setDetail(DataReturnDetailType.NO_DATA);
				break;
			default:
				returnDetails.setDetail(DataReturnDetailType.FULL);
				break;
			}
		}
		if (complexDataQuery.getDefaultLimit() != null) {
			// The default limit is converted with BigInteger.valueOf because the XMLBeans setter
			// takes a BigInteger. The two observation counts are passed as they are.
			returnDetails.setDefaultLimit(BigInteger.valueOf(complexDataQuery.getDefaultLimit()));
		}
		if (complexDataQuery.getFirstNObservations() != null) {
			returnDetails.setFirstNObservations(complexDataQuery.getFirstNObservations());
		}
		if (complexDataQuery.getLastNObservations() != null) {
			returnDetails.setLastNObservations(complexDataQuery.getLastNObservations());
		}
	}
}
