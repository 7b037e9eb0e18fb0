// Stands in for the oscP5 library, which no registry here serves: only the members that the
// program calls, handing OSC encoding, decoding and the UDP transport on to JavaOSC.
package oscP5;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.InetAddress;
import java.util.HashSet;
import java.util.Set;

import com.illposed.osc.OSCMessage;
import com.illposed.osc.OSCMessageEvent;
import com.illposed.osc.OSCMessageListener;
import com.illposed.osc.messageselector.JavaRegexAddressMessageSelector;
import com.illposed.osc.transport.OSCPortIn;
import com.illposed.osc.transport.OSCPortOut;

public class OscP5 {
	/** The receive ports of the instances not yet stopped: a second instance on one fails to bind. */
	private static final Set<Integer> portsInUse = new HashSet<Integer>();

	private final Object parent;
	private final Method event;
	private final OSCPortOut out;
	private final OSCPortIn in;
	private final int receiveAtPort;

	public OscP5(Object parent, String host, int sendToPort, int receiveAtPort, String methodName) {
		this.parent = parent;
		this.receiveAtPort = receiveAtPort;
		try {
			synchronized (portsInUse) {
				if (!portsInUse.add(receiveAtPort))
					throw new BindException("port " + receiveAtPort + " is already in use");
			}
			event = parent.getClass().getMethod(methodName, OscIn.class);
			out = new OSCPortOut(InetAddress.getByName(host), sendToPort);
			in = new OSCPortIn(receiveAtPort);
			in.getDispatcher().addListener(new JavaRegexAddressMessageSelector(".*"), new OSCMessageListener() {
				public void acceptMessage(OSCMessageEvent e) {
					deliver(e.getMessage());
				}
			});
			in.startListening();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Closes both sockets and frees the receive port. */
	public void stop() {
		try {
			in.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		synchronized (portsInUse) {
			portsInUse.remove(receiveAtPort);
		}
	}

	private void deliver(OSCMessage message) {
		try {
			event.invoke(parent, new OscIn(message));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void send(OscMessage message) {
		try {
			out.send(new OSCMessage(message.address, message.arguments));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
