package org.pelvaro.privilix.extension.model;

import org.privilix.util.translator.Translator;

public interface FormatTranslator {

    /**
     * @return the translator for this instance
     */
    Translator getTranslator();

    /**
     * Replaces the Translator that getTranslator returns for this instance.
     */
    void setTranslator(Translator translator);
}
