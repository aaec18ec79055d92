/*
 * JUnit tests for TaskAssign, run against the Octave-backed runtime classes. They check both call
 * forms and their results, the folder and options constructors, calls rejected by the signature
 * checks, main's printing, disposal, and remote calls through TaskAssignExample.serve. Each remote
 * test pairs serve with unexport in a finally block.
 */
package taskassign;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import example.TaskAssignExample;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TaskAssignTest {
    private static final double[][] MATRIX = {{1, 2}, {3, 4}};
    /**
     * Twelve copies of "1" typed as Object[]: passed as varargs they are twelve inputs, and cast
     * back to String[] they are twelve program arguments for main.
     */
    private static final Object[] TWELVE = Collections.nCopies(12, "1").toArray(new String[0]);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void commandReturnsInputCountAndFirstInput() throws MWException {
        // Asking for two outputs from inputs MATRIX and "x" gives out[0] = 2.0, the input count,
        // and out[1] = MATRIX.
        Object[] out = new TaskAssign().command(2, MATRIX, "x");
        assertEquals(2.0, out[0]);
        assertArrayEquals(MATRIX, (double[][]) out[1]);
    }

    @Test
    public void lSumsInAllThreeForms() throws MWException {
        TaskAssign taskAssign = new TaskAssign();
        List<Object> lhs = Arrays.asList(new Object[1]);
        // L sums its inputs: here 1 + 2.5 = 3.5; MATRIX alone gives 1+2+3+4 = 10; MATRIX plus 3
        // gives 13.
        taskAssign.L(lhs, Arrays.<Object>asList(1, 2.5));
        assertEquals(3.5, lhs.get(0));
        Object[] out = new Object[1];
        taskAssign.L(out, new Object[] {MATRIX});
        assertEquals(10.0, out[0]);
        assertEquals(13.0, taskAssign.L(1, MATRIX, 3)[0]);
    }

    @Test
    public void folderAndOptionsConstructorsFindThePackage() throws MWException {
        assertEquals("a", new TaskAssign("stubs/m/taskassign").command(2, "a", 1)[1]);
        File extract = folder.getRoot();
        // The options name only an extract folder and no source; the later check on L.m shows that
        // the call copied the function file into that folder.
        TaskAssign fromOptions =
            new TaskAssign(new MWComponentOptions(new MWCtfExtractLocation(extract.getPath()), null));
        assertEquals(4.0, fromOptions.L(1, 4)[0]);
        assertTrue(new File(extract, "L.m").isFile());
    }

    @Test
    public void callsOutsideTheSignaturesFail() throws MWException {
        TaskAssign taskAssign = new TaskAssign();
        assertThrows(MWException.class, () -> taskAssign.command(1, TWELVE));
        // L gives at most one output, so asking for two fails the output check.
        assertThrows(MWException.class, () -> taskAssign.L(2, 1));
        // A negative output count fails with NegativeArraySizeException rather than MWException.
        assertThrows(NegativeArraySizeException.class, () -> taskAssign.command(-1));
    }

    @Test
    public void mainRunsCommandWithTheStringsAndPrintsItsError() {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output and error streams share one buffer because the runtime copies Octave's display to
        // System.out, while main's error may go to either stream.
        System.setOut(new PrintStream(printed, true));
        System.setErr(new PrintStream(printed, true));
        try {
            TaskAssign.main(new String[] {"3", "4"});
            // Two string inputs with no requested outputs make command display its first output,
            // the input count 2.
            assertTrue(printed.toString(), printed.toString().startsWith("ans = 2"));
            // Twelve strings exceed command's inputs, so main prints the MWException instead of
            // throwing it.
            TaskAssign.main((String[]) TWELVE);
            assertTrue(printed.toString(), printed.toString().contains("MWException"));
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
    }

    @Test
    public void disposeAllInstancesDisposesEveryInstance() throws MWException {
        TaskAssign first = new TaskAssign();
        TaskAssign second = new TaskAssign();
        // Disposing marks each instance's runtime, so later calls on either instance fail.
        TaskAssign.disposeAllInstances();
        assertThrows(MWException.class, () -> first.command(1, 1));
        assertThrows(MWException.class, () -> second.L(1, 1));
    }

    @Test
    public void remoteCallsThroughTheLookedUpStub() throws Exception {
        TaskAssignRemote remote = TaskAssignExample.serve(new TaskAssign());
        try {
            // One input "x" gives the count 1.0 and then "x".
            assertEquals(Arrays.asList(1.0, "x"), Arrays.asList(remote.command(2, "x")));
            // The cast passes MATRIX as a single argument; left as Object[] it would be spread
            // into two double[] rows.
            assertEquals(10.0, remote.L(1, (Object) MATRIX)[0]);
            assertThrows(RemoteException.class, () -> remote.command(1, TWELVE));
        } finally {
            // Unexporting in finally frees the registry and proxy even when an assertion fails.
            TaskAssignExample.unexport();
        }
    }
}
