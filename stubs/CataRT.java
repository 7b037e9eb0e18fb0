// A plain stand-in for CataRT, the audio-analysis application that the program asks for its
// sound units, which can't run here. It reads its units from a CSV file (the id, then the 12
// descriptors in the order of SwirlTweaker.idAAG), answers /catart/dump on port 8480 by sending
// them to port 8479 of the host given (default the loopback address), and prints the id that a
// /catart/playunit asks it to play.
// Usage: CataRT units.csv [host]
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import oscP5.OscIn;
import oscP5.OscMessage;
import oscP5.OscP5;

public class CataRT {
	private final List<String> units;
	private final OscP5 oscP5;

	public CataRT(List<String> units, String host) {
		this.units = units;
		oscP5 = new OscP5(this, host, 8479, 8480, "oscEvent");
	}

	public void oscEvent(OscIn oscIn) throws InterruptedException {
		if (oscIn.checkAddrPattern("/catart/dump")) {
			oscP5.send(new OscMessage("/catart/dump/start"));
			for (String line : units) {
				if (line.trim().isEmpty())
					continue;
				String[] values = line.split(",");
				OscMessage unit = new OscMessage("/catart/dump/unit");
				unit.add(Integer.parseInt(values[0].trim()));
				for (int i = 1; i < values.length; i++)
					unit.add(Float.parseFloat(values[i].trim()));
				oscP5.send(unit);
				// UDP drops datagrams sent in one burst
				Thread.sleep(2);
			}
			oscP5.send(new OscMessage("/catart/dump/end"));
		} else if (oscIn.checkAddrPattern("/catart/playunit")) {
			System.out.println("play unit " + oscIn.get(0).intValue());
		}
	}

	public static void main(String[] args) throws Exception {
		List<String> units = Files.readAllLines(Paths.get(args[0]));
		new CataRT(units, args.length > 1 ? args[1] : "127.0.0.1");
		System.out.println("CataRT stand-in: listening on 8480, " + args[0] + " read");
		Thread.currentThread().join();
	}
}
