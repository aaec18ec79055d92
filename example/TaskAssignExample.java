/*
 * Runs the same command and L calls on a TaskAssign directly and then through RMI, and prints both
 * results. serve wraps the instance in a dynamic proxy that implements TaskAssignRemote, exports
 * the proxy, binds it in a registry on a free local port and returns the stub looked up there. The
 * proxy and registry are kept in static fields so that unexport can release them later. Each serve
 * call overwrites those fields, so unexport releases only the pair from the latest serve.
 */
package example;

import com.mathworks.toolbox.javabuilder.MWException;
import taskassign.TaskAssign;
import taskassign.TaskAssignRemote;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;

/**
 * Calls TaskAssign locally, then remotely through RMI. The proxy served here stands in for the
 * MATLAB Runtime's remoting, which in real use is the host program's part.
 */
public class TaskAssignExample {
    private static Registry sRegistry;
    private static TaskAssignRemote sProxy;

    public static void main(String[] args) throws Exception {
        TaskAssign local = new TaskAssign();
        print("local", local.command(2, 3, "four"), local.L(1, new double[][] {{1, 2}, {3, 4}}, 5));

        TaskAssignRemote remote = serve(local);
        print("remote", remote.command(2, 3, "four"), remote.L(1, new double[][] {{1, 2}, {3, 4}}, 5));
        try {
            // The first argument asks for one output and the twelve after it exceed what command
            // accepts, so the MWException raised in the call arrives here as a RemoteException
            // converted by the proxy in serve.
            remote.command(1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
        } catch (RemoteException e) {
            System.out.println("remote command with 12 inputs: " + e);
        }
        remote.dispose();
        unexport();
    }

    private static void print(String where, Object[] command, Object[] l) {
        System.out.println(where + " command: " + Arrays.deepToString(command) + ", L: " + Arrays.toString(l));
    }

    /**
     * Serves local through a proxy in an RMI registry on this machine and returns the stub looked
     * up there.
     */
    public static TaskAssignRemote serve(final TaskAssign local) throws Exception {
        // Makes exported stubs carry localhost as their address, so the lookup and the calls stay
        // on this machine.
        System.setProperty("java.rmi.server.hostname", "localhost");
        sProxy = (TaskAssignRemote) Proxy.newProxyInstance(TaskAssignRemote.class.getClassLoader(),
            new Class[] {TaskAssignRemote.class}, (proxy, method, args) -> {
                try {
                    // Each interface call is forwarded to the TaskAssign method with the same name
                    // and parameter types, so an interface method without such a match fails here.
                    return TaskAssign.class.getMethod(method.getName(), method.getParameterTypes()).invoke(local, args);
                } catch (InvocationTargetException e) {
                    // Only MWException is wrapped in RemoteException, which keeps the failure
                    // inside what the caller catches; any other cause is rethrown unchanged.
                    throw e.getCause() instanceof MWException
                        ? new RemoteException(e.getCause().getMessage(), e.getCause()) : e.getCause();
                }
            });
        int port;
        // Binding port 0 lets the system pick a free port; the socket is closed before the
        // registry takes that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        sRegistry = LocateRegistry.createRegistry(port);
        sRegistry.rebind("TaskAssign", UnicastRemoteObject.exportObject(sProxy, 0));
        // Returns the stub from the registry rather than sProxy, so calls go through RMI
        // marshalling.
        return (TaskAssignRemote) LocateRegistry.getRegistry("localhost", port).lookup("TaskAssign");
    }

    public static void unexport() throws RemoteException {
        // Forced unexport releases the objects even while calls are in progress.
        UnicastRemoteObject.unexportObject(sProxy, true);
        UnicastRemoteObject.unexportObject(sRegistry, true);
    }
}
