// Stand-in for the MATLAB Runtime's Java library (not in any registry): a failed call or conversion.
package com.mathworks.toolbox.javabuilder;

public class MWException extends Exception {
    public MWException(String message) {
        super(message);
    }
}
