/*
 * Bundles a data query with the retriever factory and bean retrieval manager, so all three travel
 * together in one immutable object. The constructor checks none of them, so any getter returns
 * null if null was passed in.
 */
package org.pelvaro.privilix.extension.model;

import org.pelvaro.privilix.extension.factory.RetrieverFactory;
import org.privilix.sdmx.api.manager.retrieval.SdmxBeanRetrievalManager;
import org.privilix.sdmx.api.model.data.query.DataQuery;

/**
 * This class represents case where Request Parameters are required to get data from sdmx-source
 */
public class DataRequest {

    private final DataQuery query;
    private final RetrieverFactory retrieverFactory;
    private final SdmxBeanRetrievalManager sdmxBeanRetrievalManager;

    /**
     * Stores the three references as given; nothing is copied or validated.
     */
    public DataRequest(DataQuery query, RetrieverFactory retrieverFactory, SdmxBeanRetrievalManager sdmxBeanRetrievalManager) {
        this.query = query;
        this.retrieverFactory = retrieverFactory;
        this.sdmxBeanRetrievalManager = sdmxBeanRetrievalManager;
    }

    public DataQuery getQuery() {
        return query;
    }

    public RetrieverFactory getRetrieverFactory() {
        return retrieverFactory;
    }

    public SdmxBeanRetrievalManager getSdmxBeanRetrievalManager() {
        return sdmxBeanRetrievalManager;
    }
}
