package org.pelvaro.privilix.extension.rdfplugin.constants;

import java.util.LinkedList;

public class RDFConcurrentNameTable extends LinkedList<String> {

    private final Object _lockAdd = new Object();

    /**
     * Only additions made through addSync take _lockAdd. Duplicates are appended, not merged.
     */
    public String addSync(String item) {
        synchronized (_lockAdd) {
            super.add(item);
        }
        return item;
    }

    /**
     * end is an exclusive index, not a length: buffer "rdf:about", start 4, end 9 gives "about".
     */
    public String addSync(char[] buffer, int start, int end) {
        String item;
        synchronized (_lockAdd) {
            item = new String(buffer).substring(start, end);
            super.add(item);
        }
        return item;
    }

}
