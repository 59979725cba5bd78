/*
 * Reacts to numbered events and resynchronises by structure id; each call is given an exception
 * handler and a data structure.
 */
package org.pelvaro.struval.engine;

import org.privilix.sdmx.api.exception.ExceptionHandler;
import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;

public interface NodeTracker {
  
  boolean handelEvent(int eventid, ExceptionHandler exhandler, DataStructureBean dsd);
  
  void reSync(String dsdid, ExceptionHandler exhandler, DataStructureBean dsd);
}
