// Stand-in for the rule-set library's Term: holds only the members this project calls.
package org.sdmx.valiform.api;

/** A kind of issue that is no failure: callers only log it. */
public interface Term extends Issue {
}
