// Stand-in for the SDMX framework's AnnotationBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.base;

/** An annotation on a structure or on data. */
public interface AnnotationBean {
}
