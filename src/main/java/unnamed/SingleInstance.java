/*
 * Keeps one running instance per lock file. The first launch binds a loopback server socket,
 * writes its port to the lock file and listens on a background thread. A later launch whose bind
 * fails sends its arguments to that port instead, one per line, optionally ending with an
 * "@@<port>" line that asks the receiver to connect back once it has handled them. Subclasses
 * supply onFirstInstance, called on the launching thread, and onArgsReceived, called on the
 * listener thread.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.StringTokenizer;

public abstract class SingleInstance implements Runnable
{
	private       ServerSocket    instanceSocket, responseSocket;
	private       boolean         stopped         = false;
	private final File            lockFile;
	private final boolean         primary, listenForResponses;

	/**
	 * responseEnabled decides whether forwarded arguments wait for a connection back from the
	 * running instance.
	 */
	public SingleInstance(File lockFile, boolean allowMultiPrimary, boolean responseEnabled)
	{
		this.lockFile            = lockFile;
		this.primary             =  true;
		this.listenForResponses  = responseEnabled;
	}

	/**
	 * Stops the listener loop and closes both sockets; only the instance that owns the listening
	 * socket deletes the lock file.
	 */
	public final void shutdown()
	{
		stopped = true;

		try {
			if (responseSocket != null) {
				responseSocket.close();
			}

			if (instanceSocket != null) {
				lockFile.delete();
				instanceSocket.close();
			}
		} catch (IOException e1) {
			// ignored
		}
	}

	public final void launch(String[] args)
	{
		try {
			int port = readPort();

			if (port == 0 && !primary) {
				onFirstInstance(args);
			}
			else {
				// Binding to the port of a live instance fails, and that IOException, like any
				// other in this block, forwards the arguments; a port of 0 binds any free port.
				instanceSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());

				lockFile.getParentFile().mkdirs();

				FileWriter fw = new FileWriter(lockFile);
						   // The port actually bound is recorded so later launches can find it.
						   fw.write(Integer.toString(instanceSocket.getLocalPort()));
						   fw.close();

						   lockFile.deleteOnExit();

				(new Thread(this)).start();
				// The listener thread is already running when onFirstInstance is called.
				onFirstInstance(args);
			}
		} catch (IOException e) {
			System.out.println("Already Running: Argument passed to first instance. (" + lockFile.getName() + ")");

			sendToRunning(args, e);
		}
	}

	/**
	 * Returns the port on the first line of the lock file, or 0 if the file is missing or empty or
	 * that line is not all digits; "51234\nx" gives 51234.
	 */
	private int readPort() throws IOException
	{
		int port = 0;

		if (lockFile.exists()) {
			String s = AppUtils.readFileText(lockFile);

			if (s != null && s.length() > 0) {
				if (s.contains("\n")) {
					StringTokenizer st = new StringTokenizer(s, "\n");
					s = st.nextToken();
				}

				if (s.matches("[0-9]+")) {
					port = Integer.parseInt(s);
				}
			}
		}

		return port;
	}

	private void sendToRunning(String[] args, IOException e)
	{
		try {
			int port = readPort();

			if (port == 0) {
				System.out.println("Unable to locate running instance. (" + lockFile.getName() + ")");
				e.printStackTrace();
			}
			else {
				Socket socket = new Socket(InetAddress.getLoopbackAddress(), port);
				OutputStreamWriter out = new OutputStreamWriter(socket.getOutputStream());

				for (String s : args) {
					out.write(s + "\n");
				}

				if (listenForResponses) {
					// A free port is bound for the reply and announced as the final "@@<port>"
					// line.
					responseSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
					out.write("@@" + responseSocket.getLocalPort() + "\n");
				}

				out.flush();
				out.close();
				socket.close();

				if (responseSocket != null) {
					System.out.println("Listening for responses back. (" + lockFile.getName() + ")");

					// Blocks until the running instance connects back, reads that connection to
					// its end, then shuts this side down.
					Socket responseMsg = responseSocket.accept();
					   AppUtils.readAsString(responseMsg.getInputStream());

					responseMsg.close();
					shutdown();
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void run()
	{
		// Listen for connections from new instances

		System.out.println("Listening for new connections. (" + lockFile.getName() + ")");

		// shutdown closes instanceSocket, so a blocked accept throws; the exception is printed and
		// the loop condition then ends the thread.
		while (!stopped && !instanceSocket.isClosed()) {
			try {
				Socket msg = instanceSocket.accept();

				// The sender closes its socket after writing, which ends this read.
				String   message      = AppUtils.readAsString(msg.getInputStream());
							   msg.close();

				String[] args         = message    .split   ("\\n");
				Socket   responseSock = null;

				// A trailing "@@<port>" line asks for a response connection
				if (args[args.length - 1].startsWith("@@")) {
					// "a\nb\n@@5000\n" splits to a, b, @@5000; the last entry is stripped and a
					// reply socket opens to port 5000.
					int responsePort = Integer.parseInt(args[args.length - 1].substring(2));
					responseSock = new Socket(InetAddress.getLoopbackAddress(), responsePort);

					String[] newArgs  = new String[args.length - 1];
					for (int i = 0; i < newArgs.length; i++) {
						newArgs[i] = args[i];
					}

					args = newArgs;
				}

				PrintStream responseStream = responseSock == null ? null : new PrintStream(responseSock.getOutputStream(), true);

				onArgsReceived(args);

				// Closing the reply connection after onArgsReceived returns releases the sender
				// blocked in sendToRunning.
				if (responseStream != null) {
					responseStream.close();
					responseSock .close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	protected abstract void onFirstInstance (String[] args);
	protected abstract void onArgsReceived  (String[] args);
}
