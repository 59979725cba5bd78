/*
 * Mutable set of namespace/prefix pairs plus a schema location, all public fields that default to
 * null.
 */
package org.pelvaro.privilix.extension.rdfplugin.constants;

import java.util.Arrays;
import java.util.List;

public class RDFNamespaces
{
	public String schemaLocation;
	public NamespacePrefixPair Xsi;
	public NamespacePrefixPair RDF;
	public NamespacePrefixPair SdmxConcept;
	public NamespacePrefixPair Property;
	public NamespacePrefixPair QB;
	public NamespacePrefixPair DocTerms;
	public NamespacePrefixPair RDFs;
	public NamespacePrefixPair Owl;
	public NamespacePrefixPair Skos;
	public NamespacePrefixPair XML;
	public NamespacePrefixPair Xkos;
	public NamespacePrefixPair Prov;

	/**
	 * Returns a fixed-size list of the twelve pairs in declaration order, without schemaLocation;
	 * any unset field appears as a null entry.
	 */
	public List<NamespacePrefixPair> asList()
	{
		return Arrays.asList(
				Xsi,
				RDF,
				SdmxConcept,
				Property,
				QB,
				DocTerms,
				RDFs,
				Owl,
				Skos,
				XML,
				Xkos,
				Prov);
	}
}
