package org.pelvaro.privilix.extension.factory;

/**
 * Makes the retrievers a data request is answered with; a DataRequest carries one.
 */
public interface RetrieverFactory {
}
