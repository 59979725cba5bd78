// Stand-in for the SDMX framework's Builder: holds only the members this project calls.
package org.privilix.sdmx.api.builder;

/** Builds one object from another. */
public interface Builder<K, V> {

	K build(V buildFrom);
}
