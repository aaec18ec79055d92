package taskassign;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * The TaskAssignRemote interface provides methods that are callable on a TaskAssign instance.
 * 
 */
public interface TaskAssignRemote extends Poolable {
        
    /**
     * Provides the interface for calling the <code>command</code> 
     * MATLAB function where the first input argument, <code>nargout</code>, 
     * determines the number of outputs (nargout) for the MATLAB function, 
     * where the remaining variable number of input arguments are passed 
     * via a variable length input argument list. 
     * 
     * @param nargout Number of outputs for the MATLAB function.
     * 
     * @param rhs Input arguments.
     * 
     * @return the outputs from function command as an array of Objects.
     * 
     * @throws RemoteException An error has occurred during the function call or
     *                       while attempting to convert data between MATLAB
     *                       and Java.
     */
    Object[] command(int nargout, Object... rhs) throws RemoteException;
    
    /**
     * Remote form of L. nargout is the number of outputs requested and the remaining arguments are
     * the inputs. Any call or conversion failure surfaces as RemoteException rather than
     * MWException.
     */
    Object[] L(int nargout, Object... rhs) throws RemoteException;
	
    /**
     * Disposes of this TaskAssign instance, releasing all of the 
     * native resources associated with this object.
     */
    void dispose() throws RemoteException;
        
}
