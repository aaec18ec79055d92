// Stand-in for the MATLAB Runtime's Java library (not in any registry): runs the component's
// MATLAB functions with GNU Octave, one octave-cli process a call.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfSource;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

public class MWMCR {
    private final MWCtfSource fSource;
    private final File fFolder;
    private volatile boolean fDisposed;

    private MWMCR(MWCtfSource source, File folder) {
        fSource = source;
        fFolder = folder;
    }

    public static MWMCR newInstance(MWComponentOptions options, Class anchor, String name,
                                    String componentId, int[] version) {
        return new MWMCR(options.getCtfSource(), options.getExtractLocation().getFolder(componentId));
    }

    public static List getRhsCompat(Object[] rhs, MWFunctionSignature signature) {
        return Arrays.asList(rhs);
    }

    /** Calls the function with rhs as its inputs and sets its lhs.size() outputs into lhs. */
    public void invoke(List lhs, List rhs, MWFunctionSignature signature) throws MWException {
        String call = call(signature, rhs, lhs.size());
        if (lhs.isEmpty()) {
            run(signature.name, call + ";");
            return;
        }
        // Each output is written as a line: "c" and its UTF-8 bytes, or "n", rows, columns and
        // the values in column order.
        String script = "out = cell(1, " + lhs.size() + "); [out{:}] = " + call + ";\n"
            + "f = fopen(output_file, 'w'); for k = 1:numel(out), x = out{k};\n"
            + "if ischar(x), fprintf(f, 'c'); fprintf(f, ' %d', double(x));\n"
            + "else, fprintf(f, 'n %d %d', rows(x), columns(x)); fprintf(f, ' %.17g', double(x)); end\n"
            + "fprintf(f, '\\n'); end; fclose(f);";
        String[] lines = run(signature.name, script).split("\n");
        for (int i = 0; i < lhs.size(); i++) {
            String[] words = lines[i].trim().split(" +");
            if (words[0].equals("c")) {
                byte[] bytes = new byte[words.length - 1];
                for (int j = 0; j < bytes.length; j++) {
                    bytes[j] = (byte) Integer.parseInt(words[j + 1]);
                }
                lhs.set(i, new String(bytes, StandardCharsets.UTF_8));
                continue;
            }
            int rows = Integer.parseInt(words[1]);
            int columns = Integer.parseInt(words[2]);
            double[][] matrix = new double[rows][columns];
            for (int j = 0; j < rows * columns; j++) {
                matrix[j % rows][j / rows] = Double.parseDouble(words[j + 3].replace("Inf", "Infinity"));
            }
            lhs.set(i, rows == 1 && columns == 1 ? matrix[0][0] : matrix);
        }
    }

    /** Calls the function with the strings as inputs and nargout 0; its display goes to System.out. */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException {
        run(signature.name, call(signature, Arrays.asList(args), 0));
    }

    /**
     * This stub only sets a flag that makes later calls throw, since it holds no process between
     * calls; the MATLAB Runtime's dispose releases the runtime instance behind the component.
     */
    public void dispose() {
        fDisposed = true;
    }

    private String call(MWFunctionSignature signature, List rhs, int nargout) throws MWException {
        if (fDisposed) {
            throw new MWException("Cannot call " + signature.name + ": its MCR has been disposed");
        }
        if (rhs.size() > signature.maxInputs && !signature.hasVarargin) {
            throw new MWException("Too many inputs to " + signature.name + ": " + rhs.size()
                                  + ", at most " + signature.maxInputs);
        }
        if (nargout > signature.maxOutputs && !signature.hasVarargout) {
            throw new MWException("Too many outputs from " + signature.name + ": " + nargout
                                  + ", at most " + signature.maxOutputs);
        }
        StringBuilder call = new StringBuilder(signature.name).append('(');
        for (Object value : rhs) {
            call.append(call.charAt(call.length() - 1) == '(' ? "" : ", ").append(toOctave(value));
        }
        return call.append(')').toString();
    }

    private static String toOctave(Object value) throws MWException {
        if (value instanceof Boolean) {
            return value.toString();
        }
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            return Double.isInfinite(number) ? (number > 0 ? "Inf" : "-Inf") : Double.toString(number);
        }
        StringBuilder text = new StringBuilder("[");
        if (value instanceof String) {
            for (byte b : ((String) value).getBytes(StandardCharsets.UTF_8)) {
                text.append(text.length() == 1 ? "" : ",").append(b & 0xff);
            }
            return "char(" + text + "])";
        }
        if (value instanceof double[]) {
            value = new double[][] {(double[]) value};
        }
        if (!(value instanceof double[][])) {
            throw new MWException("Cannot pass a " + (value == null ? "null" : value.getClass().getName())
                                  + " to MATLAB");
        }
        for (double[] row : (double[][]) value) {
            text.append(text.length() == 1 ? "" : ";");
            for (int j = 0; j < row.length; j++) {
                text.append(j == 0 ? "" : ",").append(toOctave(row[j]));
            }
        }
        return text + "]";
    }

    /**
     * Copies the function's file from the archive into the extract folder and runs the script
     * there with octave-cli. Returns the text of the file named by output_file that the script
     * writes, or null where it writes none.
     */
    private String run(String function, String script) throws MWException {
        File work = null;
        try {
            URL source = fSource.find(function + ".m");
            if (source == null) {
                throw new MWException("Undefined function " + function + ": the archive lacks " + function + ".m");
            }
            File target = new File(fFolder, function + ".m");
            if (!source.sameFile(target.toURI().toURL())) {
                Files.createDirectories(fFolder.toPath());
                try (InputStream in = source.openStream()) {
                    Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            work = Files.createTempDirectory("octave").toFile();
            File output = new File(work, "out");
            File call = new File(work, "call.m");
            script = "output_file = " + toOctave(output.getPath()) + ";\n" + script;
            Files.write(call.toPath(), script.getBytes(StandardCharsets.UTF_8));
            Process octave = new ProcessBuilder("octave-cli", "--norc", "--no-history", "--quiet", call.getPath())
                .directory(fFolder).redirectError(new File(work, "err")).start();
            byte[] buffer = new byte[8192];
            try (InputStream display = octave.getInputStream()) {
                for (int n; (n = display.read(buffer)) > 0; ) {
                    System.out.write(buffer, 0, n);
                }
            }
            System.out.flush();
            if (octave.waitFor() != 0) {
                throw new MWException(read(new File(work, "err")).trim());
            }
            return output.isFile() ? read(output) : null;
        } catch (IOException | InterruptedException e) {
            throw new MWException(e.toString());
        } finally {
            if (work != null) {
                for (File file : work.listFiles()) {
                    file.delete();
                }
                work.delete();
            }
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
