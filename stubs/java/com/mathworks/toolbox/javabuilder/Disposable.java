// Stand-in for the MATLAB Runtime's Java library (not in any registry): what releases its resources.
package com.mathworks.toolbox.javabuilder;

public interface Disposable {
    void dispose();
}
