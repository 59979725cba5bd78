package org.pelvaro.privilix.extension.engine;

import java.util.List;

import org.pelvaro.privilix.sdmx.api.model.submissionresponse.SubmitStructureExtendedResponse;
import org.privilix.sdmx.api.model.beans.SdmxBeans;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;

/**
 * Engine that is responsible for submitting Structures
 *
 */
public interface StructureSubmitterEngine {

	/**
	 * Submits a list of structures(Codelist, Concept Scheme, DSD, Dataflow etc...)
	 *
	 * @param beans
	 *            Beans to be submitted
	 * @return List of {@link SubmitStructureExtendedResponse}
	 */
	List<SubmitStructureExtendedResponse> submitStructures(SdmxBeans beans);

	/**
	 * Deletes the referenced structures
	 *
	 * @param beansRef
	 *            References to the structures to be deleted
	 * @return List of {@link SubmitStructureExtendedResponse}
	 */
	List<SubmitStructureExtendedResponse> deleteStructures(List<StructureReferenceBean> beansRef);

}
