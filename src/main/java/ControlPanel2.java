/*
 * Builds a single-column Swing form whose combo boxes and sliders drive a swirl renderer. Every
 * combo box offers the same descriptor names. When the user picks one, it passes a parameter key
 * such as "x", "r" or "bits", together with the chosen name, to SwirlTweaker.associateAG. Each
 * slider sends its integer value to a setter on SwirlTweaker.dp as it moves. The panel keeps no
 * state of its own and pushes everything to SwirlTweaker statics at event time, so SwirlTweaker.dp
 * must be non-null before any slider is moved.
 */
import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ControlPanel2 extends JPanel {

	//list of descriptor names offered in every combo box
	String[] descriptorsStrings = { "Loudness", "Pitch", "NoteNumber", "Periodicity", "Spectral Flatness",  "Spectral Centroid", "High Frequency Energy", "Mid Frequency Energy", "High Frequency Content", "AC1", "Energy", "Label"};
	
	/**
	 * Create the panel.
	 */
	public ControlPanel2() {
		// Column 1 is a label-to-component gap, and column 2, at least 190 pixels wide and
		// growing, holds every control. There are 42 row specs, and each add call below names its
		// cell as "column, row" counted from 1. Inserting a row here therefore means renumbering
		// every later constraint string. The sized rows hold the taller components: row 18 (45px)
		// takes the bits slider, rows 23 and 28 (at least 28dlu) the thickness and base width
		// sliders, and row 42 (100px) the vertical rotate and zoom sliders.
		setLayout(new FormLayout(new ColumnSpec[] {
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				ColumnSpec.decode("190px:grow"),},
			new RowSpec[] {
				RowSpec.decode("max(3dlu;default)"),
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				RowSpec.decode("max(10dlu;default)"),
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				RowSpec.decode("max(10dlu;default)"),
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				RowSpec.decode("45px"),
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				RowSpec.decode("max(28dlu;default)"),
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				RowSpec.decode("max(28dlu;default)"),
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				RowSpec.decode("max(0dlu;default)"),
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				RowSpec.decode("max(11dlu;default)"),
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				RowSpec.decode("100px"),}));
					
		JLabel lblXY = new JLabel("X, Y :");		
		lblXY.setFont(new Font("Lucida Grande", Font.PLAIN, 11));
		add(lblXY, "2, 3");

		JComboBox xComboBox = new JComboBox(descriptorsStrings);
		// The default is set before the listener is attached, so it is not reported to
		// SwirlTweaker; only later user selections reach associateAG. The same holds for every
		// combo box below.
		xComboBox.setSelectedIndex(0);
		xComboBox.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					// The listener is attached to this box alone, so the source is always this
					// box, and the selected item is one of the descriptor name strings.
					JComboBox cb = (JComboBox)e.getSource();
					String descriptorName = (String)cb.getSelectedItem();
					// The first argument names the visual parameter; the other boxes follow the
					// same pattern with "y", "r", "g", "b", "bits", "thick", "basewidth" and
					// "stretch".
					SwirlTweaker.associateAG("x", descriptorName);					
				}
			});
		add (xComboBox, "2, 5, left, top");
		
		JComboBox yComboBox = new JComboBox(descriptorsStrings);
		yComboBox.setSelectedIndex(1);
		yComboBox.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					JComboBox cb = (JComboBox)e.getSource();
					String descriptorName = (String)cb.getSelectedItem();
					SwirlTweaker.associateAG("y", descriptorName);					
				}
			});
		add (yComboBox, "2, 6, left, top");

		JLabel lblRGB = new JLabel("R, G, B :");
		lblRGB.setFont(new Font("Lucida Grande", Font.PLAIN, 11));
		add(lblRGB, "2, 9");

		JComboBox rComboBox = new JComboBox(descriptorsStrings);
		rComboBox.setSelectedIndex(0);
		rComboBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox)e.getSource();
				String descriptorName = (String)cb.getSelectedItem();
				SwirlTweaker.associateAG("r", descriptorName);					
			}
		});
		add (rComboBox, "2, 11, left, top");
		
		// A default JSlider runs from 0 to 100 and starts at 50, and a major tick every 50 marks
		// that midpoint. DisplayPanel2.setBits divides the value by 50, so 50 gives a ratio of 1
		// and 100 doubles the bit count.
		JSlider bitsSlider = new JSlider();
		bitsSlider.setPaintTicks(true);
		bitsSlider.setMinorTickSpacing(10);
		bitsSlider.setMajorTickSpacing(50);
		bitsSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				JSlider source = (JSlider)e.getSource();
				int value = source.getValue();
				// Called for every intermediate value while dragging, not only on release, because
				// getValueIsAdjusting is not checked.
				SwirlTweaker.dp.setBits(value);
				}
			});

		// Created here but placed later at row 17, under the "Bits :" label; the cell string, not
		// the order of creation, decides where a component appears.
		JComboBox bitsComboBox = new JComboBox(descriptorsStrings);
		bitsComboBox.setSelectedIndex(1);
		bitsComboBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox)e.getSource();
				String descriptorName = (String)cb.getSelectedItem();
				SwirlTweaker.associateAG("bits", descriptorName);					
			}
		});
		JComboBox gComboBox = new JComboBox(descriptorsStrings);
		// Index 11 is "Label", which is also the default for the blue box below.
		gComboBox.setSelectedIndex(11);
		gComboBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox)e.getSource();
				String descriptorName = (String)cb.getSelectedItem();
				SwirlTweaker.associateAG("g", descriptorName);					
			}
		});

		add (gComboBox, "2, 12, left, top");
		
		JComboBox bComboBox = new JComboBox(descriptorsStrings);
		bComboBox.setSelectedIndex(11);
		bComboBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox)e.getSource();
				String descriptorName = (String)cb.getSelectedItem();
				SwirlTweaker.associateAG("b", descriptorName);					
			}
		});
		add (bComboBox, "2, 13, left, top");

		JLabel lblBits = new JLabel("Bits :");
		lblBits.setFont(new Font("Lucida Grande", Font.PLAIN, 11));
		add(lblBits, "2, 15");

		add (bitsComboBox, "2, 17, left, top");
		add(bitsSlider, "2, 18, left, top");

		Label lblThickness = new Label("Thickness :");
		lblThickness.setFont(new Font("Lucida Grande", Font.PLAIN, 11));
		add(lblThickness, "2, 20");

		// Uses the same 0 to 100 range; DisplayPanel2.setThick also divides by 50, so a value of
		// 25 halves each swirl's thickness.
		JSlider thickSlider = new JSlider();
		thickSlider.setPaintTicks(true);
		thickSlider.setMinorTickSpacing(10);
		thickSlider.setMajorTickSpacing(50);
		thickSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				JSlider source = (JSlider)e.getSource();
				int value = source.getValue();
				SwirlTweaker.dp.setThick(value);
				}
			});
		JComboBox thickComboBox = new JComboBox(descriptorsStrings);
		thickComboBox.setSelectedIndex(0);
		thickComboBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox)e.getSource();
				String descriptorName = (String)cb.getSelectedItem();
				SwirlTweaker.associateAG("thick", descriptorName);					
			}
		});
		add (thickComboBox, "2, 22, left, top");
		add(thickSlider, "2, 23, left, top");

		JLabel lblBaseWidth = new JLabel("Base width :");
		lblBaseWidth.setFont(new Font("Lucida Grande", Font.PLAIN, 11));
		add(lblBaseWidth, "2, 25");

		// Through setBasewidth, a value of 75 gives a base width ratio of 1.5.
		JSlider basewidthSlider = new JSlider();
		basewidthSlider.setPaintTicks(true);
		basewidthSlider.setMinorTickSpacing(10);
		basewidthSlider.setMajorTickSpacing(50);
		basewidthSlider.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						JSlider source = (JSlider) e.getSource();
						int value = source.getValue();
						SwirlTweaker.dp.setBasewidth(value);
					}
				});
		JComboBox basewidthComboBox = new JComboBox(descriptorsStrings);
		// Index 10 is "Energy".
		basewidthComboBox.setSelectedIndex(10);
		basewidthComboBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox)e.getSource();
				String descriptorName = (String)cb.getSelectedItem();
				SwirlTweaker.associateAG("basewidth", descriptorName);					
			}
		});
		add (basewidthComboBox, "2, 27, left, top");
		add(basewidthSlider, "2, 28, left, top");

		JLabel lblStretch = new JLabel("Stretch :");
		lblStretch.setFont(new Font("Lucida Grande", Font.PLAIN, 11));
		add(lblStretch, "2, 30");

		JSlider stretchSlider = new JSlider();
		stretchSlider.setPaintTicks(true);
		stretchSlider.setPaintLabels(false);
		stretchSlider.setMinorTickSpacing(10);
		stretchSlider.setMajorTickSpacing(50);
		stretchSlider.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						JSlider source = (JSlider) e.getSource();
						int value = source.getValue();
						SwirlTweaker.dp.setStretch(value);
					}
				});
		JComboBox stretchComboBox = new JComboBox(descriptorsStrings);
		stretchComboBox.setSelectedIndex(1);
		stretchComboBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox)e.getSource();
				String descriptorName = (String)cb.getSelectedItem();
				SwirlTweaker.associateAG("stretch", descriptorName);					
			}
		});

		add (stretchComboBox, "2, 32, left, top");		
		add(stretchSlider, "2, 33, left, top");

		JSeparator separator = new JSeparator();
		// Row 37 sits between gap rows, which leaves space above and below the separator.
		add(separator, "2, 37");
		
		JLabel lblRotate = new JLabel("Rotate X, Y, Z and Zoom :");

		lblRotate.setFont(new Font("Lucida Grande", Font.PLAIN, 11));
		add(lblRotate, "2, 40");

		JPanel viewControlPanel = new JPanel();
		// Associates the caption with the slider panel for accessibility tools; it does not affect
		// layout.
		lblRotate.setLabelFor(viewControlPanel);
		// X_AXIS places the vertical sliders side by side, and the panel fills its fixed 100px
		// row.
		viewControlPanel.setLayout(new BoxLayout(viewControlPanel, BoxLayout.X_AXIS));
		add(viewControlPanel, "2, 42, fill, fill");

		JSlider rotateXSlider = new JSlider();
		// The value is set to 0 before the maximum is raised to 360, and both fit the default
		// range, so the slider ends at 0 within 0 to 360. DisplayPanel2.setRotateX turns these
		// degrees into radians, so 90 becomes PI/2.
		rotateXSlider.setValue(0);
		rotateXSlider.setOrientation(SwingConstants.VERTICAL);
		rotateXSlider.setMaximum(360);
		rotateXSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				JSlider source = (JSlider)e.getSource();
				int value = source.getValue();
				SwirlTweaker.dp.setRotateX(value);
			}
		});

		viewControlPanel.add(rotateXSlider);

		JSlider rotateYSlider = new JSlider();
		rotateYSlider.setValue(0);
		rotateYSlider.setOrientation(SwingConstants.VERTICAL);
		rotateYSlider.setMaximum(360);
		rotateYSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				JSlider source = (JSlider)e.getSource();
				int value = source.getValue();
				SwirlTweaker.dp.setRotateY(value);
			}
		});

		viewControlPanel.add(rotateYSlider);

		JSlider rotateZSlider = new JSlider();
		rotateZSlider.setValue(0);
		rotateZSlider.setOrientation(SwingConstants.VERTICAL);
		rotateZSlider.setMaximum(360);
		rotateZSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				JSlider source = (JSlider)e.getSource();
				int value = source.getValue();
				SwirlTweaker.dp.setRotateZ(value);
			}
		});

		viewControlPanel.add(rotateZSlider);
		// A 20-pixel gap separates the three rotation sliders from the zoom slider.
		Component horizontalStrut = Box.createHorizontalStrut(20);
		viewControlPanel.add(horizontalStrut);

		JSlider zoomSlider = new JSlider();
		// Starts at 40, half of the 0 to 80 range, which matches DisplayPanel2's initial zoom of
		// 40.
		zoomSlider.setValue(40);
		zoomSlider.setOrientation(SwingConstants.VERTICAL);
		zoomSlider.setMaximum(80);
		zoomSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				JSlider source = (JSlider)e.getSource();
				int value = source.getValue();
				SwirlTweaker.dp.setZoom(value);
			}
		});
		
		viewControlPanel.add(zoomSlider);
		
	}

}
