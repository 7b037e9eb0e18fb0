/*
 * Starts the real program through main, finds its showing frame, and waits until the display has
 * drawn a few frames before any test runs. A nested peer on the program's OSC ports records play
 * requests and answers any other message with a dump of whatever units the test last set. Every
 * test shares that one frame and peer. Each test clicks buttons or moves sliders on the Swing
 * thread, then polls with until for the OSC round trip or the written picture. dump and save turn
 * a button click into its result.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import oscP5.OscIn;
import oscP5.OscMessage;
import oscP5.OscP5;

/** Drives one SwirlTweaker, started as main starts it, against a peer that answers as CataRT. */
public class SwirlTweakerTest {

	/** Answers on 127.0.0.1:8480 as CataRT does, with the units a test gives it. */
	public static class CataRTPeer {
		/**
		 * Sends to 8479 and listens on 8480; the OscP5 class refuses a second instance on a
		 * receive port it already holds, so a single peer is built once for the class.
		 */
		final OscP5 oscP5 = new OscP5(this, "127.0.0.1", 8479, 8480, "oscEvent");
		/**
		 * Written by the test thread and read on the OSC listener thread, hence volatile; while it
		 * is empty a dump reply holds only start and end.
		 */
		volatile float[][] units = {};
		/**
		 * A thread-safe queue filled on the listener thread; the hover test clears it and polls it
		 * with timeouts.
		 */
		final BlockingQueue<Integer> played = new LinkedBlockingQueue<Integer>();

		/**
		 * Any address other than /catart/playunit is taken as a dump request.
		 */
		public void oscEvent(OscIn in) {
			if (in.checkAddrPattern("/catart/playunit")) {
				played.add(in.get(0).intValue());
				return;
			}
			oscP5.send(new OscMessage("/catart/dump/start"));
			for (float[] unit : units) {
				OscMessage message = new OscMessage("/catart/dump/unit");
				// The id goes as an int and the rest as floats, so a unit of 12 floats has one
				// float fewer in its type tags than a full one.
				message.add((int) unit[0]);
				for (int i = 1; i < unit.length; i++)
					message.add(unit[i]);
				oscP5.send(message);
			}
			oscP5.send(new OscMessage("/catart/dump/end"));
		}
	}

	static CataRTPeer cataRT;
	static SwirlTweaker frame;

	@BeforeClass
	public static void start() throws Exception {
		cataRT = new CataRTPeer();
		SwirlTweaker.main(new String[0]);
		frame = until(() -> {
			for (Frame f : Frame.getFrames())
				if (f instanceof SwirlTweaker && f.isShowing())
					return (SwirlTweaker) f;
			return null;
		});
		// until takes null as "not yet", so the lambda returns true or null rather than a boolean.
		until(() -> SwirlTweaker.dp.frameCount > 2 ? true : null);
	}

	@AfterClass
	public static void removePrintsFolder() {
		// File.delete removes only an empty folder, and save deletes each picture once it has read
		// it.
		new File("prints").delete();
	}

	/** A unit whose descriptor i is i/20: Loudness .05, Pitch .1, ..., Energy .55, Label .6. */
	static float[] unit(int id) {
		// Index 0 is the id and indices 1 to 12 the descriptors, so index 12 is 12/20 = .6.
		float[] unit = new float[13];
		unit[0] = id;
		for (int i = 1; i < 13; i++)
			unit[i] = i / 20f;
		return unit;
	}

	/** A unit that Loudness and Pitch of .5 place at the centre of the display. */
	static float[] centred(int id) {
		float[] unit = unit(id);
		unit[1] = unit[2] = .5f;
		return unit;
	}

	@Test
	public void startsWithBothPanelsAndShowsAbout() throws Exception {
		JSplitPane split = (JSplitPane) frame.getContentPane();
		assertTrue(split.getLeftComponent() instanceof ControlPanel2);
		assertTrue(split.getRightComponent() instanceof DisplayPanel2);
		// invokeLater returns at once, so the test thread can look for the dialog while the click
		// is still being handled.
		SwingUtilities.invokeLater(() -> button("About & how to...").doClick());
		JDialog about = until(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					return (JDialog) w;
			return null;
		});
		Object message = ((JOptionPane) about.getContentPane().getComponent(0)).getMessage();
		SwingUtilities.invokeAndWait(about::dispose);
		assertTrue(message.toString().contains("enter the IP address"));
	}

	@Test
	public void dumpMakesOneSwirlPerUnitAndReplacesTheLast() throws Exception {
		// the unit with a missing descriptor has other type tags
		List<Swirl> swirls = dump(2, Arrays.copyOf(unit(5), 12), unit(7), unit(9));
		// The short unit 5 yields no swirl, so the two awaited swirls are 7 and 9.
		assertEquals(Arrays.asList(7, 9), ids(swirls));
		Swirl s = swirls.get(0);
		// r, g, b, x, y, bits, thick, basewidth, stretch from Loudness, Label, Label, Loudness,
		// Pitch, Pitch, Loudness, Energy, Pitch
		assertArrayEquals(new float[] { 12, 153, 153, -90, -80, 6, 3.5f, 28.5f, .6f },
				new float[] { s.getR(), s.getG(), s.getB(), s.getX(), s.getY(), s.getBits(), s.getThick(),
						s.getBasewidth(), s.getStretch() }, 1e-4f);
		// A second dump of one unit leaves [3], not [7, 9, 3].
		assertEquals(Arrays.asList(3), ids(dump(1, unit(3))));
	}

	@Test
	public void eachDescriptorOfTheComboBoxReachesItsOwnIndex() throws Exception {
		List<Swirl> swirls = dump(2, unit(1), unit(2));
		// The red combo box is found by its position among the control panel's components.
		JComboBox<?> red = (JComboBox<?>) SwirlTweaker.cp.getComponent(4);
		for (int i = 0; i < 12; i++) {
			final int index = i;
			SwingUtilities.invokeAndWait(() -> red.setSelectedIndex(index));
			for (Swirl swirl : swirls)
				assertEquals(red.getItemAt(i).toString(), (int) (unit(0)[i + 1] * 255), swirl.getR());
		}
	}

	@Test
	public void hoverPlaysTheUnitOnce() throws Exception {
		assumeOpenGL();
		dump(1, centred(42));
		cataRT.played.clear();
		Point at = SwirlTweaker.dp.getLocationOnScreen();
		new Robot().mouseMove(at.x + SwirlTweaker.dp.width / 2, at.y + SwirlTweaker.dp.height / 2);
		// The first poll waits for the single play; the second proves that no further play arrives
		// while the mouse stays still.
		assertEquals(Integer.valueOf(42), cataRT.played.poll(10, TimeUnit.SECONDS));
		assertNull(cataRT.played.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void savesTheGroundOrTheGreyBackground() throws Exception {
		assumeOpenGL();
		BufferedImage ground = save();
		SwingUtilities.invokeAndWait(() -> button("Ground ON/OFF").doClick());
		BufferedImage grey = save();
		// The second click restores the ground for the tests that follow.
		SwingUtilities.invokeAndWait(() -> button("Ground ON/OFF").doClick());
		// The alpha byte is masked off so only the colour is compared.
		assertEquals(0xffffff, ground.getRGB(10, 10) & 0xffffff);
		assertEquals(0xdcdcdc, grey.getRGB(10, 10) & 0xffffff);
	}

	@Test
	public void shapeAndViewSlidersChangeThePicture() throws Exception {
		assumeOpenGL();
		dump(1, centred(1));
		// Component 21 is the panel holding the view sliders, which are added to the list after
		// the control panel's own components.
		JPanel view = (JPanel) SwirlTweaker.cp.getComponent(21);
		List<Component> sliders = new ArrayList<Component>(Arrays.asList(SwirlTweaker.cp.getComponents()));
		sliders.addAll(Arrays.asList(view.getComponents()));
		int[] before = pixels(save());
		for (Component c : sliders) {
			if (!(c instanceof JSlider))
				continue;
			JSlider slider = (JSlider) c;
			int value = slider.getValue();
			// Each slider moves by 20 and then goes back, so every picture is compared with the
			// same starting picture.
			SwingUtilities.invokeAndWait(() -> slider.setValue(value + 20));
			int[] after = pixels(save());
			SwingUtilities.invokeAndWait(() -> slider.setValue(value));
			assertFalse("slider " + sliders.indexOf(c), Arrays.equals(before, after));
		}
	}

	static void assumeOpenGL() {
		// Skips rather than fails the OpenGL tests on other architectures.
		assumeTrue("the OpenGL renderer's JOGL 2.1.5 natives exist for x86-64 only",
				"amd64".equals(System.getProperty("os.arch")));
	}

	static AbstractButton button(String text) {
		for (Component c : frame.getJMenuBar().getComponents())
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
				return (AbstractButton) c;
		throw new AssertionError(text);
	}

	/** Clicks Dump, and waits until the display holds the given number of swirls. */
	static List<Swirl> dump(int count, float[]... units) throws Exception {
		cataRT.units = units;
		SwingUtilities.invokeAndWait(() -> button("Dump CataRT from :").doClick());
		// The wait ends once the display holds exactly count swirls, which also covers the case
		// where a short unit is dropped.
		return until(() -> SwirlTweaker.getSwirls().size() == count ? SwirlTweaker.getSwirls() : null);
	}

	static List<Integer> ids(List<Swirl> swirls) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Swirl swirl : swirls)
			ids.add(swirl.getId());
		return ids;
	}

	/** Clicks Save this view, reads the picture it writes under prints/ and removes it. */
	static BufferedImage save() throws Exception {
		SwingUtilities.invokeAndWait(() -> button("Save this view").doClick());
		return until(() -> {
			// listFiles gives null until the first save creates the folder.
			File[] prints = new File("prints").listFiles();
			if (prints == null || prints.length == 0)
				return null;
			BufferedImage image = ImageIO.read(prints[0]);
			// A picture still being written reads as null or throws an IOException, and until
			// retries it; the file is deleted only after a full read, so the next save finds only
			// its own picture.
			if (image != null)
				prints[0].delete();
			return image;
		});
	}

	static int[] pixels(BufferedImage image) {
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}

	static <T> T until(Callable<T> found) throws Exception {
		// Up to 200 tries 50 ms apart, about ten seconds; only an IOException is retried, and any
		// other exception ends the wait.
		for (int i = 0; i < 200; i++) {
			try {
				T value = found.call();
				if (value != null)
					return value;
			} catch (java.io.IOException partlyWritten) {
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}
}
