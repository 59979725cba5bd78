/*
 * Extends a DataRequest with the languages the client prefers. The query, the retriever factory
 * and the retrieval manager go to the superclass constructor, and the language list is kept here.
 */
package org.pelvaro.privilix.extension.factory;

import java.util.List;

import org.pelvaro.privilix.extension.model.DataRequest;
import org.privilix.sdmx.api.manager.retrieval.SdmxBeanRetrievalManager;
import org.privilix.sdmx.api.model.data.query.DataQuery;

/**
 * A data request that came in over REST: a DataRequest, with the languages the client prefers for
 * the texts of the response.
 */
public class RestDataRequest extends DataRequest {

    private final List<String> languages;

    public RestDataRequest(DataQuery query, RetrieverFactory retrieverFactory, SdmxBeanRetrievalManager sdmxBeanRetrievalManager,
            List<String> languages) {
        super(query, retrieverFactory, sdmxBeanRetrievalManager);
        // The list is stored as the very object passed in, with no copy and no null check.
        this.languages = languages;
    }

    public List<String> getLanguages() {
        return languages;
    }
}
