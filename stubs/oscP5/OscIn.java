// Stands in for the oscP5 library's incoming message: only the members that the program calls.
package oscP5;

import com.illposed.osc.OSCMessage;

public class OscIn {
	private final OSCMessage message;

	OscIn(OSCMessage message) {
		this.message = message;
	}

	public boolean checkAddrPattern(String pattern) {
		return message.getAddress().equals(pattern);
	}

	/** Type tags without the leading comma, as "iff". */
	public boolean checkTypetag(String typetag) {
		return message.getInfo().getArgumentTypeTags().toString().equals(typetag);
	}

	public Number get(int index) {
		return (Number) message.getArguments().get(index);
	}
}
