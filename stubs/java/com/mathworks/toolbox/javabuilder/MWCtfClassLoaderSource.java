// Stand-in for the MATLAB Runtime's Java library (not in any registry): an archive whose M-files
// are resources beside the anchor class.
package com.mathworks.toolbox.javabuilder;

import java.net.URL;

public class MWCtfClassLoaderSource extends MWCtfSource {
    private final Class fAnchor;

    public MWCtfClassLoaderSource(Class anchor) {
        fAnchor = anchor;
    }

    @Override
    public URL find(String fileName) {
        return fAnchor.getResource(fileName);
    }
}
