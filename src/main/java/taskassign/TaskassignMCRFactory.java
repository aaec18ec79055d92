package taskassign;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * Static-only factory for this component's MCRs. Every TaskAssign constructor and main obtain
 * their MCR through it.
 */
public class TaskassignMCRFactory {
   
    /** Component id */
    private static final String sComponentId = "taskassign_3E7660A6CF52A81FA6DE9A53892ED495";

    /** Component name */
    private static final String sComponentName = "taskassign";

    /** Component's default options */
    private static final MWComponentOptions sDefaultComponentOptions = 
        new MWComponentOptions(
            MWCtfExtractLocation.EXTRACT_TO_CACHE,
            new MWCtfClassLoaderSource(TaskassignMCRFactory.class)
        );
    

    /** Private constructor to prevent instantiation. */
    private TaskassignMCRFactory() {
    }

    
    /**
     * Returns an instance of an MCR, using the default component options.
     * @return an MCR instance
     * @throws MWException if an error occurs in the MCR
     */
    public static MWMCR newInstance() throws MWException {	
        return newInstance(sDefaultComponentOptions);
    }
    
    
    /**
     * Returns an instance of an MCR, using the specified component options.
     * @param componentOptions  the options to instantiate the MCR with
     * @return an MCR instance
     * @throws MWException if an error occurs in the MCR
     */
    public static MWMCR newInstance(MWComponentOptions componentOptions) throws MWException {
        // The given options may lack a CTF source. In that case a new options object is built from
        // them and given the default class-loader source, so setCtfSource never touches the
        // caller's object. Null options throw NullPointerException.
        if (null == componentOptions.getCtfSource()) {
            componentOptions = new MWComponentOptions(componentOptions);
            componentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        // The fixed component name and id, with this class as the anchor, tie every MCR to this
        // component.
        return MWMCR.newInstance(
            componentOptions, 
            TaskassignMCRFactory.class, 
            sComponentName, 
            sComponentId,
            new int[]{9,3,0}
        );
    }
}
