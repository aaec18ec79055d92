// Stand-in for the MATLAB Runtime's Java library (not in any registry): an archive whose M-files
// stand in a folder.
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class MWCtfDirectorySource extends MWCtfSource {
    private final File fFolder;

    public MWCtfDirectorySource(String path) {
        fFolder = new File(path).getAbsoluteFile();
    }

    @Override
    public URL find(String fileName) {
        File file = new File(fFolder, fileName);
        try {
            return file.isFile() ? file.toURI().toURL() : null;
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
