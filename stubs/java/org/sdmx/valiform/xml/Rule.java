// Stand-in for a rule of the rule-set library (JAXB-bound); the stand-in knows one rule kind only.
package org.sdmx.valiform.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A named rule bound to a set (DataSet, Series, Group or Obs): the component of each item of that
 * set must have a value that matches the pattern (a regular expression) as a whole.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Rule {

	@XmlAttribute(required = true)
	private String name;

	@XmlAttribute(required = true)
	private String set;

	@XmlAttribute(required = true)
	private String component;

	@XmlAttribute(required = true)
	private String pattern;

	public String getName() {
		return name;
	}

	public String getSet() {
		return set;
	}

	public String getComponent() {
		return component;
	}

	public String getPattern() {
		return pattern;
	}
}
