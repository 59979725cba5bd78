// Stand-in for the SDMX framework's HeaderBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.header;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.privilix.sdmx.api.constants.DATASET_ACTION;
import org.privilix.sdmx.api.model.beans.base.TextTypeWrapper;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.api.model.header.DatasetStructureReferenceBean;
import org.privilix.sdmx.api.model.header.HeaderBean;
import org.privilix.sdmx.api.model.header.PartyBean;

/**
 * The header of a message. Of the constructor's arguments it holds the id, the preparation and
 * reporting dates, the parties and the test flag; no caller reads the others.
 */
public class HeaderBeanImpl implements HeaderBean {

	private final String id;
	private final Date prepared;
	private final Date reportingBegin;
	private final Date reportingEnd;
	private final List<PartyBean> receiver;
	private final PartyBean sender;
	private final boolean test;

	public HeaderBeanImpl(Map<String, String> additionalAttributes, List<DatasetStructureReferenceBean> structures,
			StructureReferenceBean dataProviderReference, DATASET_ACTION datasetAction, String id, String datasetId,
			Date embargoDate, Date extracted, Date prepared, Date reportingBegin, Date reportingEnd,
			List<TextTypeWrapper> name, List<TextTypeWrapper> source, List<PartyBean> receiver, PartyBean sender,
			boolean isTest) {
		this.id = id;
		this.prepared = prepared;
		this.reportingBegin = reportingBegin;
		this.reportingEnd = reportingEnd;
		this.receiver = receiver;
		this.sender = sender;
		this.test = isTest;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public Date getPrepared() {
		return prepared;
	}

	public Date getReportingBegin() {
		return reportingBegin;
	}

	public Date getReportingEnd() {
		return reportingEnd;
	}

	/** The receivers, or null when there are none. */
	@Override
	public List<PartyBean> getReceiver() {
		return receiver;
	}

	@Override
	public PartyBean getSender() {
		return sender;
	}

	@Override
	public boolean isTest() {
		return test;
	}
}
