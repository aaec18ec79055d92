// Stand-in for the MATLAB Runtime's Java library (not in any registry): marks an interface whose
// instances may be called remotely.
package com.mathworks.toolbox.javabuilder.pooling;

import java.rmi.Remote;

public interface Poolable extends Remote {
}
