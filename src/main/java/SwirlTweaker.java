/*
 * Builds the main window, which splits into a control panel and a display panel, with a menu bar
 * for about, dump, remote IP, ground toggle and save, and starts an OSC connection on its own
 * thread. A static map links each graphic property name to an audio descriptor name, and getAAGid
 * turns a property name into the descriptor index that Swirl.init reads. Dumping restores the
 * default map, empties the swirl list and sends the typed address to the OSC connection.
 * associateAG changes one link, re-initialises each swirl, then fetches a fresh list and signals
 * the display. The static methods use dp and osc, so the constructor must run before any of them.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class SwirlTweaker extends JFrame {
	private JMenuBar menuBar;
	private JButton saveButton;
	private JButton dumpButton;
	private JButton aboutButton;
	private JSplitPane contentPane;
	/**
	 * Static so that the static association and swirl methods can reach them; each new
	 * SwirlTweaker overwrites them.
	 */
	protected static ControlPanel2 cp;
	protected static DisplayPanel2 dp;
	protected static OscConnection2 osc;
		
	public SwirlTweaker() {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setTitle("Swirls for CataRT");
		
		// attrape...
		cp = new ControlPanel2();
		cp.setSize(new Dimension(196, 118));
		
		dp = new DisplayPanel2(1000, 760);
		dp.setSize(new Dimension(1000, 760));
		dp.init();
		
		// ...et relache...
		contentPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, cp, dp);
		// The divider at 200 matches the 200-wide minimum size given to both panels below.
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setOneTouchExpandable(true);
		contentPane.setDividerLocation(200);
		Dimension minimumSize = new Dimension(200, 760);
		cp.setMinimumSize(minimumSize);
		dp.setMinimumSize(minimumSize);
		
		
		// menu bar
		menuBar = new JMenuBar();
		menuBar.setMargin(new Insets(10, 10, 10,10));
        setJMenuBar(menuBar);
        
 		// about and how to...
        aboutButton = new JButton("About & how to...");
	    aboutButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		        JOptionPane.showMessageDialog(null, 
		        		"« Swirls for CataRT »\n" +
		        		"\n" + "is an information design tool dedicated to representing" + "\n" + "CataRT audio analysis data." +
		        		"\n" + "To launch the analysis, enter the IP address of the" + "\n" + "machine running CataRT, and click to retrieve the data." +
		        		"\n" + "\n");
			}
	    });
	    
	    menuBar.add(aboutButton);
	    
	    strutAfterAbout = Box.createHorizontalStrut(75);
	    menuBar.add(strutAfterAbout);
	    
	    // dump ! 
	    dumpButton = new JButton("Dump CataRT from :");
	    dumpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {		
				// réinitialise les associations et les swirls, puis interroge CataRT à l'adresse saisie
				associationsAG.clear();
				initAssociationsAG();
				swirls.clear();
				osc.bangCataRT(textField.getText());
		  }});
	    
	    menuBar.add(dumpButton); 
	    
	    // machine IP textfield  
	    textField = new JTextField();
		textField.setToolTipText("Remote IP address");
		textField.setHorizontalAlignment(JTextField.LEFT);
		textField.setColumns(10);
		textField.setText("127.0.0.1");
		menuBar.add(textField);
	    
	    // save current view
		saveButton = new JButton("Save this view");
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) { 

				dp.saveView();
			}
	    });
		
		strutBeforeGround = Box.createHorizontalStrut(74);
		menuBar.add(strutBeforeGround);

			// toggle button   
			
		groundToggle = new JToggleButton("Ground ON/OFF");
		// Starts selected; each state change passes the new selection state to dp.toggleGround.
		groundToggle.setSelected(true);
		groundToggle.addItemListener(new ItemListener() { 
		    public void itemStateChanged(ItemEvent e) { 
		    	if (groundToggle.isSelected()) {
		    		dp.toggleGround(true);
		    	} else {
		    		dp.toggleGround(false);
		    	}
		    } 
		});
		
		menuBar.add(groundToggle);
			
		strutAfterGround = Box.createHorizontalStrut(75);
	    menuBar.add(strutAfterGround);

		menuBar.add(saveButton); 
		
		// add the display panel + same for control panel
		setContentPane(contentPane);
		
		// OSC connection accepting distant (= CATART runs on another machine) messages
		osc = new OscConnection2(dp);
		// Runs the OSC connection off the Swing event thread, so the connection's work does not
		// hold up the GUI.
		Thread oscthread = new Thread(osc);
		oscthread.start();
		
		// associations audio-descriptor AUDIO vars <-> SWIRLS GRAPHIC vars
		initAssociationsAG();
	}
	
		
	// associations audio-descriptor AUDIO vars <-> SWIRLS GRAPHIC vars
	// r, g, b, x, y, bits, thick, stretch, basewidth
	private static Map<String, String> associationsAG = new HashMap<String, String>();
	
	/**
	 * Sets the default link for all nine graphic keys; for example "basewidth" maps to "Energy",
	 * which idAAG turns into index 10.
	 */
	private void initAssociationsAG() {
		associationsAG.put("r", "Loudness");
		associationsAG.put("g", "Label");
		associationsAG.put("b", "Label");
		associationsAG.put("x", "Loudness");
		associationsAG.put("y", "Pitch");
		associationsAG.put("bits", "Pitch");
		associationsAG.put("thick", "Loudness");
		associationsAG.put("basewidth", "Energy");
		associationsAG.put("stretch", "Pitch");
	}
		
	public static void associateAG(String graphic, String audio) {
		// Any graphic name is accepted; a key outside the nine defaults is added, and Swirl.init
		// never reads it.
		associationsAG.remove(graphic);
		associationsAG.put(graphic, audio);
		
		// Order matters: the display is told to get ready first, the swirls are then rebuilt, and
		// retrieveNewSwirls ends with dp.goodToGo.
		dp.getReadyForUpdate(); // prepare for update
		
		Iterator<Swirl> it = swirls.iterator();
		// tous les swirls sont mis à jour... 
		while(it.hasNext()) {
			Swirl swirl = it.next();
			// Re-reads colour, position and shape from the swirl's own descriptors through the
			// updated mapping.
			swirl.init();
		}
		
		retrieveNewSwirls(); // objets auto-initialisés à partir de leurs descriptors
	}
	
	// retourne l'index de la variable audio associée à un aspect graphic
	public static int getAAGid (String graphic) {
		// Example: "y" maps to "Pitch", which gives 1, so Swirl reads descriptors[1]. A graphic
		// name with no entry yields null, and idAAG then throws a NullPointerException.
		return idAAG(associationsAG.get(graphic));
	}
	
	/**
	 * Exact, case-sensitive match onto indexes 0 to 11; any other name returns 12.
	 */
	private static int idAAG(String audio) {
		if (audio.equals("Loudness"))
			return 0;
		else if (audio.equals("Pitch"))
			return 1;	
		else if (audio.equals("NoteNumber"))
			return 2;
		else if  (audio.equals("Periodicity"))
			return 3;	
		else if (audio.equals("Spectral Flatness"))
			return 4;
		else if (audio.equals("Spectral Centroid"))
			return 5;
		else if (audio.equals("High Frequency Energy"))
			return 6;
		else if (audio.equals("Mid Frequency Energy"))
			return 7;
		else if (audio.equals("High Frequency Content"))
			return 8;
		else if(audio.equals("AC1"))
			return 9;
		else if (audio.equals("Energy"))
			return 10;
		else if (audio.equals("Label"))
			return 11;
		
		else 
			return 12;
	}
	
	// swirl objects container & fetcher
	private static ArrayList<Swirl> swirls = new ArrayList<Swirl>();
	private JTextField textField;
	private Component strutBeforeGround;
	private JButton btnAboutHow;
	private Component strutAfterAbout;
	private Component strutAfterGround;
	private JToggleButton groundToggle;
	
	/**
	 * Interroge le serveur pour connaître les nouvelles valeurs des swirls
	 * et génère les objets swirls correspondants.
	 */
	public static void retrieveNewSwirls() {
		// Replaces the list reference rather than refilling it, so a list obtained earlier from
		// getSwirls keeps the old swirls.
		swirls = osc.dumpSwirls();
		dp.goodToGo();
	}
	
	/**
	 * Retourne l'ensemble des swirls à afficher
	 */
	public static ArrayList<Swirl> getSwirls() {
		// Returns the shared list itself, so changes made by callers affect what is displayed.
		return swirls;
	}
	
	private static void createAndShowGUI() {
        JFrame frame = new SwirlTweaker();
        
        frame.setUndecorated(false);
        frame.setResizable(true);

        // Sizes the frame from the preferred and minimum sizes set in the constructor.
        frame.pack();
        
        frame.setVisible(true);
    }
	
	public static void main(String[] args) {
        // Builds the whole GUI on the Swing event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                createAndShowGUI();
            }
        });
    }
}
