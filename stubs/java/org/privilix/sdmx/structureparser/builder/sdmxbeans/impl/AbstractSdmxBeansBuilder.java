// Stand-in for the SDMX framework's AbstractSdmxBeansBuilder: holds only the members this project calls.
package org.privilix.sdmx.structureparser.builder.sdmxbeans.impl;

/** The base of the builders that turn a structure message into SdmxBeans. */
public abstract class AbstractSdmxBeansBuilder {
}
