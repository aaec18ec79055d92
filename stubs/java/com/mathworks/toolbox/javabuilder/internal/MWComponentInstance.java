// Stand-in for the MATLAB Runtime's Java library (not in any registry): a component instance
// backed by one MCR.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.Disposable;

public class MWComponentInstance<T> implements Disposable {
    protected final MWMCR fMCR;

    protected MWComponentInstance(MWMCR mcr) {
        fMCR = mcr;
    }

    @Override
    public void dispose() {
        fMCR.dispose();
    }
}
