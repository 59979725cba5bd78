// Stand-in for the rule-set library's Utils: holds only the members this project calls.
package org.sdmx.valiform.xml_util;

import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.sdmx.valiform.xml.RuleSet;

/** Reads rule-set XML files. */
public final class Utils {

	private Utils() {
	}

	/** Reads the rule set of the XML document at the URL. */
	public static RuleSet getRuleSetFromXML(URL url) throws JAXBException {
		return (RuleSet) JAXBContext.newInstance(RuleSet.class).createUnmarshaller().unmarshal(url);
	}
}
