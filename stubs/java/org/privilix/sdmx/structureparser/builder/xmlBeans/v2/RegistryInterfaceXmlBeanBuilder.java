// Stand-in for the SDMX framework's RegistryInterfaceXmlBeanBuilder: holds only the members this project calls.
package org.privilix.sdmx.structureparser.builder.xmlBeans.v2;

import java.util.List;

import org.privilix.sdmx.api.constants.SDMX_ERROR_CODE;
import org.privilix.sdmx.api.exception.SdmxException;
import org.privilix.sdmx.api.model.beans.reference.MaintainableRefBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.sdmx.resources.sdmxml.schemas.v20.registry.CodelistRefType;
import org.sdmx.resources.sdmxml.schemas.v20.registry.ConceptSchemeRefType;
import org.sdmx.resources.sdmxml.schemas.v20.registry.DataflowRefType;
import org.sdmx.resources.sdmxml.schemas.v20.registry.KeyFamilyRefType;
import org.sdmx.resources.sdmxml.schemas.v20.registry.QueryStructureRequestType;

/** Writes structure references into an SDMX 2.0 QueryStructureRequest. */
public class RegistryInterfaceXmlBeanBuilder {

	/**
	 * Adds one *Ref element per reference, by the type of the maintainable referenced: dataflows,
	 * data structures (KeyFamilyRef), codelists and concept schemes.
	 */
	public void buildOnReturnType(List<StructureReferenceBean> references, QueryStructureRequestType queryStructureRequest) {
		for (StructureReferenceBean reference : references) {
			MaintainableRefBean ref = reference.getMaintainableReference();
			switch (reference.getMaintainableStructureType()) {
			case DATAFLOW:
				build(queryStructureRequest.addNewDataflowRef(), ref.getMaintainableId(), ref.getAgencyId(), ref.getVersion(), null);
				break;
			case DSD: {
				KeyFamilyRefType keyFamilyRef = queryStructureRequest.addNewKeyFamilyRef();
				if (ref.getAgencyId() != null) {
					keyFamilyRef.setAgencyID(ref.getAgencyId());
				}
				if (ref.getMaintainableId() != null) {
					keyFamilyRef.setKeyFamilyID(ref.getMaintainableId());
				}
				if (ref.getVersion() != null) {
					keyFamilyRef.setVersion(ref.getVersion());
				}
				break;
			}
			case CODE_LIST: {
				CodelistRefType codelistRef = queryStructureRequest.addNewCodelistRef();
				if (ref.getAgencyId() != null) {
					codelistRef.setAgencyID(ref.getAgencyId());
				}
				if (ref.getMaintainableId() != null) {
					codelistRef.setCodelistID(ref.getMaintainableId());
				}
				if (ref.getVersion() != null) {
					codelistRef.setVersion(ref.getVersion());
				}
				break;
			}
			case CONCEPT_SCHEME: {
				ConceptSchemeRefType conceptSchemeRef = queryStructureRequest.addNewConceptSchemeRef();
				if (ref.getAgencyId() != null) {
					conceptSchemeRef.setAgencyID(ref.getAgencyId());
				}
				if (ref.getMaintainableId() != null) {
					conceptSchemeRef.setConceptSchemeID(ref.getMaintainableId());
				}
				if (ref.getVersion() != null) {
					conceptSchemeRef.setVersion(ref.getVersion());
				}
				break;
			}
			default:
				throw new SdmxException("No SDMX 2.0 structure query for " + reference.getMaintainableStructureType(),
						SDMX_ERROR_CODE.SEMANTIC_ERROR);
			}
		}
	}

	/** Fills the URN, agency, id and version of a DataflowRef, each only when given. */
	public void build(DataflowRefType dataflowRef, String id, String agencyId, String version, String urn) {
		if (urn != null) {
			dataflowRef.setURN(urn);
		}
		if (agencyId != null) {
			dataflowRef.setAgencyID(agencyId);
		}
		if (id != null) {
			dataflowRef.setDataflowID(id);
		}
		if (version != null) {
			dataflowRef.setVersion(version);
		}
	}
}
