// Stands in for the oscP5 library, which no registry here serves: only the members that the
// program calls, handing OSC encoding, decoding and the UDP transport on to JavaOSC.
package oscP5;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import com.illposed.osc.OSCMessage;
import com.illposed.osc.OSCMessageEvent;
import com.illposed.osc.OSCMessageListener;
import com.illposed.osc.messageselector.JavaRegexAddressMessageSelector;
import com.illposed.osc.transport.OSCPortIn;
import com.illposed.osc.transport.OSCPortOut;

public class OscP5 {
	/** One receiver a port; a later instance on the same port takes over its messages. */
	private static final Map<Integer, OscP5> receivers = new HashMap<Integer, OscP5>();

	private final Object parent;
	private final Method event;
	private final OSCPortOut out;

	public OscP5(Object parent, String host, int sendToPort, final int receiveAtPort, String methodName) {
		this.parent = parent;
		try {
			event = parent.getClass().getMethod(methodName, OscIn.class);
			out = new OSCPortOut(InetAddress.getByName(host), sendToPort);
			synchronized (receivers) {
				if (receivers.put(receiveAtPort, this) == null) {
					OSCPortIn in = new OSCPortIn(receiveAtPort);
					in.getDispatcher().addListener(new JavaRegexAddressMessageSelector(".*"), new OSCMessageListener() {
						public void acceptMessage(OSCMessageEvent e) {
							OscP5 target;
							synchronized (receivers) {
								target = receivers.get(receiveAtPort);
							}
							target.deliver(e.getMessage());
						}
					});
					in.startListening();
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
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
