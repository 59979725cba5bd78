// Stand-in for the SDMX framework's ConceptBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.conceptscheme;

import org.privilix.sdmx.api.model.beans.base.NameableBean;

/** A concept of a concept scheme. */
public interface ConceptBean extends NameableBean {
}
