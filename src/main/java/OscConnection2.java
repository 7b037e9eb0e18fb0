/*
 * Exchanges OSC messages for swirl data. bangCataRT opens a new OscP5 link to the given host,
 * sending on 8480 and listening on 8479, then requests a dump. Replies reach oscEvent: a start
 * message pauses the display, each unit message becomes a Swirl appended to a static list, and an
 * end message calls SwirlTweaker.retrieveNewSwirls. playById needs bangCataRT to have run first,
 * because oscP5 is null until then.
 */
import java.util.ArrayList;

import oscP5.OscIn;
import oscP5.OscMessage;
import oscP5.OscP5;

import processing.core.PApplet;

public class OscConnection2 implements Runnable {
	
	public OscConnection2(PApplet pa) {
		
	}
	
	/**
	 * Static, so all instances share one list, and dumpSwirls returns this list itself rather than
	 * a copy.
	 */
	private static ArrayList<Swirl> swirls = new ArrayList<Swirl>();

	public void addSwirl (Swirl swirl) {
		swirls.add(swirl);
	}
	
	public ArrayList<Swirl> dumpSwirls () {
		return swirls;
	}
	
	private OscP5 oscP5;
	private int receiveAtPort;
	private int sendToPort;
	private String host;
	private String oscP5event;
	
	private void initOsc(String address) {
		
		this.receiveAtPort = 8479;
		this.sendToPort = 8480;
		this.host = address;
		this.oscP5event = "oscEvent";

		// the previous dump's connection frees the receive port for this one
		if (oscP5 != null) {
			oscP5.stop();
		}
		oscP5 = new OscP5(this, host, sendToPort, receiveAtPort, oscP5event);
		
		System.out.println();
	}

	/* incoming osc message are forwarded to the oscEvent method. */
	public void oscEvent(OscIn oscIn) {
		unpackMessage(oscIn);		
	}

	private void unpackMessage(OscIn oscIn) {	
		
		if (oscIn.checkAddrPattern("/catart/dump/start")) {			
			//Flag to ignore draw until all is ready to be redoed			
			SwirlTweaker.dp.getReadyForUpdate();
		}
		else if(oscIn.checkAddrPattern("/catart/dump/end")) {
			//Swap out old and new swirls ids
			SwirlTweaker.retrieveNewSwirls();
		}
		else if(oscIn.checkAddrPattern("/catart/dump/unit") == true) {
			// Units with any other typetag are skipped without notice. The id comes first, then
			// twelve floats, the same count as the control panel's descriptor names.
			if(oscIn.checkTypetag("iffffffffffff")) {
				int id = oscIn.get(0).intValue();
				System.out.print(id + " = ");
				float[] descriptors = new float[12];
				for (int i=0; i<12; i++) {
					descriptors[i] = oscIn.get(i+1).floatValue();
					System.out.print(descriptors[i] + " ");
					}
				this.addSwirl(new Swirl(id,descriptors));
				System.out.println();
				return;
			}						
		}			
	}
		
	public void bangCataRT(String address) {
		this.initOsc(address);
		OscMessage bangForDump = new OscMessage("/catart/dump");
		bangForDump.add("bang");
		oscP5.send(bangForDump);
	}
	
	public void playById(int id) {
		OscMessage playUnit = new OscMessage("/catart/playunit");
		playUnit.add(id);
		oscP5.send(playUnit);
	}

	/**
	 * Only sleeps, in 100 ms steps, forever; an interrupt is printed and the loop continues.
	 */
	public void run() {
		while(true) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	}
}
