// Stands in for the oscP5 library's outgoing message: only the members that the program calls.
package oscP5;

import java.util.ArrayList;
import java.util.List;

public class OscMessage {
	final String address;
	final List<Object> arguments = new ArrayList<Object>();

	public OscMessage(String address) {
		this.address = address;
	}

	public void add(String value) {
		arguments.add(value);
	}

	public void add(int value) {
		arguments.add(value);
	}

	public void add(float value) {
		arguments.add(value);
	}
}
