/*
 * Immutable pairing of a namespace, kept as a string, with a prefix. Either part may be null, and
 * one shared empty instance has both parts null.
 */
package org.pelvaro.privilix.extension.rdfplugin.constants;

import java.net.URI;
import java.net.URISyntaxException;

public class NamespacePrefixPair
{

	private final static NamespacePrefixPair _empty = new NamespacePrefixPair();

	private final String _namespace;
	private final String _prefix;

	public NamespacePrefixPair(URI ns, String prefix)
	{
		_namespace = ns != null ? ns.toString() : null;
		_prefix = prefix;
	}

	/**
	 * Parses ns first, so malformed text throws URISyntaxException and a null string throws
	 * NullPointerException, unlike the URI overload, which maps a null URI to a null namespace.
	 */
	public NamespacePrefixPair(String ns, String prefix) throws URISyntaxException
	{
		this(new URI(ns), prefix);
	}

	public NamespacePrefixPair(String prefix)
	{
		_namespace = null;
		_prefix = prefix;
	}

	public NamespacePrefixPair()
	{
		_namespace = null;
		_prefix = null;
	}

	public static NamespacePrefixPair getEmpty()
	{
		return NamespacePrefixPair._empty;
	}


	public String getNamespace()
	{
		return _namespace;
	}

	public String getPrefix()
	{
		return _prefix;
	}
}
