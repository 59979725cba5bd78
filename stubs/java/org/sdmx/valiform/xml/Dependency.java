// Stand-in for the rule-set library's Dependency (JAXB-bound): holds only the members this project calls.
package org.sdmx.valiform.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/** A reference to a rule set by name and version; the version "*" means any version. */
@XmlAccessorType(XmlAccessType.FIELD)
public class Dependency {

	@XmlAttribute(name = "ruleSetName", required = true)
	private String ruleSetName;

	@XmlAttribute(name = "ruleSetVersion")
	private String ruleSetVersion;

	public String getRuleSetName() {
		return ruleSetName;
	}

	public void setRuleSetName(String ruleSetName) {
		this.ruleSetName = ruleSetName;
	}

	public String getRuleSetVersion() {
		return ruleSetVersion;
	}

	public void setRuleSetVersion(String ruleSetVersion) {
		this.ruleSetVersion = ruleSetVersion;
	}
}
