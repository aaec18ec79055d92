// Stand-in for the MATLAB Runtime's Java library (not in any registry): where the archive's
// M-files are read from.
package com.mathworks.toolbox.javabuilder;

import java.net.URL;

public abstract class MWCtfSource {
    /** Returns the archive's file of the given name, or null where the archive lacks it. */
    public abstract URL find(String fileName);
}
