// Stand-in for the SDMX framework's CodeSuperBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.superbeans.codelist;

/** A code of a codelist. */
public interface CodeSuperBean {

	String getId();
}
