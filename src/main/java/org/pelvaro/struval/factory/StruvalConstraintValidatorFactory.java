/*
 * Builds a constraint-checking validation engine for a dataset. It selects the content constraints
 * attached to the dataset's provision agreement constrainables, its dataflow or its DSD. Every
 * content constraint is fetched from the retrieval manager, which must be set through the setter
 * before createInstance runs. When the dataset names no dataflow, a constraint attached to any
 * dataflow still applies if that dataflow's DSD reference equals the dataset's DSD reference. Each
 * selected constraint becomes a ContentConstraintModelImpl bound to the dataset information; if
 * none match, createInstance returns null instead of an engine.
 */
package org.pelvaro.struval.factory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.pelvaro.struval.engine.impl.StruvalConstraintValidationEngine;
import org.pelvaro.struval.model.ContentConstraintModelImpl;
import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.manager.retrieval.SdmxBeanRetrievalManager;
import org.privilix.sdmx.api.model.ContentConstraintModel;
import org.privilix.sdmx.api.model.beans.datastructure.DataflowBean;
import org.privilix.sdmx.api.model.beans.reference.CrossReferenceBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.api.model.beans.registry.ContentConstraintBean;
import org.privilix.sdmx.dataparser.engine.DataValidationEngine;
import org.privilix.sdmx.dataparser.model.DataValidatorFactory;
import org.privilix.sdmx.dataparser.model.DatasetInformation;
import org.springframework.beans.factory.annotation.Required;

public class StruvalConstraintValidatorFactory implements DataValidatorFactory {

    private SdmxBeanRetrievalManager beanRetrievalManager;
    @Override
    public DataValidationEngine createInstance(DatasetInformation dsi) {

        Set<StructureReferenceBean> references = new HashSet<StructureReferenceBean>();

        // This records whether the dataset names a dataflow; the dataflow-via-DSD fallback below
        // is tried only when it does not.
        boolean foundDataflow = false;
        if(dsi.getProvisionAgreement() != null) {
            references.addAll(dsi.getProvisionAgreement().getCrossReferencedConstrainables());
        }
        if(dsi.getDataflow() != null) {
            foundDataflow = true;
            references.add(dsi.getDataflow().asReference());
        }
        // The DSD reference is added in every case, so a constraint attached directly to the DSD
        // always matches.
        references.add(dsi.getDsd().asReference());

        Set<ContentConstraintBean> availableConstraints = beanRetrievalManager.getMaintainableBeans(ContentConstraintBean.class);
        Set<ContentConstraintBean> constraints = new HashSet<ContentConstraintBean>();

        for(ContentConstraintBean constraintBean : availableConstraints) {
            for(CrossReferenceBean crossReferenceBean : constraintBean.getConstraintAttachment().getStructureReference()) {
                // On a direct match the constraint is kept and the scan of its remaining
                // attachments stops.
                if(references.contains(crossReferenceBean)) {
                    constraints.add(constraintBean);
                    break;
                } else if(!foundDataflow && crossReferenceBean.getMaintainableStructureType() == SDMX_STRUCTURE_TYPE.DATAFLOW){
                    // These are the dataflows the retrieval manager returns for this cross
                    // reference.
                    Set<DataflowBean> dataflowBeans = beanRetrievalManager.getMaintainableBeans(DataflowBean.class, crossReferenceBean);
                    for(DataflowBean dataflowBean : dataflowBeans) {
                        // The dataflow's DSD reference is compared in mutable form with the
                        // dataset's DSD reference. This break leaves only the dataflow loop, so
                        // later attachments of the same constraint are still scanned; the set
                        // keeps the constraint once.
                        if(dataflowBean.getDataStructureRef().createMutableInstance().equals(dsi.getDsd().asReference())) {
                            constraints.add(constraintBean);
                            break;
                        }
                    }
                }
            }
        }
        // Null tells the caller that no content constraint applies to this dataset.
        if(constraints.isEmpty()) {
            return null;
        }

        List<ContentConstraintModel> constraintModels = new ArrayList<ContentConstraintModel>();
        for(Iterator<ContentConstraintBean> constraintBeans = constraints.iterator(); constraintBeans.hasNext(); ) {
            ContentConstraintModel constraintModel = new ContentConstraintModelImpl(constraintBeans.next(), dsi);
            constraintModels.add(constraintModel);
        }

        return new StruvalConstraintValidationEngine(constraintModels);
    }

    @Required
    public void setBeanRetrievalManager(SdmxBeanRetrievalManager beanRetrievalManager) {
        this.beanRetrievalManager = beanRetrievalManager;
    }
}
