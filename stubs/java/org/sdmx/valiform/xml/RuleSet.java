// Stand-in for the rule-set library's RuleSet (JAXB-bound): holds only the members this project calls.
package org.sdmx.valiform.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A rule-set XML file: {@code <RuleSet name=".." version=".."><DependsOn ruleSetName=".."
 * ruleSetVersion=".."/>..<Rule name=".." set=".." component=".." pattern=".."/>..</RuleSet>}.
 */
@XmlRootElement(name = "RuleSet")
@XmlAccessorType(XmlAccessType.FIELD)
public class RuleSet {

	@XmlAttribute(required = true)
	private String name;

	@XmlAttribute(required = true)
	private String version;

	@XmlElement(name = "DependsOn")
	private List<Dependency> dependsOn = new ArrayList<>();

	@XmlElement(name = "Rule")
	private List<Rule> rules = new ArrayList<>();

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public List<Dependency> getDependsOn() {
		return dependsOn;
	}

	public List<Rule> getRules() {
		return rules;
	}
}
