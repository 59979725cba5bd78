/*
 * Builds, on first use, the super beans for one data request from its query's data structure and
 * dataflow. It hands them to a translator and to an in-memory super-bean retrieval manager.
 * getSuperBeans memoises createSuperBeans, so the translator and the manager share the same
 * SuperBeans instance. Each of them is also created on its first request and reused afterwards.
 */
package org.pelvaro.privilix.extension.engine;

import org.pelvaro.privilix.extension.factory.RestDataRequest;
import org.pelvaro.privilix.extension.factory.TranslatorFactory;
import org.privilix.sdmx.api.builder.SuperBeansBuilder;
import org.privilix.sdmx.api.manager.retrieval.SdmxSuperBeanRetrievalManager;
import org.privilix.sdmx.api.model.beans.SdmxBeans;
import org.privilix.sdmx.api.model.superbeans.SuperBeans;
import org.privilix.sdmx.structureretrieval.manager.InMemorySdmxSuperBeanRetrievalManager;
import org.privilix.sdmx.util.beans.container.SdmxBeansImpl;
import org.privilix.util.translator.Translator;

public class SuperBeanRetriever {
	private final RestDataRequest dataRequest;
	private final SuperBeansBuilder superBeansBuilder;
	private final TranslatorFactory translatorFactory;
	private SdmxSuperBeanRetrievalManager retrievalManager;
	private SuperBeans superBeans;
	private Translator translator;

	public SuperBeanRetriever(RestDataRequest dataRequest, SuperBeansBuilder superBeansBuilder, TranslatorFactory translatorFactory
	) {
		this.dataRequest = dataRequest;
		this.superBeansBuilder = superBeansBuilder;
		this.translatorFactory = translatorFactory;
	}

	public Translator getTranslator() {
		if (translator == null) {
			// The request's languages are read only once, when the translator is first created.
			this.translator = translatorFactory.getTranslator(getSuperBeans(), dataRequest.getLanguages());
		}
		return translator;

	}

	public SdmxSuperBeanRetrievalManager getRetrievalManager() {
		if (retrievalManager == null) {
			// Wraps only the DSD and dataflow of the request, as assembled in createSuperBeans.
			this.retrievalManager = new InMemorySdmxSuperBeanRetrievalManager(getSuperBeans());
		}
		return retrievalManager;
	}

	private SuperBeans getSuperBeans()
	{
		if (superBeans == null) {
			superBeans = createSuperBeans();
		}
		return superBeans;
	}

	private SuperBeans createSuperBeans()
	{
		SdmxBeans sdmxBeans = new SdmxBeansImpl();
		// The container holds exactly the query's DSD and dataflow.
		sdmxBeans.addDataStructure(dataRequest.getQuery().getDataStructure());
		sdmxBeans.addDataflow(dataRequest.getQuery().getDataflow());
		// The request's own retrieval manager is passed to the builder as its third argument.
		return this.superBeansBuilder.build(sdmxBeans, null, dataRequest.getSdmxBeanRetrievalManager());
	}



}
