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
     * ln is an end index, not a length: buffer "rdf:about", ls 4, ln 9 gives "about".
     */
    public String addSync(char[] buffer, int ls, int ln) {
        String item;
        synchronized (_lockAdd) {
            String realBuffer = new String(buffer);
            item = realBuffer.substring(ls, ln);
            super.add(item);
        }
        return item;
    }

}
