// Stand-in for the SDMX framework's Translator: holds only the members this project calls.
package org.privilix.util.translator;

/** Translates the texts of structures into the preferred languages. */
public interface Translator {
}
