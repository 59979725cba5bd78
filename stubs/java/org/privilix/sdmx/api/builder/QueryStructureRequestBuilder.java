// Stand-in for the SDMX framework's QueryStructureRequestBuilder: holds only the members this project calls.
package org.privilix.sdmx.api.builder;

import java.util.List;

import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;

/** Builds a structure query request of type T for a list of structure references. */
public interface QueryStructureRequestBuilder<T> {

	T buildStructureQuery(List<StructureReferenceBean> references, boolean resolveReferences);

	T buildStructureQuery(List<StructureReferenceBean> references, boolean resolveReferences, boolean returnDetails);
}
