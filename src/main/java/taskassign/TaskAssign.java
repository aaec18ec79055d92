package taskassign;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The TaskAssign class wraps a MATLAB package that can be run on a local host.
 * 
 */
public class TaskAssign extends MWComponentInstance<TaskAssign> {
    /**
     * Tracks all instances of this class to ensure their dispose method is called on shutdown.
     */
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();
    
    /**
     * Signature for "command": at most 2 outputs and 11 inputs, with no varargin or varargout. All
     * three command overloads and main pass this same signature, so their argument counts are
     * checked against it.
     */
    private static final MWFunctionSignature sCommandSignature =
        new MWFunctionSignature(/* max outputs = */           2,
                                /* has varargout = */        false,
                                /* function name = */        "command",
                                /* max inputs = */           11,
                                /* has varargin = */         false);
    
    /**
     * Signature for "L": at most 1 output and 12 inputs, with no varargin or varargout. It is
     * shared by all three L overloads.
     */
    private static final MWFunctionSignature sLSignature =
        new MWFunctionSignature(/* max outputs = */           1,
                                /* has varargout = */        false,
                                /* function name = */        "L",
                                /* max inputs = */           12,
                                /* has varargin = */         false);
            
        
    /**
     * Internal constructor for class TaskAssign. Constructs a new instance 
     * of this class backed by the given MCR.
     * 
     * @param mcr MWMCR instance
     * @throws MWException An error has occurred during the function call.
     */
    private TaskAssign(final MWMCR mcr) throws MWException {
        // The instance is registered only after super(mcr) returns, so a constructor that throws
        // leaves nothing behind in sInstances.
        super(mcr);
        // add this to sInstances
        synchronized(TaskAssign.class) {
            // HashSet is not thread-safe, so every access goes through the class lock, the same
            // lock dispose and disposeAllInstances take.
            sInstances.add(this);
        }
    }
    
    /**
     * Constructs a new instance of the TaskAssign class.
     * @throws MWException An error has occurred during the function call.
     */
    public TaskAssign() throws MWException {
        // Default options extract the CTF to the cache and read it through the factory's class
        // loader.
        this(TaskassignMCRFactory.newInstance());
    }
 
    /**
     * The same directory serves both as the CTF source and as the place it is extracted to.
     */
    private static MWComponentOptions getPathToComponentOptions(String path) {
        return new MWComponentOptions(new MWCtfExtractLocation(path),
                                      new MWCtfDirectorySource(path) );
    }
    /**
     * Constructs a new instance of the TaskAssign class, extracting and
     * loading the component from the given directory.
     *
     * @param path Path to component.
     * @throws MWException An error has occurred during the function call.
     */
    public TaskAssign(String path) throws MWException {
        this(TaskassignMCRFactory.newInstance(getPathToComponentOptions(path)));
    }
    
    /**
     * Constructs a new instance of the TaskAssign class with the supplied
     * MWComponentOptions.
     *
     * @param opts Options specifying how the deployed component is to be configured.
     * @throws MWException An error has occurred during the function call.
     */
    public TaskAssign(MWComponentOptions opts) throws MWException {
        this(TaskassignMCRFactory.newInstance(opts));
    }
    
    
    /**
	 * Disposes of this TaskAssign instance.
	 */
	@Override
    public void dispose() {
        try {
            // This call is inside try so the instance leaves sInstances even if releasing native
            // resources throws. Otherwise the set would keep holding a disposed instance.
            super.dispose();
        } finally {
            synchronized(TaskAssign.class) {
                sInstances.remove(this);
            }
        }
    }
    
    
    /**
     * Invoke method main.
     */
    public static void main(String[] args) {
        try {
            // main creates its own MCR instead of a TaskAssign, so nothing is added to sInstances.
            // The command-line strings go to "command".
            MWMCR mcr = TaskassignMCRFactory.newInstance();
            mcr.runMain( sCommandSignature, args);
            mcr.dispose();
        } catch (Throwable t) {
            // Any failure, including one while creating the MCR, is only printed, and main then
            // returns normally.
            t.printStackTrace();
        }   
    }
    
    
    /**
     * Calls dispose method for every instance of this class.
     */
    public static void disposeAllInstances() 
    {
        // The lock is held across the whole loop, so other threads cannot add or remove instances
        // until the set is cleared.
        synchronized(TaskAssign.class) {
            // Each dispose removes its instance from sInstances, so the loop runs over a copy.
            for (final Disposable instance : sInstances.toArray(new Disposable[0])) {
                instance.dispose();
            }
            sInstances.clear();
        }
    }
    
    /**
     * Provides the standard interface for calling the <code>command</code> 
     * MATLAB function with 11 input arguments.
     * 
     * Input arguments to the <code>command<code> MATLAB function are passed to 
     * this method as a Java List, while the output arguments 
     * returned from the <code>command<code> MATLAB function are returned 
     * to MATLAB in a Java List.
     * 
     * @param lhs List in which to return outputs. Number of outputs (nargout) 
     *            is determined by allocated size of this List. Outputs are 
     *            returned as Object arrays.
     * 
     * @param rhs List containing inputs. Number of inputs (nargin) is 
     *            determined by the allocated size of this List. Input arguments 
     *            may be passed as Object arrays.
     * 
     * @throws MWException An error has occurred during the function call or
     *        while attempting to convert data between MATLAB and Java.
     */
    public void command(List lhs, List rhs) throws MWException {
        fMCR.invoke(lhs, rhs, sCommandSignature);
    }
    
    
    /**
     * Provides the standard interface for calling the <code>command</code> 
     *  MATLAB function with 11 input arguments.
     * 
     * Input arguments to the <code>command<code> MATLAB function are passed to 
     * this method as an array of Java Objects, while the output arguments 
     * returned from the <code>command<code> MATLAB function are returned 
     * to MATLAB in an array of Java Objects.
     * 
     * @param lhs Array in which to return the outputs from the MATLAB function.
     *        Number of outputs (nargout) is determined by allocated size of 
     *        this array. Outputs are returned as Object arrays.
     * 
     * @param rhs Array containing inputs. Number of inputs (nargin) is 
     *            determined by the allocated size of this array. Input 
     *            arguments may be passed as Object arrays.
     * 
     * @throws MWException An error has occurred during the function call or
     *        while attempting to convert data between MATLAB and Java.
     */
    public void command(Object[] lhs, Object[] rhs) throws MWException {
        // Arrays.asList wraps the arrays without copying them, so outputs written into the list
        // appear in the caller's lhs array.
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sCommandSignature);
    }
    
    
    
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
     * @throws MWException An error has occurred during the function call or
     *                       while attempting to convert data between MATLAB
     *                       and Java.
     */
    public Object[] command(int nargout, Object... rhs) throws MWException {
        // The array length is the number of outputs requested. 0 yields an empty result, and a
        // negative nargout throws NegativeArraySizeException before any MATLAB call.
        Object[] lhs = new Object[nargout];
        fMCR.invoke(Arrays.asList(lhs), 
                    MWMCR.getRhsCompat(rhs, sCommandSignature), 
                    sCommandSignature);
        return lhs;
    }
    
    /**
     * These are the same three calling forms as command, bound to the "L" signature (up to 12
     * inputs, 1 output).
     */
    public void L(List lhs, List rhs) throws MWException {
        fMCR.invoke(lhs, rhs, sLSignature);
    }
    
    public void L(Object[] lhs, Object[] rhs) throws MWException {
        // These are views over the caller's arrays, so L's output lands directly in lhs.
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sLSignature);
    }
    
    public Object[] L(int nargout, Object... rhs) throws MWException {
        // As in command, nargout sets the length of the returned array; for example, nargout 1
        // gives a one-element array.
        Object[] lhs = new Object[nargout];
        fMCR.invoke(Arrays.asList(lhs), 
                    MWMCR.getRhsCompat(rhs, sLSignature), 
                    sLSignature);
        return lhs;
    }
}
