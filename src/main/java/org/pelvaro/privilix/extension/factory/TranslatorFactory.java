/*
 * Declares one factory method, which takes the super beans and a list of preferred languages and
 * returns the translator for their texts.
 */
package org.pelvaro.privilix.extension.factory;

import java.util.List;

import org.privilix.sdmx.api.model.superbeans.SuperBeans;
import org.privilix.util.translator.Translator;

/**
 * Makes the translator that gives the texts of the structures in the super beans in the preferred
 * languages. The caller of SuperBeanRetriever hands one in.
 */
public interface TranslatorFactory {

    Translator getTranslator(SuperBeans superBeans, List<String> languages);
}
