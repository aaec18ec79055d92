// Stand-in for the MATLAB Runtime's Java library (not in any registry): the folder that the
// called M-files are copied to and run in.
package com.mathworks.toolbox.javabuilder;

import java.io.File;

public class MWCtfExtractLocation {
    /** A folder under the system temp directory, named by the component id. */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE = new MWCtfExtractLocation(null);

    private final String fPath;

    public MWCtfExtractLocation(String path) {
        fPath = path;
    }

    public File getFolder(String componentId) {
        File folder = fPath == null ? new File(System.getProperty("java.io.tmpdir"), componentId)
                                    : new File(fPath);
        return folder.getAbsoluteFile();
    }
}
