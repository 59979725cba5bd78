// Stand-in for the rule-set library's Location: holds only the members this project calls.
package org.sdmx.valiform.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import scala.jdk.javaapi.CollectionConverters;

/** Where an issue was found: its item and the item's ancestors, by set name. */
public class Location {

	private final Map<String, Object> content;

	/** The items by set name, the outermost first. */
	public Location(LinkedHashMap<String, Object> content) {
		this.content = content;
	}

	public scala.collection.Map<String, Object> content() {
		return CollectionConverters.asScala(content);
	}

	@Override
	public String toString() {
		return content.entrySet().stream().map(e -> e.getKey() + "[" + e.getValue() + "]")
				.collect(Collectors.joining(" / "));
	}
}
