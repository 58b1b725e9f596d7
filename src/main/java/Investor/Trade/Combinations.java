/*
 * Draws an interactive profit chart for two-option combinations (bottom and top strangle or
 * straddle, strip and strap) on a member surface, with a side panel of fields and sliders that
 * edit the shared inputs. The outer class holds the inputs (strikes, premiums, asset price, price
 * step, chosen combination) and the break-even prices. The panel writes those fields from slider
 * events, and the graph reads them on every paint. Each paint recomputes 21 points per leg, 42
 * merged combined points and the break-even and entered-price markers, fits the scale only when
 * asked, then maps everything to pixels and draws it. A mouse press on the surface hit-tests those
 * points and has the panel print the chosen point's values, while an optional panel thread clicks
 * the combination buttons in turn on the event thread.
 */
package Investor.Trade;

import Investor.CustomControls;
import Investor.MemberSurface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Holds every input and break-even price in protected fields that both nested classes read and
 * write directly. The panel stores slider values here, and the graph recomputes from them and
 * writes them back on reset. The surface itself is what the graph listens to for mouse presses and
 * what both parts ask to repaint.
 */
public class Combinations extends MemberSurface implements CustomControls {

	//variables
	//--------------------------------------------------------------------------------------------------------------------
	private CombinationsControls Controls;
	/**
	 * Computes and draws the chart; protected so the panel can reach its arrays and its Rescale
	 * and Reset methods through demo.Graph.
	 */
	protected CombinationsGraph Graph;
	/**
	 * Chooses which block of CombinationsGraph.paint builds the curves; the panel writes "BS",
	 * "TS", "Strip" or "Strap" from its buttons, and the starting "BS" matches the one button
	 * created green.
	 */
	protected String sCombinationType = "BS";
	/**
	 * Starting inputs. The same numbers appear again as slider start values times 1000, as
	 * text-field start strings and in the reset block of paint, so changing one default means
	 * changing all four places.
	 */
	protected double mdFirstOptionStrike = 42.0;
	protected double mdSecondOptionStrike = 42.0;
	protected double mdFirstOptionPrice = 5.0;
	protected double mdSecondOptionPrice = 3.0;
	protected double mdAssetPrice = 55.0;
	/**
	 * Gap between neighbouring sampled asset prices on each leg's curve; with 4.0 the first leg's
	 * points above its break-even of 47 fall at 51, 55, 59 and so on.
	 */
	protected double mdAssetPriceStep = 4.0;		
	/**
	 * Break-even price of the first leg alone, strike plus premium (42 + 5 = 47 by default); set
	 * by paint and shown when its red marker is pressed.
	 */
	protected double mdFirstOptionNonProfitPointAssetPrice = 0.0;
	/**
	 * Break-even price of the second leg alone, strike minus premium (42 - 3 = 39 by default); set
	 * by paint.
	 */
	protected double mdSecondOptionNonProfitPointAssetPrice = 0.0;
	/**
	 * Lower break-even of the combined position, set by paint with a formula per combination type;
	 * for the default bottom strangle it is 42 - 3 - 5 = 34.
	 */
	protected double mdResultantNonProfitPointAssetPrice = 0.0;
	/**
	 * Upper break-even of the combined position; for the default bottom strangle it is 42 + 5 + 3
	 * = 50.
	 */
	protected double mdSecondResultantNonProfitPointAssetPrice = 0.0;
	/**
	 * Set by the graph's RestoreInitialValues and consumed by the next paint, which copies the
	 * defaults back and clears it, so the reset takes effect while painting rather than when the
	 * button is pressed.
	 */
	protected boolean mbRestoreInitialValues = false;

	//constructors
	//-------------------------------------------------------------------------------------------------------------------
	public Combinations() {
		// Field initializers have already run before this body, so the panel's constructor can
		// read demo's default prices for its slider titles.
		super();
		setBackground(Color.white);
		// Built before the graph because the graph's paint and mouse handler call into Controls.
		Controls = new CombinationsControls(this);
		// The graph's constructor registers it as this surface's mouse listener, so no extra
		// wiring is needed here.
		Graph = new CombinationsGraph();
	}
	
	
	//get,set methods
	//---------------------------------------------------------------------------------------------------------------------
	public String[] GetCustomControlsConstraints() {
		// One BorderLayout position, paired with the one panel that GetCustomControls returns;
		// both arrays must keep the same length and order.
		return new String[] {BorderLayout.EAST} ;
	}
	
	public Component[] GetCustomControls() {
		return new Component[] {Controls};
	}
	
	// 0 starts the controls thread, 1 stops it
	public void CustomControlsThread(int iMode) {
		// Any other mode value is ignored.
		if (iMode == 0) Controls.start(); else if (iMode == 1) Controls.stop();
	}

	//Graphics
	//----------------------------------------------------------------------------------------------------------------
	public void DrawOnMemberSurface(int iSurfaceWidth, int iSurfaceHeight, Graphics2D g2d) {
		// All computation happens inside the graph's paint, so every repaint recalculates the
		// curves from the current inputs.
		Graph.paint(iSurfaceWidth, iSurfaceHeight, g2d);
	}

	//methods
	//---------------------------------------------------------------------------------------------------------------------
	public static double FormatNumber(double dNumber, int iNumberOfDecimalPlacesForKeeping) {
		// Rounds to the given number of decimals by scaling up, rounding to a whole number and
		// scaling back: 42.12345 with 3 places gives round(42123.45) = 42123, then 42.123.
		long lFactor = (long)Math.pow(10, iNumberOfDecimalPlacesForKeeping);
		// Multiplying by 1.00 turns the long from Math.round into a double before dividing; a
		// long-by-long division would drop the decimals and give 42 instead of 42.123.
		return 1.00*Math.round(dNumber*lFactor)/lFactor;
	}		
	
	//nested classes
	//----------------------------------------------------------------------------------------------------------------------
    static class CombinationsControls extends JPanel implements ActionListener, ChangeListener, Runnable {
		//variables
    	//--------------------------------------------------------------------------------------------------------------------
    	Combinations demo;
        /**
         * Volatile because run reads it on the cycling thread while start and stop change it from
         * the event thread; run keeps looping only while this still refers to its own thread.
         */
        volatile Thread thread;                
        JScrollPane jspToolBarScrollPane;
        JToolBar jtbControlsToolBar;
		JLabel jlTitleC;
		JLabel jlTitleO;
		JLabel jlTitleM;
		JLabel jlTitleB;
		JLabel jlTitleI;
		JLabel jlTitleN;
		JLabel jlTitleA;
		JLabel jlTitleT;
		JLabel jlTitleI2;
		JLabel jlTitleO2;
		JLabel jlTitleN2;
		JLabel jlTitleS;
		JLabel jlFirstOptionStrike;
		JLabel jlSecondOptionStrike;
		JLabel jlFirstOptionPrice;
		JLabel jlSecondOptionPrice;
		JLabel jlAssetPrice;
		JLabel jlAssetPriceStep;
		JToolBar jtbFirstOptionStrikeToolBar;
		JToolBar jtbSecondOptionStrikeToolBar;
		JToolBar jtbFirstOptionPriceToolBar;
		JToolBar jtbSecondOptionPriceToolBar;
		JToolBar jtbAssetPriceToolBar;
		JToolBar jtbAssetPriceStepToolBar;
		JSlider jsFirstOptionStrikeSlider;
		JSlider jsSecondOptionStrikeSlider;
		JSlider jsFirstOptionPriceSlider;
		JSlider jsSecondOptionPriceSlider;
		JSlider jsAssetPriceSlider;
		JSlider jsAssetPriceStepSlider;
		JTextField jtxFirstOptionStrikeField;
		JTextField jtxSecondOptionStrikeField;
		JTextField jtxFirstOptionPriceField;
		JTextField jtxSecondOptionPriceField;
		JTextField jtxAssetPriceField;
		JTextField jtxAssetRetrurnPriceStepField;
		TitledBorder tbTitleBorder;
		
		JToolBar jtbStrangleStraddleTypeToolBar;
		JToolBar jtbStripStrapTypeToolBar;
		JToolBar jtbDrawToolBar;
		JTextArea jtxaValues;
		
		/**
		 * Font for slider titles and the small buttons; the two below serve the field labels and
		 * the stacked title letters.
		 */
		Font font = new Font("serif", Font.PLAIN, 10);
		Font LabelFont = new Font("serif", Font.PLAIN, 11);
		Font TitleLabelFont = new Font("Helvetica", Font.BOLD, 12);
		
      //constructors
    	//----------------------------------------------------------------------------------------------------------------
       	public CombinationsControls(Combinations demo) {
            // Each input is a labelled text field plus a slider carrying its own TitledBorder; the
            // slider holds the value, and the field only pushes typed values into it.
            this.demo = demo;      
            setBackground(Color.gray);
            setLayout(new BorderLayout());

            // toolbar
            jtbControlsToolBar = new JToolBar(JToolBar.VERTICAL);
            jtbControlsToolBar.setBackground (Color.white);
            jtbControlsToolBar.setFloatable (false);
            
            // Prompt shown until a point on the chart is pressed, after which the Show methods
            // replace it with seven labelled values.
            jtxaValues = new JTextArea("\n       Click\n         on\n       Graph\n       Point");
            jtxaValues.setMaximumSize(new Dimension(85, 170));
            jtxaValues.setEditable(false); 
            jtxaValues.setLineWrap(true); 
            jtxaValues.setFont(LabelFont);
            jtxaValues.setToolTipText("options' strikes,  options' prices,  asset price,  asset price step,  profit");
            jtbControlsToolBar.add(jtxaValues);
            
            jtbControlsToolBar.addSeparator();
            
            
            // Combination buttons sit in two small toolbars; actionPerformed greys every button in
            // both before marking the pressed one green, so only one combination is highlighted at
            // a time.
            jtbStrangleStraddleTypeToolBar = new JToolBar();
            jtbStrangleStraddleTypeToolBar.setFloatable (false);
            // Created green to match the starting combination type "BS" on demo.
            AddStrangleStraddleTypeToolBar("BS", "Bottom Strangle/Straddle", true);
            AddStrangleStraddleTypeToolBar("TS", "Top Strangle/Straddle", false);
			
			jtbControlsToolBar.add(jtbStrangleStraddleTypeToolBar);
            
			jtbControlsToolBar.addSeparator();

			
            jtbStripStrapTypeToolBar = new JToolBar();
            jtbStripStrapTypeToolBar.setFloatable (false);
			// Both start grey because the starting combination is "BS".
			AddToStripStrapTypeToolBar("Strip", "Strip", false);
			AddToStripStrapTypeToolBar("Strap", "Strap", false);
			
			jtbControlsToolBar.add(jtbStripStrapTypeToolBar);
			
			jtbControlsToolBar.addSeparator();            

			jtbControlsToolBar.addSeparator();
			
			jtbAssetPriceToolBar = new JToolBar();
	           jtbAssetPriceToolBar.setFloatable (false);

	           jlAssetPrice = new JLabel("A s s e t", SwingConstants.LEFT);
	           jlAssetPrice.setFont(LabelFont);
			   jtbAssetPriceToolBar.add(jlAssetPrice);

			   jtxAssetPriceField = new JTextField("55.000", 1);
			   jtxAssetPriceField.setToolTipText("Asset price");
			   jtxAssetPriceField.setMaximumSize(new Dimension(45, 15));
			   jtxAssetPriceField.setHorizontalAlignment(SwingConstants.RIGHT);
			   jtxAssetPriceField.setFont(LabelFont);
			   jtbAssetPriceToolBar.add(jtxAssetPriceField);
			  
			   jtbControlsToolBar.add(jtbAssetPriceToolBar);            
			
			// Sliders hold whole thousandths, so 100 to 999999 covers 0.1 to 999.999 and the start
			// value 55000 stands for 55.0; stateChanged divides by 1000 again.
			jsAssetPriceSlider = new JSlider(100, 999999, 55000);
			jsAssetPriceSlider.addChangeListener(this);
	        	        
	        // A fresh TitledBorder per slider, because stateChanged edits the title of the border
	        // it finds on whichever slider fired.
	        tbTitleBorder = new TitledBorder(new EtchedBorder());
	        tbTitleBorder.setTitleFont(font);
	        // Shows the start price until the slider first changes; stateChanged then rewrites the
	        // title.
	        tbTitleBorder.setTitle("$USD " + String.valueOf(demo.mdAssetPrice));
	        jsAssetPriceSlider.setBorder(tbTitleBorder);
	        jsAssetPriceSlider.setToolTipText("Asset price");
	        jsAssetPriceSlider.setPreferredSize(new Dimension(85, 40));
	        jtbControlsToolBar.add(jsAssetPriceSlider);
	        
			// Enter in the field moves the slider, and the slider's change event then updates demo
			// and rewrites this field with the normalised value.
			jtxAssetPriceField.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					String szAsset = ((JTextField)ev.getSource()).getText();
					double dAssetPrice;
					try {
						// Text that does not parse becomes -1.0 so it falls into the error branch
						// below.
						dAssetPrice = Double.parseDouble(szAsset);
					}catch (Exception e) { dAssetPrice =-1.0; };
					// Zero and positive numbers pass; the slider's default model then clamps into
					// its range, so 0 ends up as 0.1 and 2000 as 999.999.
					if (dAssetPrice >= 0.0) {						    
							// The cast truncates toward zero, so 42.0007 becomes 42000; if the
							// slider already holds that value no change event fires and the field
							// keeps the typed text.
							jsAssetPriceSlider.setValue((int)(1000*dAssetPrice));						
					} else {
						// Negative numbers and unparsable text both land here; the dialog is
						// anchored on the slider and no value changes.
						JOptionPane.showMessageDialog(jsAssetPriceSlider, "Please enter positive number", "Error",JOptionPane.ERROR_MESSAGE);
					}
					}
				});
			
            jtbControlsToolBar.addSeparator();

			// First strike row, wired like the asset price row: the field pushes thousandths into
			// the slider and stateChanged writes mdFirstOptionStrike.
			jtbFirstOptionStrikeToolBar = new JToolBar();
			   jtbFirstOptionStrikeToolBar.setFloatable (false);

	           jlFirstOptionStrike = new JLabel(" Strike1", SwingConstants.LEFT);
	           jlFirstOptionStrike.setFont(LabelFont);
			   jtbFirstOptionStrikeToolBar.add(jlFirstOptionStrike);

			   jtxFirstOptionStrikeField = new JTextField("42.000", 1);
			   jtxFirstOptionStrikeField.setToolTipText("First option strike");
			   jtxFirstOptionStrikeField.setMaximumSize(new Dimension(45, 15));
			   jtxFirstOptionStrikeField.setHorizontalAlignment(SwingConstants.RIGHT);
			   jtxFirstOptionStrikeField.setFont(LabelFont);
			   jtbFirstOptionStrikeToolBar.add(jtxFirstOptionStrikeField);

			   jtbControlsToolBar.add(jtbFirstOptionStrikeToolBar);            

			// Starts at 42000, matching the 42.0 default strike.
			jsFirstOptionStrikeSlider = new JSlider(100, 999999, 42000);
			jsFirstOptionStrikeSlider.addChangeListener(this);
	        	        
	        tbTitleBorder = new TitledBorder(new EtchedBorder());
	        tbTitleBorder.setTitleFont(font);
	        tbTitleBorder.setTitle("$USD " + String.valueOf(demo.mdFirstOptionStrike));
	        jsFirstOptionStrikeSlider.setBorder(tbTitleBorder);
	        jsFirstOptionStrikeSlider.setToolTipText("First option strike");
	        jsFirstOptionStrikeSlider.setPreferredSize(new Dimension(85, 40));
	        jtbControlsToolBar.add(jsFirstOptionStrikeSlider);
	        
			jtxFirstOptionStrikeField.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					String szFirstOptionStrikePrice = ((JTextField)ev.getSource()).getText();
					double dASFirstOptionStrikePrice;
					try {
						dASFirstOptionStrikePrice = Double.parseDouble(szFirstOptionStrikePrice);
					}catch (Exception e) { dASFirstOptionStrikePrice =-1.0; };
					if (dASFirstOptionStrikePrice >= 0.0) {						    
							// Same truncation and clamping as the asset field.
							jsFirstOptionStrikeSlider.setValue((int)(1000*dASFirstOptionStrikePrice));						
					} else {
						JOptionPane.showMessageDialog(jsFirstOptionStrikeSlider, "Please enter positive number", "Error",JOptionPane.ERROR_MESSAGE);
					}
					}
				});
			
            jtbControlsToolBar.addSeparator();            
            
			// Second strike row, same pattern, writing mdSecondOptionStrike.
			jtbSecondOptionStrikeToolBar = new JToolBar();
			   jtbSecondOptionStrikeToolBar.setFloatable (false);

			   jlSecondOptionStrike = new JLabel("Strike2", SwingConstants.LEFT);
			   jlSecondOptionStrike.setFont(LabelFont);
			   jtbSecondOptionStrikeToolBar.add(jlSecondOptionStrike);

			   jtxSecondOptionStrikeField = new JTextField("42.000", 1);
			   jtxSecondOptionStrikeField.setToolTipText("Second option strike");
			   jtxSecondOptionStrikeField.setMaximumSize(new Dimension(45, 15));
			   jtxSecondOptionStrikeField.setHorizontalAlignment(SwingConstants.RIGHT);
			   jtxSecondOptionStrikeField.setFont(LabelFont);
			   jtbSecondOptionStrikeToolBar.add(jtxSecondOptionStrikeField);
			  			   
			   jtbControlsToolBar.add(jtbSecondOptionStrikeToolBar);            			
			
			jsSecondOptionStrikeSlider = new JSlider(100, 999999, 42000);
			jsSecondOptionStrikeSlider.addChangeListener(this);
	        	        
	        tbTitleBorder = new TitledBorder(new EtchedBorder());
	        tbTitleBorder.setTitleFont(font);
	        tbTitleBorder.setTitle("$USD " + String.valueOf(demo.mdSecondOptionStrike));
	        jsSecondOptionStrikeSlider.setBorder(tbTitleBorder);
	        jsSecondOptionStrikeSlider.setToolTipText("Second option strike");
	        jsSecondOptionStrikeSlider.setPreferredSize(new Dimension(85, 40));
	        jtbControlsToolBar.add(jsSecondOptionStrikeSlider);
	        
			jtxSecondOptionStrikeField.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					String szSecondOptionStrikePrice = ((JTextField)ev.getSource()).getText();
					double dASSecondOptionStrikePrice;
					try {
						dASSecondOptionStrikePrice = Double.parseDouble(szSecondOptionStrikePrice);
					}catch (Exception e) { dASSecondOptionStrikePrice =-1.0; };
					if (dASSecondOptionStrikePrice >= 0.0) {						    
							jsSecondOptionStrikeSlider.setValue((int)(1000*dASSecondOptionStrikePrice));						
					} else {
						JOptionPane.showMessageDialog(jsSecondOptionStrikeSlider, "Please enter positive number", "Error",JOptionPane.ERROR_MESSAGE);
					}
					}
				});

			
            jtbControlsToolBar.addSeparator();            

			// First premium row, same pattern, writing mdFirstOptionPrice; the slider minimum
			// keeps the premium at 0.1 or more.
			jtbFirstOptionPriceToolBar = new JToolBar();
			   jtbFirstOptionPriceToolBar.setFloatable (false);

			   jlFirstOptionPrice = new JLabel("Optn 1 ", SwingConstants.LEFT);
			   jlFirstOptionPrice.setFont(LabelFont);
			   jtbFirstOptionPriceToolBar.add(jlFirstOptionPrice);

			   jtxFirstOptionPriceField = new JTextField("5.000", 1);
			   jtxFirstOptionPriceField.setToolTipText("First option price");
			   jtxFirstOptionPriceField.setMaximumSize(new Dimension(45, 15));
			   jtxFirstOptionPriceField.setHorizontalAlignment(SwingConstants.RIGHT);
			   jtxFirstOptionPriceField.setFont(LabelFont);
			   jtbFirstOptionPriceToolBar.add(jtxFirstOptionPriceField);
            
			   jtbControlsToolBar.add(jtbFirstOptionPriceToolBar);            			
			
			jsFirstOptionPriceSlider = new JSlider(100, 999999, 5000);
			jsFirstOptionPriceSlider.addChangeListener(this);
	        	        
	        tbTitleBorder = new TitledBorder(new EtchedBorder());
	        tbTitleBorder.setTitleFont(font);
	        tbTitleBorder.setTitle("$USD " + String.valueOf(demo.mdFirstOptionPrice));
	        jsFirstOptionPriceSlider.setBorder(tbTitleBorder);
	        jsFirstOptionPriceSlider.setToolTipText("First option price");
	        jsFirstOptionPriceSlider.setPreferredSize(new Dimension(85, 40));
	        jtbControlsToolBar.add(jsFirstOptionPriceSlider);
	        
			jtxFirstOptionPriceField.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					String szFirstOptionPrice = ((JTextField)ev.getSource()).getText();
					double dASFirstOptionPrice;
					try {dASFirstOptionPrice = Double.parseDouble(szFirstOptionPrice);
					}catch (Exception e) { dASFirstOptionPrice =-1.0; };
					if (dASFirstOptionPrice >= 0.0) {						    
							jsFirstOptionPriceSlider.setValue((int)(1000*dASFirstOptionPrice));						
					} else {
						JOptionPane.showMessageDialog(jsFirstOptionPriceSlider, "Please enter positive number", "Error",JOptionPane.ERROR_MESSAGE);
					}
					}
				});
			
	        jtbControlsToolBar.addSeparator();            

			// Second premium row, same pattern, writing mdSecondOptionPrice.
			jtbSecondOptionPriceToolBar = new JToolBar();
			   jtbSecondOptionPriceToolBar.setFloatable (false);

			   jlSecondOptionPrice = new JLabel("Optn 2 ", SwingConstants.LEFT);
			   jlSecondOptionPrice.setFont(LabelFont);
			   jtbSecondOptionPriceToolBar.add(jlSecondOptionPrice);

			   jtxSecondOptionPriceField = new JTextField("3.000", 1);
			   jtxSecondOptionPriceField.setToolTipText("Second option price");
			   jtxSecondOptionPriceField.setMaximumSize(new Dimension(45, 15));
			   jtxSecondOptionPriceField.setHorizontalAlignment(SwingConstants.RIGHT);
			   jtxSecondOptionPriceField.setFont(LabelFont);
			   jtbSecondOptionPriceToolBar.add(jtxSecondOptionPriceField);
            
			   jtbControlsToolBar.add(jtbSecondOptionPriceToolBar);            			
			
			jsSecondOptionPriceSlider = new JSlider(100, 999999, 3000);
			jsSecondOptionPriceSlider.addChangeListener(this);
	        	        
	        tbTitleBorder = new TitledBorder(new EtchedBorder());
	        tbTitleBorder.setTitleFont(font);
	        tbTitleBorder.setTitle("$USD " + String.valueOf(demo.mdSecondOptionPrice));
	        jsSecondOptionPriceSlider.setBorder(tbTitleBorder);
	        jsSecondOptionPriceSlider.setToolTipText("Second option price");
	        jsSecondOptionPriceSlider.setPreferredSize(new Dimension(85, 40));
	        jtbControlsToolBar.add(jsSecondOptionPriceSlider);
	        
			jtxSecondOptionPriceField.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					String szSecondOptionPrice = ((JTextField)ev.getSource()).getText();
					double dASSecondOptionPrice;
					try {
						dASSecondOptionPrice = Double.parseDouble(szSecondOptionPrice);
					}catch (Exception e) { dASSecondOptionPrice =-1.0; };
					if (dASSecondOptionPrice >= 0.0) {						    
							jsSecondOptionPriceSlider.setValue((int)(1000*dASSecondOptionPrice));						
					} else {
						JOptionPane.showMessageDialog(jsSecondOptionPriceSlider, "Please enter positive number", "Error",JOptionPane.ERROR_MESSAGE);
					}
					}
				});
			
            jtbControlsToolBar.addSeparator();
            

			// Step row; its slider tops out at 500000, so the step ranges from 0.1 to 500.0.
			jtbAssetPriceStepToolBar = new JToolBar();
			   jtbAssetPriceStepToolBar.setFloatable (false);

	           jlAssetPriceStep = new JLabel("  S t e p ", SwingConstants.LEFT);
	           jlAssetPriceStep.setFont(LabelFont);
			   jtbAssetPriceStepToolBar.add(jlAssetPriceStep);
            
			   // Starts with two decimals, unlike the other fields, until the first slider change
			   // rewrites it.
			   jtxAssetRetrurnPriceStepField = new JTextField("4.00", 1);
			   jtxAssetRetrurnPriceStepField.setToolTipText("Asset price step");
			   jtxAssetRetrurnPriceStepField.setMaximumSize(new Dimension(45, 15));
			   jtxAssetRetrurnPriceStepField.setHorizontalAlignment(SwingConstants.RIGHT);
			   jtxAssetRetrurnPriceStepField.setFont(LabelFont);
			   jtbAssetPriceStepToolBar.add(jtxAssetRetrurnPriceStepField);
            
			   jtbControlsToolBar.add(jtbAssetPriceStepToolBar);            			
			
			jsAssetPriceStepSlider = new JSlider(100, 500000, 4000);
			jsAssetPriceStepSlider.addChangeListener(this);
	        	        
	        tbTitleBorder = new TitledBorder(new EtchedBorder());
	        tbTitleBorder.setTitleFont(font);
	        tbTitleBorder.setTitle("$USD " + String.valueOf(demo.mdAssetPriceStep));
	        jsAssetPriceStepSlider.setBorder(tbTitleBorder);
	        jsAssetPriceStepSlider.setToolTipText("Asset price step");
	        jsAssetPriceStepSlider.setPreferredSize(new Dimension(85, 40));
	        jtbControlsToolBar.add(jsAssetPriceStepSlider);
	        
			jtxAssetRetrurnPriceStepField.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					String szAssetPriceStep = ((JTextField)ev.getSource()).getText();
					double dASAssetPriceStep;
					try {
						dASAssetPriceStep = Double.parseDouble(szAssetPriceStep);
					}catch (Exception e) { dASAssetPriceStep =-1.0; };
					if (dASAssetPriceStep >= 0.0) {						    
							jsAssetPriceStepSlider.setValue((int)(1000*dASAssetPriceStep));						
					} else {
						JOptionPane.showMessageDialog(jsAssetPriceStepSlider, "Please enter positive number", "Error",JOptionPane.ERROR_MESSAGE);
					}
					}
				});
			
            jtbControlsToolBar.addSeparator();            
			
			// Rescale and Reset are matched by their text in actionPerformed, so renaming a button
			// means changing that comparison too.
			jtbDrawToolBar = new JToolBar();
			jtbDrawToolBar.setFloatable (false);
			AddToDrawToolBar("Rescale", "Rescale the graph");
			AddToDrawToolBar("Reset", "Reset all values");
			
			jtbControlsToolBar.add(jtbDrawToolBar);
			jtbControlsToolBar.addSeparator();
			jtbControlsToolBar.addSeparator();
			
			// Stacks the title letters one per row down the vertical toolbar.
			jlTitleC = new JLabel("C");
			jlTitleC.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleC);
			jlTitleO = new JLabel("O");
			jlTitleO.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleO);
			jlTitleM = new JLabel("M");
			jlTitleM.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleM);
			jlTitleB = new JLabel("B");
			jlTitleB.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleB);
			jlTitleI = new JLabel(" I");
			jlTitleI.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleI);
			jlTitleN = new JLabel("N");
			jlTitleN.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleN);
			jlTitleA = new JLabel("A");
			jlTitleA.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleA);
			jlTitleT = new JLabel("T");
			jlTitleT.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleT);
			jlTitleI2 = new JLabel(" I");
			jlTitleI2.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleI2);
			jlTitleO2 = new JLabel("O");
			jlTitleO2.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleO2);
			jlTitleN2 = new JLabel("N");
			jlTitleN2.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleN2);
			jlTitleS = new JLabel("S");
			jlTitleS.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleS);

			
            // Empty separators pad the toolbar below the title.
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
        
            
            // A press on the toolbar's own background toggles the cycling thread: start when none
            // runs, stop otherwise.
            jtbControlsToolBar.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent ev) {
                if (thread == null) start(); else stop();
                }
                } );

            // Right and bottom insets leave room beside and under the toolbar inside the scroll
            // pane.
            jtbControlsToolBar.setBorder(new EmptyBorder(0, 0, 15, 15));
            
            //add toolbar
            jspToolBarScrollPane = new JScrollPane(jtbControlsToolBar);
            add(jspToolBarScrollPane);

            }
    	
    	//methods
    	//--------------------------------------------------------------------------------------------------------------------
    	public void AddToDrawToolBar(String szItem, String szTip) {
            // JToolBar.add returns the component it was given, so the cast gets back the new
            // button to style and wire to this panel's actionPerformed.
            JButton jb = (JButton)jtbDrawToolBar.add(new JButton(szItem));
            jb.setFont(font);
            jb.setToolTipText(szTip);        
            jb.setBackground(Color.green);
            jb.addActionListener(this);        
    		}
    	
    	/**
    	 * Adds a combination button, green when selected and light grey otherwise, with this panel
    	 * as its listener; actionPerformed identifies it by its text.
    	 */
    	public void AddStrangleStraddleTypeToolBar(String szItem, String szTip, boolean bSelected) {
    		JButton jb; 
            jb = (JButton)jtbStrangleStraddleTypeToolBar.add(new JButton(szItem));
            jb.setFont(font);
            jb.setToolTipText(szTip);        
            if(bSelected)
            	jb.setBackground(Color.green);
            else jb.setBackground(Color.lightGray);
            jb.addActionListener(this);        
    		}
    	
    	/**
    	 * Same as AddStrangleStraddleTypeToolBar for the second combination toolbar; both toolbars
    	 * must hold only JButtons because actionPerformed and run cast every child to JButton.
    	 */
    	public void AddToStripStrapTypeToolBar(String szItem, String szTip, boolean bSelected){    		
    		JButton jb; 
            jb = (JButton)jtbStripStrapTypeToolBar.add(new JButton(szItem));
            jb.setFont(font);
            jb.setToolTipText(szTip);        
            if(bSelected)
            	jb.setBackground(Color.green);
            else jb.setBackground(Color.lightGray);
            jb.addActionListener(this);        
		}
    	
    	/**
    	 * Prints the current inputs plus the asset price and profit at the given index of the
    	 * first leg's arrays; the index comes from mousePressed and stays below miNumberOfPoints.
    	 */
    	public void ShowValuesForFirstOptionGraphPoint(int iPointNumber) {
    		String szLabelAndValue = "Strk 1= "+ FormatNumber(demo.mdFirstOptionStrike,3) + "\n" + "Strk 2= " +
    				FormatNumber(demo.mdSecondOptionStrike,3)+ "\n"  + "Optn 1= " +
    				FormatNumber(demo.mdFirstOptionPrice,3)+ "\n"  + "Optn 2= " +
    				FormatNumber(demo.mdSecondOptionPrice,3)+ "\n"  + "Asset= " +
    				FormatNumber(demo.Graph.mdaFirstOptionAssetPrices[iPointNumber],3)+ "\n" + 
    				"Step= " + FormatNumber(demo.mdAssetPriceStep,3)+ "\n" +
    				"Profit= " + FormatNumber(demo.Graph.mdaFirstOptionProfits[iPointNumber],3)+ "\n";
    		jtxaValues.setText(szLabelAndValue);
        }
    	
    	/**
    	 * Same layout, reading the second leg's arrays at the given index.
    	 */
    	public void ShowValuesForSecondOptionGraphPoint(int iPointNumber) {
    		String szLabelAndValue = "Strk 1= "+ FormatNumber(demo.mdFirstOptionStrike,3) + "\n" + "Strk 2= " +
    				FormatNumber(demo.mdSecondOptionStrike,3)+ "\n"  + "Optn 1= " +
    				FormatNumber(demo.mdFirstOptionPrice,3)+ "\n"  + "Optn 2= " +
    				FormatNumber(demo.mdSecondOptionPrice,3)+ "\n"  + "Asset= " +
    				FormatNumber(demo.Graph.mdaSecondOptionAssetPrices[iPointNumber],3)+ "\n" + 
    				"Step= " + FormatNumber(demo.mdAssetPriceStep,3)+ "\n" +
    				"Profit= " + FormatNumber(demo.Graph.mdaSecondOptionProfits[iPointNumber],3)+ "\n";
    		jtxaValues.setText(szLabelAndValue);
        }
    	
    	/**
    	 * Same layout for the combined curve, whose index runs up to miNumberOfResultantPoints -
    	 * 1, that is 41.
    	 */
    	public void ShowValuesForResultantGraphPoint(int iPointNumber) {
    		String szLabelAndValue = "Strk 1= "+ FormatNumber(demo.mdFirstOptionStrike,3) + "\n" + "Strk 2= " +
    				FormatNumber(demo.mdSecondOptionStrike,3)+ "\n" + "Optn 1= " +
    				FormatNumber(demo.mdFirstOptionPrice,3)+ "\n"  + "Optn 2= " +
    				FormatNumber(demo.mdSecondOptionPrice,3)+ "\n" + "Asset= " +
    				FormatNumber(demo.Graph.mdaResultantAssetPrices[iPointNumber],3) + "\n" + 
    				"Step= " + FormatNumber(demo.mdAssetPriceStep,3)+ "\n" +
    				"Profit= " + FormatNumber(demo.Graph.mdaResultantProfits[iPointNumber],3)+ "\n";
    		jtxaValues.setText(szLabelAndValue);
        }
    	
    	/**
    	 * Break-even markers lie on the zero line by construction, so the profit is printed as a
    	 * fixed 0.000 rather than read from an array.
    	 */
    	public void ShowValuesForFirstOptionNonProfitPoint() {
    		String szLabelAndValue = "Strk 1= "+ FormatNumber(demo.mdFirstOptionStrike,3)+ "\n" + "Strk 2= " +
    				FormatNumber(demo.mdSecondOptionStrike,3)+ "\n" + "Optn 1= " +
    				FormatNumber(demo.mdFirstOptionPrice,3)+ "\n"  + "Optn 2= " +
    				FormatNumber(demo.mdSecondOptionPrice,3)+ "\n"  + "Asset= " +
    				FormatNumber(demo.mdFirstOptionNonProfitPointAssetPrice,3)+ "\n" + 
    				"Step= " + FormatNumber(demo.mdAssetPriceStep,3)+ "\n" +
    				"Profit= 0.000";
    		jtxaValues.setText(szLabelAndValue);
        }
    	
    	public void ShowValuesForSecondOptionNonProfitPoint() {
    		String szLabelAndValue = "Strk 1= "+ FormatNumber(demo.mdFirstOptionStrike,3) + "\n" + "Strk 2= " +
    				FormatNumber(demo.mdSecondOptionStrike,3)+ "\n" + "Optn 1= " +
    				FormatNumber(demo.mdFirstOptionPrice,3)+ "\n"  + "Optn 2= " +
    				FormatNumber(demo.mdSecondOptionPrice,3)+ "\n"  + "Asset= " +
    				FormatNumber(demo.mdSecondOptionNonProfitPointAssetPrice,3)+ "\n" + 
    				"Step= " + FormatNumber(demo.mdAssetPriceStep,3)+ "\n" +
    				"Profit= 0.000";
    		jtxaValues.setText(szLabelAndValue);
        }
    	
    	public void ShowValuesForResultantNonProfitPoint() {
    		String szLabelAndValue = "Strk 1= "+ FormatNumber(demo.mdFirstOptionStrike,3) + "\n" + "Strk 2= " +
    				FormatNumber(demo.mdSecondOptionStrike,3)+ "\n" + "Optn 1= " +
    				FormatNumber(demo.mdFirstOptionPrice,3)+ "\n"  + "Optn 2= " +
    				FormatNumber(demo.mdSecondOptionPrice,3)+ "\n"  + "Asset= " +
    				FormatNumber(demo.mdResultantNonProfitPointAssetPrice,3)+ "\n" + 
    				"Step= " + FormatNumber(demo.mdAssetPriceStep,3)+ "\n" +
    				"Profit= 0.000";
    		jtxaValues.setText(szLabelAndValue);
        }
    	
    	/**
    	 * Upper combined break-even, the second zero crossing of the combined curve.
    	 */
    	public void ShowValuesForSecondResultantNonProfitPoint() {
    		String szLabelAndValue = "Strk 1= "+ FormatNumber(demo.mdFirstOptionStrike,3) + "\n" + "Strk 2= " +
    				FormatNumber(demo.mdSecondOptionStrike,3)+ "\n" + "Optn 1= " +
    				FormatNumber(demo.mdFirstOptionPrice,3)+ "\n"  + "Optn 2= " +
    				FormatNumber(demo.mdSecondOptionPrice,3)+ "\n"  + "Asset= " +
    				FormatNumber(demo.mdSecondResultantNonProfitPointAssetPrice,3)+ "\n" + 
    				"Step= " + FormatNumber(demo.mdAssetPriceStep,3)+ "\n" +
    				"Profit= 0.000";
    		jtxaValues.setText(szLabelAndValue);
        }
    	
    	/**
    	 * The entered-price markers all use mdAssetPrice from the slider; only the profit differs
    	 * between first leg, second leg and combination.
    	 */
    	public void ShowValuesForFirstOptionUserEnteredValuesPoint() {
    		String szLabelAndValue = "Strk 1= "+ FormatNumber(demo.mdFirstOptionStrike,3) + "\n" + "Strk 2= " +
    				FormatNumber(demo.mdSecondOptionStrike,3)+ "\n" + "Optn 1= " +
    				FormatNumber(demo.mdFirstOptionPrice,3)+ "\n"  + "Optn 2= " +
    				FormatNumber(demo.mdSecondOptionPrice,3)+ "\n"  + "Asset= " +
    				FormatNumber(demo.mdAssetPrice,3)+ "\n" + "Step= " + FormatNumber(demo.mdAssetPriceStep,3)+ "\n" +
    				"Profit="+ FormatNumber(demo.Graph.mdFirstOptionUserEnteredValuesProfit,3);
    		jtxaValues.setText(szLabelAndValue);
        }

    	public void ShowValuesForSecondOptionUserEnteredValuesPoint() {
    		String szLabelAndValue = "Strk 1= "+ FormatNumber(demo.mdFirstOptionStrike,3) + "\n" + "Strk 2= " +
    				FormatNumber(demo.mdSecondOptionStrike,3)+ "\n" + "Optn 1= " +
    				FormatNumber(demo.mdFirstOptionPrice,3)+ "\n"  + "Optn 2= " +
    				FormatNumber(demo.mdSecondOptionPrice,3)+ "\n"  + "Asset= " +
    				FormatNumber(demo.mdAssetPrice,3)+ "\n" + "Step= " + FormatNumber(demo.mdAssetPriceStep,3)+ "\n" +
    				"Profit="+ FormatNumber(demo.Graph.mdSecondOptionUserEnteredValuesProfit,3);
    		jtxaValues.setText(szLabelAndValue);
        }
    	
    	public void ShowValuesForResultantUserEnteredValuesPoint() {
    		String szLabelAndValue = "Strk 1= "+ FormatNumber(demo.mdFirstOptionStrike,3) + "\n" + "Strk 2= " +
    				FormatNumber(demo.mdSecondOptionStrike,3)+ "\n" + "Optn 1= " +
    				FormatNumber(demo.mdFirstOptionPrice,3)+ "\n"  + "Optn 2= " +
    				FormatNumber(demo.mdSecondOptionPrice,3)+ "\n"  + "Asset= " +
    				FormatNumber(demo.mdAssetPrice,3)+ "\n" + "Step= " + FormatNumber(demo.mdAssetPriceStep,3)+ "\n" +
    				"Profit="+ FormatNumber(demo.Graph.mdResultantUserEnteredValuesProfit,3);
    		jtxaValues.setText(szLabelAndValue);
        }

	//event procedures
	//------------------------------------------------------------------------------------------------------------------------------
    	public void actionPerformed(ActionEvent ev) {
    		// Every button wired to this listener comes from one of the three Add methods, so the
    		// source is always a JButton.
    		JButton jb = (JButton)ev.getSource();
    		// Rescale and Reset return before the highlight reset and the repaint at the end,
    		// leaving both combination toolbars unchanged; the graph methods they call repaint on
    		// their own.
    		if(jb.getText().equals("Rescale")){demo.Graph.RescaleGraph(); return;}
    		else if(jb.getText().equals("Reset")){demo.Graph.RestoreInitialValues(); return;}
    		else{
    			// Greys every button in both combination toolbars so exactly one is green after
    			// the match below; the cast relies on the toolbars holding only buttons.
    			int i, NComp = jtbStrangleStraddleTypeToolBar.getComponentCount();
    			for (i=0; i<NComp; i++) ((JButton)jtbStrangleStraddleTypeToolBar.getComponentAtIndex(i)).setBackground(Color.lightGray);
    			NComp = jtbStripStrapTypeToolBar.getComponentCount();
    			for (i=0; i<NComp; i++) ((JButton)jtbStripStrapTypeToolBar.getComponentAtIndex(i)).setBackground(Color.lightGray);
    			
    			// Each branch copies the button text into sCombinationType, which paint compares
    			// against its four blocks.
    			if (jb.getText().equals("BS")){
    				demo.sCombinationType = "BS";
    				jb.setBackground(Color.green);
    			}else if (jb.getText().equals("TS")){
    				demo.sCombinationType = "TS";
    				jb.setBackground(Color.green);
    			}else if(jb.getText().equals("C Bear")){
        			demo.sCombinationType = "C Bear";
        			jb.setBackground(Color.green);
        		}else if(jb.getText().equals("P Bear")){
        			demo.sCombinationType = "P Bear";
        			jb.setBackground(Color.green);
        		}else if (jb.getText().equals("Strip")){
    				demo.sCombinationType = "Strip";
    				jb.setBackground(Color.green);
    			}else if (jb.getText().equals("Strap")){
					demo.sCombinationType = "Strap";
					jb.setBackground(Color.green);
				}else if(jb.getText().equals("Cldr C")){
        			demo.sCombinationType = "Cldr C";
        			jb.setBackground(Color.green);
        		}else if(jb.getText().equals("Cldr P")){
        			demo.sCombinationType = "Cldr P";
        			jb.setBackground(Color.green);
        		}    			
    		}
            // Requests a redraw only while demo.thread is null.
            if (demo.thread == null)demo.repaint();
        	}
        
        public void stateChanged(ChangeEvent ev) {
        	// Every slider that reports here got a TitledBorder in the constructor, so the cast
        	// holds.
        	JSlider jslider = (JSlider)ev.getSource();
            TitledBorder tb = (TitledBorder)jslider.getBorder();
        	// Converts back from thousandths: 42000 becomes 42.0 and 5500 becomes 5.5.
        	double dValue = (double)jslider.getValue() / 1000;
            String szValue = String.valueOf(dValue);
            
            // The slider object identifies which input changed; each branch updates the border
            // title, the paired text field and the matching demo field.
            if(jslider.equals(jsFirstOptionStrikeSlider)){        		
        		tb.setTitle("$USD " + szValue);
        		jtxFirstOptionStrikeField.setText(szValue);
        		demo.mdFirstOptionStrike = dValue;
        	} else if (jslider.equals(jsSecondOptionStrikeSlider)){
        		tb.setTitle("$USD " + szValue);
        		jtxSecondOptionStrikeField.setText(szValue);
        		demo.mdSecondOptionStrike = dValue;
        	}else if(jslider.equals(jsFirstOptionPriceSlider)){
        		tb.setTitle("$USD " + szValue);
    			jtxFirstOptionPriceField.setText(szValue);
    			demo.mdFirstOptionPrice = dValue;
        	} else if (jslider.equals(jsSecondOptionPriceSlider)){
        		tb.setTitle("$USD " + szValue);
        		jtxSecondOptionPriceField.setText(szValue);
        		demo.mdSecondOptionPrice = dValue;
        	} else if (jslider.equals(jsAssetPriceSlider)){
        		tb.setTitle("$USD " + szValue);
        		jtxAssetPriceField.setText(szValue);
        		demo.mdAssetPrice = dValue;
        	} else if (jslider.equals(jsAssetPriceStepSlider)){
        		tb.setTitle("$USD " + szValue);
        		jtxAssetRetrurnPriceStepField.setText(szValue);
        		demo.mdAssetPriceStep = dValue;
        	}
            
            // Same redraw condition as actionPerformed; the new value takes effect in the next
            // paint.
            if (demo.thread == null) {demo.repaint();}
        	}
              
        /**
         * Does nothing if a cycling thread already runs, so repeated calls never start a second
         * one.
         */
        public void start() {
        	if (thread != null) return;
            thread = new Thread(this);
            // Minimum priority because the thread mostly sleeps and only schedules button clicks.
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        }
        
        /**
         * Clearing the field ends run's loop at its next check, and the interrupt cuts a pending
         * sleep short so the thread returns at once instead of after up to 4.444 seconds.
         */
        public synchronized void stop() {
        	if (thread != null) {thread.interrupt();}
            thread = null;
            notifyAll();
        }
        
        /**
         * Clicks every combination button in both toolbars in order, waiting 4444 ms before each
         * click, then starts over; with the four buttons here one round takes about 17.8 seconds.
         */
        public void run() {
            Thread me = Thread.currentThread();
            while (thread == me) {
            	for (JToolBar jtbTypeToolBar : new JToolBar[] {jtbStrangleStraddleTypeToolBar, jtbStripStrapTypeToolBar})
            	for (int i=0;i<jtbTypeToolBar.getComponentCount();i++){
                // An interrupt from stop ends the thread here.
                try {Thread.sleep(4444);
            	}catch (InterruptedException e) { return; }
            	// Posted to the event thread because Swing components are meant to be touched only
            	// there; doClick then runs actionPerformed as if the user pressed the button.
            	SwingUtilities.invokeLater(((JButton)jtbTypeToolBar.getComponentAtIndex(i))::doClick);
            	}
            }
            if(thread == me) thread = null;
        	}
        }
    
    /**
     * Inner, non-static class: it reads and writes the outer surface's inputs directly, and its
     * bare repaint calls go to the enclosing Combinations. Each paint fills the price and profit
     * arrays for the chosen combination, fits the scale when flagged, moves its Point2D objects to
     * pixel positions and draws them; mousePressed hit-tests those same objects.
     */
    public class CombinationsGraph implements MouseListener  {
		//variables
    	//----------------------------------------------------------------------------------------------------------

    	protected int miNumberOfPoints = 21;
		/**
		 * Field initializers run top to bottom, so this and the next field already see 21: 42
		 * combined points and break-even index 10. The arrays below are sized from these values
		 * once, at construction.
		 */
		protected int miNumberOfResultantPoints = 2*miNumberOfPoints;
		protected int miNonProfitPointNumber = (miNumberOfPoints-1)/2;
    	
    	/**
    	 * Screen positions, created once in the constructor and afterwards only moved with
    	 * setLocation; that keeps mSelectedPoint, compared by identity, pointing at the same
    	 * object across repaints.
    	 */
    	protected Point2D[] maFirstOptionProfitPoints = new Point2D[miNumberOfPoints];
		protected Point2D[] maSecondOptionProfitPoints = new Point2D[miNumberOfPoints];
		protected Point2D[] maResultantProfitPoints = new Point2D[miNumberOfResultantPoints];
		/**
		 * mSelectedPoint is the point last hit by mousePressed, or null; the others are single
		 * markers for the break-evens and for the entered asset price on each curve.
		 */
		protected Point2D mSelectedPoint, mFirstOptionNonProfitPoint, mSecondOptionNonProfitPoint, 
										  mResultantNonProfitPoint, mSecondResultantNonProfitPoint,
										  mFirstOptionUserEnteredValuesPoint, mSecondOptionUserEnteredValuesPoint,
										  mResultantUserEnteredValuesPoint;
		/**
		 * Diameter and usable axis lengths in pixels, set by paint from the surface size;
		 * mousePressed reuses the diameter from the last paint for hit testing.
		 */
		protected double mdPointDiameter, mdUsedLengthOfX, mdUsedLengthOfY;
		/**
		 * Profits and asset prices in money units, index-aligned with the point arrays; the
		 * combined price array is sorted ascending after each paint.
		 */
		protected double[] mdaFirstOptionProfits = new double[miNumberOfPoints];
		protected double[] mdaSecondOptionProfits = new double[miNumberOfPoints];
		protected double[] mdaResultantProfits = new double[miNumberOfResultantPoints];
		protected double[] mdaFirstOptionAssetPrices = new double[miNumberOfPoints];
		protected double[] mdaSecondOptionAssetPrices = new double[miNumberOfPoints];
		protected double[] mdaResultantAssetPrices = new double[miNumberOfResultantPoints];
		/**
		 * Profit of each leg and of the combination at the entered asset price.
		 */
		protected double mdFirstOptionUserEnteredValuesProfit;
		protected double mdSecondOptionUserEnteredValuesProfit;
		protected double mdResultantUserEnteredValuesProfit;
		/**
		 * Pixels per money unit: [0] for asset price along x, [1] for profit along y, written by
		 * CalculateScaleFactors.
		 */
		protected double[] mdaScale;
		/**
		 * True until a paint has fitted the scale; Rescale and Reset set it again but slider
		 * changes do not, so curves can grow past the axes until the next rescale.
		 */
		protected boolean mbScale;
		
    	//constructors
    	//--------------------------------------------------------------------------------------------------------		
    	public CombinationsGraph(){    		
			super();
			mSelectedPoint = null;
			mdPointDiameter = 0.0;
			mdUsedLengthOfX = 0.0;
			mdUsedLengthOfY = 0.0;
			mdFirstOptionUserEnteredValuesProfit = 0.0;
			mdSecondOptionUserEnteredValuesProfit = 0.0;
			mdResultantUserEnteredValuesProfit = 0.0;
			mdaScale = new double[2];
			mbScale = true;
			
    		// Each Point2D is created here once; paint only relocates them.
    		for (int i=0; i<miNumberOfPoints; i++){
    			maFirstOptionProfitPoints[i] = new Point2D.Double();
    			maSecondOptionProfitPoints[i] = new Point2D.Double();
			}
    		for (int i=0; i<miNumberOfResultantPoints; i++){
    			maResultantProfitPoints[i] = new Point2D.Double();
			}
			mFirstOptionNonProfitPoint = new Point2D.Double();
			mSecondOptionNonProfitPoint = new Point2D.Double();
			mResultantNonProfitPoint = new Point2D.Double();
			mSecondResultantNonProfitPoint = new Point2D.Double();
			mFirstOptionUserEnteredValuesPoint = new Point2D.Double();
			mSecondOptionUserEnteredValuesPoint = new Point2D.Double();
			mResultantUserEnteredValuesPoint = new Point2D.Double();
    		
			// Registers on the outer surface, so presses anywhere on the chart area reach
			// mousePressed.
			Combinations.this.addMouseListener(this);
		
    		}    	
    	
        //methods
    	//-------------------------------------------------------------------------------------------------------
    	public void paint(int iSurfaceWidth, int iSurfaceHeight, Graphics2D g2d){    		
    		
    		// Layout from the surface size: 5% margins, the x origin 1% of the width right of the
    		// left margin, and the y origin at mid-height so losses plot below it. For 800 by 600
    		// this gives axes 720 by 540, origin (48, 300) and an x axis ending at 760.
    		double
    		dMarginWidthCoeff = 0.05,	dMarginHeightCoeff = 0.05,
    		dAxesWidth = iSurfaceWidth * (1 - 2 * dMarginWidthCoeff), dAxesHeight = iSurfaceHeight * (1 - 2 * dMarginHeightCoeff),
    		dDestinationAreaLeftTopX = iSurfaceWidth * dMarginWidthCoeff, dDestinationAreaLeftTopY = iSurfaceHeight * dMarginHeightCoeff,
    		dOriginX = dDestinationAreaLeftTopX + iSurfaceWidth * 0.01, dOriginY = dDestinationAreaLeftTopY + dAxesHeight/2,
    		dXAxisRightX = dDestinationAreaLeftTopX + dAxesWidth, dXAxisRightY = dOriginY;
    		// Integer division happens before the float conversion: 850 pixels gives 8, not 8.5;
    		// the point diameter and the mark sizes below are truncated the same way.
    		float fArrowLength = iSurfaceWidth / 100;
    		
    		mdPointDiameter = iSurfaceWidth/80;
    		// Doubled because CalculateScaleFactors halves the length it gets, so the largest
    		// asset price lands the axes width minus one arrow length right of the origin. For 800
    		// pixels wide that is 1424, half of it 712, ending at x 760, the tip of the x axis.
    		mdUsedLengthOfX = 2*dAxesWidth - 2*fArrowLength;
			// Not doubled, but still halved by CalculateScaleFactors, matching the origin at
			// mid-height: for 540 pixels and 8-pixel arrows the used length is 524 and the largest
			// profit sits 262 pixels from the x axis.
			mdUsedLengthOfY = dAxesHeight - 2*fArrowLength;
			GeneralPath 
    		AxesPath;
    		
    		// Axes are drawn first so curves and points paint over them.
    		AxesPath = PrepareAxesPath(dDestinationAreaLeftTopX, dDestinationAreaLeftTopY, dOriginX, dOriginY,
        			dAxesWidth, dAxesHeight, fArrowLength);

    		g2d.setPaint(Color.black);
        	g2d.draw(AxesPath); //draw axes
    		
    		//draw target
        	GeneralPath 
        	MarksPath = new GeneralPath();
        	// Mark sizes come from integer divisions of the surface size; for 800 by 600 the marks
        	// are 9 by 12 pixels, offset 11 and 8 pixels from the axes.
        	float fMarkWidth = iSurfaceWidth/85, fMarkHeight = iSurfaceHeight/50,
					fIntervalX = iSurfaceWidth/70, fIntervalY = iSurfaceHeight/70;
				// A chevron just right of the top of the y axis.
				MarksPath.moveTo((float)dOriginX+fIntervalX,(float)dDestinationAreaLeftTopY);
				MarksPath.lineTo((float)dOriginX+fIntervalX+fMarkWidth/2,(float)dDestinationAreaLeftTopY+fMarkHeight);
				MarksPath.lineTo((float)dOriginX+fIntervalX+fMarkWidth,(float)dDestinationAreaLeftTopY);

				g2d.setPaint(Color.blue);
	        	g2d.draw(MarksPath);
	
				// Two upright strokes joined by a crossbar, just above the right end of the x
				// axis; the path still holds the chevron, so the next draw paints both.
				MarksPath.moveTo((float)(dXAxisRightX),(float)dXAxisRightY-fIntervalY);
				MarksPath.lineTo((float)(dXAxisRightX),(float)dXAxisRightY-fIntervalY-fMarkHeight);
				MarksPath.moveTo((float)(dXAxisRightX),(float)dXAxisRightY-fIntervalY-fMarkHeight/2);
				MarksPath.lineTo((float)(dXAxisRightX)-fMarkWidth,(float)dXAxisRightY-fIntervalY-fMarkHeight/2);
				MarksPath.moveTo((float)(dXAxisRightX)-fMarkWidth,(float)dXAxisRightY-fIntervalY);
				MarksPath.lineTo((float)(dXAxisRightX)-fMarkWidth,(float)dXAxisRightY-fIntervalY-fMarkHeight);				
				
				g2d.setPaint(Color.blue);
	        	g2d.draw(MarksPath); //draw target

	        // Reset is applied inside paint, after RestoreInitialValues set the flag, so the
	        // computation below already uses the defaults in this same paint.
	        if(Combinations.this.mbRestoreInitialValues){
	        	// Written directly as well as through the sliders below, so this paint has the
	        	// defaults whatever the sliders' change events do.
	        	mdFirstOptionStrike = 42.0;
	        	mdSecondOptionStrike = 42.0;
	        	mdFirstOptionPrice = 5.0;
	        	mdSecondOptionPrice = 3.0;
	        	mdAssetPrice = 55.0;
	        	mdAssetPriceStep = 4.0;
	        	
	        	// Moving the sliders fires stateChanged, which resets the text fields and border
	        	// titles and writes the same defaults into demo again.
	        	Controls.jsFirstOptionStrikeSlider.setValue(42000);
	        	Controls.jsSecondOptionStrikeSlider.setValue(42000);
	        	Controls.jsFirstOptionPriceSlider.setValue(5000);
	        	Controls.jsSecondOptionPriceSlider.setValue(3000);
	        	Controls.jsAssetPriceSlider.setValue(55000);
	        	Controls.jsAssetPriceStepSlider.setValue(4000);
	        	
	        	// Cleared so later paints keep whatever the user sets next.
	        	mbRestoreInitialValues = false;
	        	}
				
			// Bottom strangle or straddle: the first leg is costed as a long call (flat loss of
			// its premium up to the strike, rising gain above) and the second as a long put. Only
			// one of the four blocks runs, since sCombinationType holds a single value.
			if (sCombinationType.equals("BS")){

				// Index 10 holds the first leg's break-even with zero profit; for the defaults 42
				// + 5 = 47.
				mdFirstOptionNonProfitPointAssetPrice = mdFirstOptionStrike + mdFirstOptionPrice;
				mdaFirstOptionAssetPrices[miNonProfitPointNumber] = mdFirstOptionNonProfitPointAssetPrice;
				mdaFirstOptionProfits[miNonProfitPointNumber] = 0.0;

				// Ten points above the break-even, one step apart: with the defaults index 11 is
				// 51 with profit 4 and index 20 is 87 with profit 40.
				for (int i=miNonProfitPointNumber+1, j=1; i<miNumberOfPoints; i++, j++){
					mdaFirstOptionAssetPrices[i] = mdFirstOptionNonProfitPointAssetPrice + j*mdAssetPriceStep;
					mdaFirstOptionProfits[i] = mdaFirstOptionAssetPrices[i] - mdFirstOptionStrike - mdFirstOptionPrice;
				}
				// Index 9 sits exactly at the strike, where the flat loss begins; a negative
				// strike would be raised to 0, though the strike slider never goes below 0.1.
				double dUpperFirstOptionAssetPrice = mdFirstOptionStrike;
				if(dUpperFirstOptionAssetPrice < 0)dUpperFirstOptionAssetPrice = 0; 
				mdaFirstOptionAssetPrices[miNonProfitPointNumber-1] = dUpperFirstOptionAssetPrice;				
				mdaFirstOptionProfits[miNonProfitPointNumber-1] = -mdFirstOptionPrice;
			
			    // Fills indices 8 down to 0, one step lower each, all at the flat loss of the
			    // premium: the defaults give 38, 34, ... 6, each with profit -5. Prices under zero
			    // are raised to 0, so several points can stack at price 0 when the strike is
			    // small.
			    for (int i=0,j=1; i< miNonProfitPointNumber-1; i++,j++){
					mdaFirstOptionAssetPrices[miNonProfitPointNumber-2-i] = dUpperFirstOptionAssetPrice - j*mdAssetPriceStep;
					if(mdaFirstOptionAssetPrices[miNonProfitPointNumber-2-i] < 0) mdaFirstOptionAssetPrices[miNonProfitPointNumber-2-i]=0.0;
					mdaFirstOptionProfits[miNonProfitPointNumber-2-i] = -mdFirstOptionPrice;
				}


				// The second leg mirrors the first: index 10 at strike minus premium (39 by
				// default), falling prices to its left with rising profit, the strike at index 11
				// and a flat loss of the premium to the right.
				mdSecondOptionNonProfitPointAssetPrice = mdSecondOptionStrike - mdSecondOptionPrice;
				mdaSecondOptionAssetPrices[miNonProfitPointNumber] = mdSecondOptionNonProfitPointAssetPrice;
				mdaSecondOptionProfits[miNonProfitPointNumber] = 0.0;				
			
				// Defaults give index 9 at 35 with profit 4, and index 0 at -1, raised to 0, with
				// profit 42 - 0 - 3 = 39.
				for (int i=0,j=1; i< miNonProfitPointNumber; i++, j++){
					mdaSecondOptionAssetPrices[miNonProfitPointNumber-1-i] = mdSecondOptionNonProfitPointAssetPrice - j*mdAssetPriceStep;
					if(mdaSecondOptionAssetPrices[miNonProfitPointNumber-1-i] < 0) mdaSecondOptionAssetPrices[miNonProfitPointNumber-1-i]=0.0;
					mdaSecondOptionProfits[miNonProfitPointNumber-1-i] = mdSecondOptionStrike - mdaSecondOptionAssetPrices[miNonProfitPointNumber-1-i] - mdSecondOptionPrice;
					}
				
				double dUpperSecondOptionAssetPrice = mdSecondOptionStrike;
				if(dUpperSecondOptionAssetPrice < 0)dUpperSecondOptionAssetPrice = 0; 
				mdaSecondOptionAssetPrices[miNonProfitPointNumber+1] = dUpperSecondOptionAssetPrice;				
				mdaSecondOptionProfits[miNonProfitPointNumber+1] = -mdSecondOptionPrice;
				// From index 12 the prices climb from the strike in steps (46, 50, ... 78 by
				// default), all at profit -3.
				for (int i=miNonProfitPointNumber+2, j=1; i<miNumberOfPoints; i++,j++){
					mdaSecondOptionAssetPrices[i] = dUpperSecondOptionAssetPrice + j*mdAssetPriceStep;
					mdaSecondOptionProfits[i] = -mdSecondOptionPrice;
				}

				// The combined curve samples both legs' prices, 21 from each. Sorting puts them in
				// ascending order so the polyline drawn later runs left to right; equal prices,
				// such as 42 from both legs with the defaults, end up side by side.
				for(int i=0;i<miNumberOfPoints;i++)mdaResultantAssetPrices[i] = mdaFirstOptionAssetPrices[i];
				for(int i=miNumberOfPoints,j=0;i<miNumberOfResultantPoints;i++,j++)mdaResultantAssetPrices[i] = mdaSecondOptionAssetPrices[j];
				java.util.Arrays.sort(mdaResultantAssetPrices);
			
				// Profit at each merged price is the sum of both legs' formulas, each choosing its
				// branch by comparing the price with its own strike. With the defaults, at 55: 55
				// - 42 - 5 = 8 plus -3 gives 5; at 38: -5 plus 42 - 38 - 3 = 1 gives -4.
				for(int i=0;i<miNumberOfResultantPoints;i++){
					double dFirstOptPart, dSecondOptPart;
					if(mdaResultantAssetPrices[i]<=dUpperFirstOptionAssetPrice)dFirstOptPart = -mdFirstOptionPrice;
					else dFirstOptPart = mdaResultantAssetPrices[i]-mdFirstOptionStrike-mdFirstOptionPrice;
					
					if(mdaResultantAssetPrices[i]<=dUpperSecondOptionAssetPrice)dSecondOptPart = mdSecondOptionStrike -mdaResultantAssetPrices[i]-mdSecondOptionPrice;
					else dSecondOptPart = -mdSecondOptionPrice;
					
					mdaResultantProfits[i] = dFirstOptPart+dSecondOptPart;
				}
				// Closed forms for the two zero crossings: solving -P1 + (K2 - S - P2) = 0 gives
				// K2 - P2 - P1, and S - K1 - P1 - P2 = 0 gives K1 + P1 + P2, that is 34 and 50 for
				// the defaults. Each holds where the crossing falls in the region its leg formulas
				// assume.
				mdResultantNonProfitPointAssetPrice = -mdFirstOptionPrice + mdSecondOptionStrike - mdSecondOptionPrice;
				mdSecondResultantNonProfitPointAssetPrice = mdFirstOptionStrike + mdFirstOptionPrice + mdSecondOptionPrice;

				// Profit at the entered price under the same branch rules; 55 by default gives 8
				// for the first leg, -3 for the second and 5 combined.
				if(mdAssetPrice >= dUpperFirstOptionAssetPrice) mdFirstOptionUserEnteredValuesProfit = mdAssetPrice - mdFirstOptionStrike - mdFirstOptionPrice;
				else mdFirstOptionUserEnteredValuesProfit = -mdFirstOptionPrice;
    		
				if(mdAssetPrice <= dUpperSecondOptionAssetPrice)mdSecondOptionUserEnteredValuesProfit = mdSecondOptionStrike - mdAssetPrice - mdSecondOptionPrice;
				else mdSecondOptionUserEnteredValuesProfit = -mdSecondOptionPrice;

				mdResultantUserEnteredValuesProfit = mdFirstOptionUserEnteredValuesProfit + mdSecondOptionUserEnteredValuesProfit;

			}

			// Top strangle or straddle: each leg's profit is the negative of the bottom case, so
			// the first leg keeps its premium up to the strike and loses above strike plus
			// premium, and the second loses below strike minus premium. Sampled prices and
			// break-evens match the bottom case.
			if (sCombinationType.equals("TS")){
				
				mdFirstOptionNonProfitPointAssetPrice = mdFirstOptionStrike + mdFirstOptionPrice;
				mdaFirstOptionAssetPrices[miNonProfitPointNumber] = mdFirstOptionNonProfitPointAssetPrice;
				mdaFirstOptionProfits[miNonProfitPointNumber] = 0.0;

				for (int i=miNonProfitPointNumber+1, j=1; i<miNumberOfPoints; i++, j++){
					mdaFirstOptionAssetPrices[i] = mdFirstOptionNonProfitPointAssetPrice + j*mdAssetPriceStep;
					// Defaults: index 11 at 51 gives 42 - 51 + 5 = -4.
					mdaFirstOptionProfits[i] = mdFirstOptionStrike - mdaFirstOptionAssetPrices[i] + mdFirstOptionPrice;
				}
				double dUpperFirstOptionAssetPrice = mdFirstOptionStrike;
				if(dUpperFirstOptionAssetPrice < 0)dUpperFirstOptionAssetPrice = 0; 
				mdaFirstOptionAssetPrices[miNonProfitPointNumber-1] = dUpperFirstOptionAssetPrice;				
				// Flat gain of the premium, +5 by default, at and below the strike.
				mdaFirstOptionProfits[miNonProfitPointNumber-1] = mdFirstOptionPrice;
			
			    for (int i=0,j=1; i< miNonProfitPointNumber-1; i++,j++){
					mdaFirstOptionAssetPrices[miNonProfitPointNumber-2-i] = dUpperFirstOptionAssetPrice - j*mdAssetPriceStep;
					if(mdaFirstOptionAssetPrices[miNonProfitPointNumber-2-i] < 0) mdaFirstOptionAssetPrices[miNonProfitPointNumber-2-i]=0.0;
					mdaFirstOptionProfits[miNonProfitPointNumber-2-i] = mdFirstOptionPrice;
				}


				mdSecondOptionNonProfitPointAssetPrice = mdSecondOptionStrike - mdSecondOptionPrice;
				mdaSecondOptionAssetPrices[miNonProfitPointNumber] = mdSecondOptionNonProfitPointAssetPrice;
				mdaSecondOptionProfits[miNonProfitPointNumber] = 0.0;				
			
				for (int i=0,j=1; i< miNonProfitPointNumber; i++, j++){
					mdaSecondOptionAssetPrices[miNonProfitPointNumber-1-i] = mdSecondOptionNonProfitPointAssetPrice - j*mdAssetPriceStep;
					if(mdaSecondOptionAssetPrices[miNonProfitPointNumber-1-i] < 0) mdaSecondOptionAssetPrices[miNonProfitPointNumber-1-i]=0.0;
					// Defaults: index 9 at 35 gives 35 - 42 + 3 = -4, and index 0, raised to price
					// 0, gives -39.
					mdaSecondOptionProfits[miNonProfitPointNumber-1-i] = mdaSecondOptionAssetPrices[miNonProfitPointNumber-1-i] - mdSecondOptionStrike + mdSecondOptionPrice;
					}
				
				double dUpperSecondOptionAssetPrice = mdSecondOptionStrike;
				if(dUpperSecondOptionAssetPrice < 0)dUpperSecondOptionAssetPrice = 0; 
				mdaSecondOptionAssetPrices[miNonProfitPointNumber+1] = dUpperSecondOptionAssetPrice;				
				mdaSecondOptionProfits[miNonProfitPointNumber+1] = mdSecondOptionPrice;
				for (int i=miNonProfitPointNumber+2, j=1; i<miNumberOfPoints; i++,j++){
					mdaSecondOptionAssetPrices[i] = dUpperSecondOptionAssetPrice + j*mdAssetPriceStep;
					mdaSecondOptionProfits[i] = mdSecondOptionPrice;
				}

				for(int i=0;i<miNumberOfPoints;i++)mdaResultantAssetPrices[i] = mdaFirstOptionAssetPrices[i];
				for(int i=miNumberOfPoints,j=0;i<miNumberOfResultantPoints;i++,j++)mdaResultantAssetPrices[i] = mdaSecondOptionAssetPrices[j];
				java.util.Arrays.sort(mdaResultantAssetPrices);
			
				// Sum of both short legs; at 55 with the defaults this is -8 + 3 = -5, the
				// negative of the bottom case.
				for(int i=0;i<miNumberOfResultantPoints;i++){
					double dFirstOptPart, dSecondOptPart;
					if(mdaResultantAssetPrices[i]<=dUpperFirstOptionAssetPrice)dFirstOptPart = mdFirstOptionPrice;
					else dFirstOptPart = mdFirstOptionStrike - mdaResultantAssetPrices[i]+mdFirstOptionPrice;
					
					if(mdaResultantAssetPrices[i]<=dUpperSecondOptionAssetPrice)dSecondOptPart = mdaResultantAssetPrices[i]- mdSecondOptionStrike + mdSecondOptionPrice;
					else dSecondOptPart = mdSecondOptionPrice;
					
					mdaResultantProfits[i] = dFirstOptPart+dSecondOptPart;
				}
				// Same break-even formulas as the bottom case, since negating both legs leaves the
				// zero crossings where they were.
				mdResultantNonProfitPointAssetPrice = -mdFirstOptionPrice + mdSecondOptionStrike - mdSecondOptionPrice;
				mdSecondResultantNonProfitPointAssetPrice = mdFirstOptionStrike + mdFirstOptionPrice + mdSecondOptionPrice;

				if(mdAssetPrice >= dUpperFirstOptionAssetPrice) mdFirstOptionUserEnteredValuesProfit = mdFirstOptionStrike - mdAssetPrice + mdFirstOptionPrice;
				else mdFirstOptionUserEnteredValuesProfit = mdFirstOptionPrice;
    		
				if(mdAssetPrice <= dUpperSecondOptionAssetPrice)mdSecondOptionUserEnteredValuesProfit = mdAssetPrice - mdSecondOptionStrike + mdSecondOptionPrice;
				else mdSecondOptionUserEnteredValuesProfit = mdSecondOptionPrice;

				mdResultantUserEnteredValuesProfit = mdFirstOptionUserEnteredValuesProfit + mdSecondOptionUserEnteredValuesProfit;
			}

			// Strip: both legs are computed exactly as in the bottom case; only the combined
			// profit counts the second leg twice.
			if (sCombinationType.equals("Strip")){

				mdFirstOptionNonProfitPointAssetPrice = mdFirstOptionStrike + mdFirstOptionPrice;
				mdaFirstOptionAssetPrices[miNonProfitPointNumber] = mdFirstOptionNonProfitPointAssetPrice;
				mdaFirstOptionProfits[miNonProfitPointNumber] = 0.0;

				for (int i=miNonProfitPointNumber+1, j=1; i<miNumberOfPoints; i++, j++){
					mdaFirstOptionAssetPrices[i] = mdFirstOptionNonProfitPointAssetPrice + j*mdAssetPriceStep;
					mdaFirstOptionProfits[i] = mdaFirstOptionAssetPrices[i] - mdFirstOptionStrike - mdFirstOptionPrice;
				}
				double dUpperFirstOptionAssetPrice = mdFirstOptionStrike;
				if(dUpperFirstOptionAssetPrice < 0)dUpperFirstOptionAssetPrice = 0; 
				mdaFirstOptionAssetPrices[miNonProfitPointNumber-1] = dUpperFirstOptionAssetPrice;				
				mdaFirstOptionProfits[miNonProfitPointNumber-1] = -mdFirstOptionPrice;
			
			    for (int i=0,j=1; i< miNonProfitPointNumber-1; i++,j++){
					mdaFirstOptionAssetPrices[miNonProfitPointNumber-2-i] = dUpperFirstOptionAssetPrice - j*mdAssetPriceStep;
					if(mdaFirstOptionAssetPrices[miNonProfitPointNumber-2-i] < 0) mdaFirstOptionAssetPrices[miNonProfitPointNumber-2-i]=0.0;
					mdaFirstOptionProfits[miNonProfitPointNumber-2-i] = -mdFirstOptionPrice;
				}


				mdSecondOptionNonProfitPointAssetPrice = mdSecondOptionStrike - mdSecondOptionPrice;
				mdaSecondOptionAssetPrices[miNonProfitPointNumber] = mdSecondOptionNonProfitPointAssetPrice;
				mdaSecondOptionProfits[miNonProfitPointNumber] = 0.0;				
			
				for (int i=0,j=1; i< miNonProfitPointNumber; i++, j++){
					mdaSecondOptionAssetPrices[miNonProfitPointNumber-1-i] = mdSecondOptionNonProfitPointAssetPrice - j*mdAssetPriceStep;
					if(mdaSecondOptionAssetPrices[miNonProfitPointNumber-1-i] < 0) mdaSecondOptionAssetPrices[miNonProfitPointNumber-1-i]=0.0;
					mdaSecondOptionProfits[miNonProfitPointNumber-1-i] = mdSecondOptionStrike - mdaSecondOptionAssetPrices[miNonProfitPointNumber-1-i] - mdSecondOptionPrice;
					}
				
				double dUpperSecondOptionAssetPrice = mdSecondOptionStrike;
				if(dUpperSecondOptionAssetPrice < 0)dUpperSecondOptionAssetPrice = 0; 
				mdaSecondOptionAssetPrices[miNonProfitPointNumber+1] = dUpperSecondOptionAssetPrice;				
				mdaSecondOptionProfits[miNonProfitPointNumber+1] = -mdSecondOptionPrice;
				for (int i=miNonProfitPointNumber+2, j=1; i<miNumberOfPoints; i++,j++){
					mdaSecondOptionAssetPrices[i] = dUpperSecondOptionAssetPrice + j*mdAssetPriceStep;
					mdaSecondOptionProfits[i] = -mdSecondOptionPrice;
				}

				for(int i=0;i<miNumberOfPoints;i++)mdaResultantAssetPrices[i] = mdaFirstOptionAssetPrices[i];
				for(int i=miNumberOfPoints,j=0;i<miNumberOfResultantPoints;i++,j++)mdaResultantAssetPrices[i] = mdaSecondOptionAssetPrices[j];
				java.util.Arrays.sort(mdaResultantAssetPrices);
			
				for(int i=0;i<miNumberOfResultantPoints;i++){
					double dFirstOptPart, dSecondOptPart;
					if(mdaResultantAssetPrices[i]<=dUpperFirstOptionAssetPrice)dFirstOptPart = -mdFirstOptionPrice;
					else dFirstOptPart = mdaResultantAssetPrices[i]-mdFirstOptionStrike-mdFirstOptionPrice;
					
					if(mdaResultantAssetPrices[i]<=dUpperSecondOptionAssetPrice)dSecondOptPart = mdSecondOptionStrike -mdaResultantAssetPrices[i]-mdSecondOptionPrice;
					else dSecondOptPart = -mdSecondOptionPrice;
					
					// Second leg weighted twice; at 55 with the defaults 8 + 2 × (-3) = 2.
					mdaResultantProfits[i] = dFirstOptPart+2*dSecondOptPart;
				}
				// Solving -P1 + 2(K2 - S - P2) = 0 gives K2 - P2 - P1/2, and S - K1 - P1 - 2·P2 =
				// 0 gives K1 + P1 + 2·P2: 36.5 and 53 for the defaults.
				mdResultantNonProfitPointAssetPrice = -mdFirstOptionPrice/2 + mdSecondOptionStrike - mdSecondOptionPrice;
				mdSecondResultantNonProfitPointAssetPrice = mdFirstOptionStrike + mdFirstOptionPrice + 2*mdSecondOptionPrice;

				if(mdAssetPrice >= dUpperFirstOptionAssetPrice) mdFirstOptionUserEnteredValuesProfit = mdAssetPrice - mdFirstOptionStrike - mdFirstOptionPrice;
				else mdFirstOptionUserEnteredValuesProfit = -mdFirstOptionPrice;
    		
				if(mdAssetPrice <= dUpperSecondOptionAssetPrice)mdSecondOptionUserEnteredValuesProfit = mdSecondOptionStrike - mdAssetPrice - mdSecondOptionPrice;
				else mdSecondOptionUserEnteredValuesProfit = -mdSecondOptionPrice;

				// The entered-price combination uses the same weighting, 2 by default, while the
				// two single-leg values stay unweighted.
				mdResultantUserEnteredValuesProfit = mdFirstOptionUserEnteredValuesProfit + 2*mdSecondOptionUserEnteredValuesProfit;

			}

			// Strap: same legs as the bottom case, with the first leg counted twice in the
			// combined profit.
			if (sCombinationType.equals("Strap")){

				mdFirstOptionNonProfitPointAssetPrice = mdFirstOptionStrike + mdFirstOptionPrice;
				mdaFirstOptionAssetPrices[miNonProfitPointNumber] = mdFirstOptionNonProfitPointAssetPrice;
				mdaFirstOptionProfits[miNonProfitPointNumber] = 0.0;

				for (int i=miNonProfitPointNumber+1, j=1; i<miNumberOfPoints; i++, j++){
					mdaFirstOptionAssetPrices[i] = mdFirstOptionNonProfitPointAssetPrice + j*mdAssetPriceStep;
					mdaFirstOptionProfits[i] = mdaFirstOptionAssetPrices[i] - mdFirstOptionStrike - mdFirstOptionPrice;
				}
				double dUpperFirstOptionAssetPrice = mdFirstOptionStrike;
				if(dUpperFirstOptionAssetPrice < 0)dUpperFirstOptionAssetPrice = 0; 
				mdaFirstOptionAssetPrices[miNonProfitPointNumber-1] = dUpperFirstOptionAssetPrice;				
				mdaFirstOptionProfits[miNonProfitPointNumber-1] = -mdFirstOptionPrice;
			
			    for (int i=0,j=1; i< miNonProfitPointNumber-1; i++,j++){
					mdaFirstOptionAssetPrices[miNonProfitPointNumber-2-i] = dUpperFirstOptionAssetPrice - j*mdAssetPriceStep;
					if(mdaFirstOptionAssetPrices[miNonProfitPointNumber-2-i] < 0) mdaFirstOptionAssetPrices[miNonProfitPointNumber-2-i]=0.0;
					mdaFirstOptionProfits[miNonProfitPointNumber-2-i] = -mdFirstOptionPrice;
				}


				mdSecondOptionNonProfitPointAssetPrice = mdSecondOptionStrike - mdSecondOptionPrice;
				mdaSecondOptionAssetPrices[miNonProfitPointNumber] = mdSecondOptionNonProfitPointAssetPrice;
				mdaSecondOptionProfits[miNonProfitPointNumber] = 0.0;				
			
				for (int i=0,j=1; i< miNonProfitPointNumber; i++, j++){
					mdaSecondOptionAssetPrices[miNonProfitPointNumber-1-i] = mdSecondOptionNonProfitPointAssetPrice - j*mdAssetPriceStep;
					if(mdaSecondOptionAssetPrices[miNonProfitPointNumber-1-i] < 0) mdaSecondOptionAssetPrices[miNonProfitPointNumber-1-i]=0.0;
					mdaSecondOptionProfits[miNonProfitPointNumber-1-i] = mdSecondOptionStrike - mdaSecondOptionAssetPrices[miNonProfitPointNumber-1-i] - mdSecondOptionPrice;
					}
				
				double dUpperSecondOptionAssetPrice = mdSecondOptionStrike;
				if(dUpperSecondOptionAssetPrice < 0)dUpperSecondOptionAssetPrice = 0; 
				mdaSecondOptionAssetPrices[miNonProfitPointNumber+1] = dUpperSecondOptionAssetPrice;				
				mdaSecondOptionProfits[miNonProfitPointNumber+1] = -mdSecondOptionPrice;
				for (int i=miNonProfitPointNumber+2, j=1; i<miNumberOfPoints; i++,j++){
					mdaSecondOptionAssetPrices[i] = dUpperSecondOptionAssetPrice + j*mdAssetPriceStep;
					mdaSecondOptionProfits[i] = -mdSecondOptionPrice;
				}

				for(int i=0;i<miNumberOfPoints;i++)mdaResultantAssetPrices[i] = mdaFirstOptionAssetPrices[i];
				for(int i=miNumberOfPoints,j=0;i<miNumberOfResultantPoints;i++,j++)mdaResultantAssetPrices[i] = mdaSecondOptionAssetPrices[j];
				java.util.Arrays.sort(mdaResultantAssetPrices);
			
				for(int i=0;i<miNumberOfResultantPoints;i++){
					double dFirstOptPart, dSecondOptPart;
					if(mdaResultantAssetPrices[i]<=dUpperFirstOptionAssetPrice)dFirstOptPart = -mdFirstOptionPrice;
					else dFirstOptPart = mdaResultantAssetPrices[i]-mdFirstOptionStrike-mdFirstOptionPrice;
					
					if(mdaResultantAssetPrices[i]<=dUpperSecondOptionAssetPrice)dSecondOptPart = mdSecondOptionStrike -mdaResultantAssetPrices[i]-mdSecondOptionPrice;
					else dSecondOptPart = -mdSecondOptionPrice;
					
					// At 55 with the defaults: 2 × 8 + (-3) = 13.
					mdaResultantProfits[i] = 2*dFirstOptPart+dSecondOptPart;
				}
				// Solving -2·P1 + (K2 - S - P2) = 0 gives K2 - P2 - 2·P1, and 2(S - K1 - P1) - P2
				// = 0 gives K1 + P1 + P2/2: 29 and 48.5 for the defaults.
				mdResultantNonProfitPointAssetPrice = -2*mdFirstOptionPrice + mdSecondOptionStrike - mdSecondOptionPrice;
				mdSecondResultantNonProfitPointAssetPrice = mdFirstOptionStrike + mdFirstOptionPrice + mdSecondOptionPrice/2;

				if(mdAssetPrice >= dUpperFirstOptionAssetPrice) mdFirstOptionUserEnteredValuesProfit = mdAssetPrice - mdFirstOptionStrike - mdFirstOptionPrice;
				else mdFirstOptionUserEnteredValuesProfit = -mdFirstOptionPrice;
    		
				if(mdAssetPrice <= dUpperSecondOptionAssetPrice)mdSecondOptionUserEnteredValuesProfit = mdSecondOptionStrike - mdAssetPrice - mdSecondOptionPrice;
				else mdSecondOptionUserEnteredValuesProfit = -mdSecondOptionPrice;

				mdResultantUserEnteredValuesProfit = 2*mdFirstOptionUserEnteredValuesProfit + mdSecondOptionUserEnteredValuesProfit;

			}

			// Fits the scale only on the first paint and after Rescale or Reset. Per index it
			// takes the largest asset price among the entered price and both legs, and the largest
			// absolute profit among the entered-price profits, both legs and the combined curve.
			if(mbScale){
				double 
				dMaximumAssetPricesForDifferentIndices[] = new double[miNumberOfPoints],
				dMaximumProfitsForDifferentIndices[] = new double[miNumberOfPoints],
				dAbsFirstOptionPoint = Math.abs(mdFirstOptionUserEnteredValuesProfit),
				dAbsSecondOptionPoint = Math.max(Math.abs(mdSecondOptionUserEnteredValuesProfit), Math.abs(mdResultantUserEnteredValuesProfit));
				
				for (int i=0; i<miNumberOfPoints; i++){
					// Starting from the entered price keeps its markers inside the x range even
					// when it lies beyond every sampled price.
					dMaximumAssetPricesForDifferentIndices[i] = mdAssetPrice;
					if (mdaFirstOptionAssetPrices[i] > dMaximumAssetPricesForDifferentIndices[i])
							dMaximumAssetPricesForDifferentIndices[i] = mdaFirstOptionAssetPrices[i];
					if (mdaSecondOptionAssetPrices[i] > dMaximumAssetPricesForDifferentIndices[i])
						dMaximumAssetPricesForDifferentIndices[i] = mdaSecondOptionAssetPrices[i];
									
					dMaximumProfitsForDifferentIndices[i] = dAbsFirstOptionPoint;					

					if(dAbsSecondOptionPoint> dMaximumProfitsForDifferentIndices[i])
							dMaximumProfitsForDifferentIndices[i] = dAbsSecondOptionPoint;

					if(Math.abs(mdaFirstOptionProfits[i])>dMaximumProfitsForDifferentIndices[i])
							dMaximumProfitsForDifferentIndices[i] = Math.abs(mdaFirstOptionProfits[i]);
					if(Math.abs(mdaSecondOptionProfits[i]) > dMaximumProfitsForDifferentIndices[i])
								dMaximumProfitsForDifferentIndices[i] = Math.abs(mdaSecondOptionProfits[i]);
					// Only the first 21 combined profits are compared here, index by index; the
					// last combined point is folded in separately below.
					if(Math.abs(mdaResultantProfits[i]) > dMaximumProfitsForDifferentIndices[i])
								dMaximumProfitsForDifferentIndices[i] = Math.abs(mdaResultantProfits[i]);
				}
			
				// Adds the highest-priced combined point, the right end of that curve, at the last
				// index.
				if(Math.abs(mdaResultantProfits[miNumberOfResultantPoints-1]) > dMaximumProfitsForDifferentIndices[miNumberOfPoints-1])
					dMaximumProfitsForDifferentIndices[miNumberOfPoints-1] = Math.abs(mdaResultantProfits[miNumberOfResultantPoints-1]);
			
				// Only the extremes matter, since CalculateScaleFactors reduces each array to its
				// largest and smallest entries.
				CalculateScaleFactors(mdUsedLengthOfX, mdUsedLengthOfY,	dMaximumAssetPricesForDifferentIndices, dMaximumProfitsForDifferentIndices,	mdaScale);
				// The scale stays fixed until the next Rescale or Reset.
				mbScale = false;
				}

			// Turns prices and profits into pixels: x grows with price right of the origin, and
			// profit is subtracted from the origin's y because screen y grows downward, so losses
			// land below the x axis. With the 800 by 600 example and defaults the x scale is 712 /
			// 87 ≈ 8.18, so price 47 sits near x 433.
			for(int i=0;i<miNumberOfPoints;i++){
				double 
				dFirstOptionAssetPriceCurrentYearKoeff = mdaFirstOptionAssetPrices[i]*mdaScale[0],
				dSecondOptionAssetPriceCurrentYearKoeff = mdaSecondOptionAssetPrices[i]*mdaScale[0],
				dFirstOptionProfitCurrentYearKoeff = mdaFirstOptionProfits[i]*mdaScale[1],
				dSecondOptionProfitCurrentYearKoeff = mdaSecondOptionProfits[i]*mdaScale[1],
				dSpotX = dOriginX+dFirstOptionAssetPriceCurrentYearKoeff,
				dSpotY = dOriginY-dFirstOptionProfitCurrentYearKoeff,
				dOptionUpperSpotY = dOriginY-dSecondOptionProfitCurrentYearKoeff,
				dOptionUpperSpotX = dOriginX+dSecondOptionAssetPriceCurrentYearKoeff;
			
				maFirstOptionProfitPoints[i].setLocation(dSpotX,dSpotY);
				maSecondOptionProfitPoints[i].setLocation(dOptionUpperSpotX,dOptionUpperSpotY);
			}
			
			// Combined points follow the sorted price order, so neighbouring indices are
			// neighbours along the x axis.
			for(int i=0;i<miNumberOfResultantPoints;i++){
				double 
				dCurrentAssetPriceKoeff = mdaResultantAssetPrices[i]*mdaScale[0],
				dCurrentProfitKoeff = mdaResultantProfits[i]*mdaScale[1],
				dSpotX = dOriginX+dCurrentAssetPriceKoeff,
				dSpotY = dOriginY-dCurrentProfitKoeff;

				maResultantProfitPoints[i].setLocation(dSpotX,dSpotY);
			}
		
			// Break-even markers sit on the x axis, profit zero, at their price.
			mFirstOptionNonProfitPoint.setLocation(dOriginX+mdFirstOptionNonProfitPointAssetPrice*mdaScale[0], dOriginY);
		
			mSecondOptionNonProfitPoint.setLocation(dOriginX+mdSecondOptionNonProfitPointAssetPrice*mdaScale[0], dOriginY);
		
			mResultantNonProfitPoint.setLocation(dOriginX+mdResultantNonProfitPointAssetPrice*mdaScale[0], dOriginY);
		
			mSecondResultantNonProfitPoint.setLocation(dOriginX+mdSecondResultantNonProfitPointAssetPrice*mdaScale[0], dOriginY);

			// The three entered-price markers share one x position and differ only in height.
			mFirstOptionUserEnteredValuesPoint.setLocation(dOriginX+mdAssetPrice*mdaScale[0],
					dOriginY-mdFirstOptionUserEnteredValuesProfit*mdaScale[1]);

			mSecondOptionUserEnteredValuesPoint.setLocation(dOriginX+mdAssetPrice*mdaScale[0],
					dOriginY-mdSecondOptionUserEnteredValuesProfit*mdaScale[1]);

			mResultantUserEnteredValuesPoint.setLocation(dOriginX+mdAssetPrice*mdaScale[0],
					dOriginY-mdResultantUserEnteredValuesProfit*mdaScale[1]);
		
			// Each segment is a separate moveTo and lineTo pair between neighbouring points, which
			// are ordered by price, so each curve is an open polyline.
			GeneralPath
			 FirstOptionCenteredLine = new GeneralPath(),
			 SecondOptionCenteredLine = new GeneralPath(),
			 ResultantCenteredLine = new GeneralPath();
		
			for (int i=0; i<miNumberOfPoints-1;i++){
				FirstOptionCenteredLine.moveTo((float)maFirstOptionProfitPoints[i].getX(), (float)maFirstOptionProfitPoints[i].getY());
				FirstOptionCenteredLine.lineTo((float)maFirstOptionProfitPoints[i+1].getX(),(float)maFirstOptionProfitPoints[i+1].getY());				
			
				SecondOptionCenteredLine.moveTo((float)maSecondOptionProfitPoints[i].getX(), (float)maSecondOptionProfitPoints[i].getY());
				SecondOptionCenteredLine.lineTo((float)maSecondOptionProfitPoints[i+1].getX(), (float)maSecondOptionProfitPoints[i+1].getY());
				}
		
			for (int i=0; i<miNumberOfResultantPoints-1;i++){
				ResultantCenteredLine.moveTo((float)maResultantProfitPoints[i].getX(), (float)maResultantProfitPoints[i].getY());
				ResultantCenteredLine.lineTo((float)maResultantProfitPoints[i+1].getX(),(float)maResultantProfitPoints[i+1].getY());				
				}		

			// Leg curves in cyan, the combination in blue; the filled points below use the same
			// colours.
			g2d.setPaint(Color.cyan);
			g2d.draw(FirstOptionCenteredLine); //draw FirstOptionCenteredLine
			g2d.draw(SecondOptionCenteredLine); //draw SecondOptionCenteredLine

			g2d.setPaint(Color.blue);
			g2d.draw(ResultantCenteredLine); //draw ResultantCenteredLine

			// The selected point is found by object identity with mSelectedPoint and filled
			// magenta; every point is a filled circle from getControlPoint.
			for (int i=0; i<maFirstOptionProfitPoints.length; i++){
				if (maFirstOptionProfitPoints[i] == mSelectedPoint){
					g2d.setPaint(Color.magenta);
					} else{ g2d.setPaint(Color.cyan);}
				g2d.fill(getControlPoint(maFirstOptionProfitPoints[i]));
				}
			for (int i=0; i<maSecondOptionProfitPoints.length; i++){
				if (maSecondOptionProfitPoints[i] == mSelectedPoint){
					g2d.setPaint(Color.magenta);
					} else{ g2d.setPaint(Color.cyan);}
				g2d.fill(getControlPoint(maSecondOptionProfitPoints[i]));
			}

			for (int i=0; i<maResultantProfitPoints.length; i++){
				if (maResultantProfitPoints[i] == mSelectedPoint){
					g2d.setPaint(Color.magenta);
					} else{ g2d.setPaint(Color.blue);}
				g2d.fill(getControlPoint(maResultantProfitPoints[i]));
			}
		
			// Break-evens in red and entered-price markers in orange, unless selected.
			if (mFirstOptionNonProfitPoint == mSelectedPoint){
				g2d.setPaint(Color.magenta);
				} else{ g2d.setPaint(Color.red);}
				g2d.fill(getControlPoint(mFirstOptionNonProfitPoint));
		
			if (mSecondOptionNonProfitPoint == mSelectedPoint){
				g2d.setPaint(Color.magenta);
				} else{ g2d.setPaint(Color.red);}
				g2d.fill(getControlPoint(mSecondOptionNonProfitPoint));

			if (mResultantNonProfitPoint == mSelectedPoint){
				g2d.setPaint(Color.magenta);
				} else{ g2d.setPaint(Color.red);}
			g2d.fill(getControlPoint(mResultantNonProfitPoint));
		
			if (mSecondResultantNonProfitPoint == mSelectedPoint){
				g2d.setPaint(Color.magenta);
				} else{ g2d.setPaint(Color.red);}
			g2d.fill(getControlPoint(mSecondResultantNonProfitPoint));

			if (mFirstOptionUserEnteredValuesPoint == mSelectedPoint){
				g2d.setPaint(Color.magenta);
				} else{ g2d.setPaint(Color.orange);}
			g2d.fill(getControlPoint(mFirstOptionUserEnteredValuesPoint));

			if (mSecondOptionUserEnteredValuesPoint == mSelectedPoint){
				g2d.setPaint(Color.magenta);
				} else{ g2d.setPaint(Color.orange);}
			g2d.fill(getControlPoint(mSecondOptionUserEnteredValuesPoint));		

			if (mResultantUserEnteredValuesPoint == mSelectedPoint){
				g2d.setPaint(Color.magenta);
				} else{ g2d.setPaint(Color.orange);}
			g2d.fill(getControlPoint(mResultantUserEnteredValuesPoint));

			}

		/**
		 * Only sets the flag; the new scale is worked out in the paint this repaint request
		 * triggers.
		 */
		public void RescaleGraph(){
			mbScale = true;
			repaint();
			}

		/**
		 * Sets both flags so the next paint restores the defaults and then fits the scale to them.
		 */
		public void RestoreInitialValues(){
			mbRestoreInitialValues = true;
			mbScale = true;
			repaint();
			}
        
        /**
         * Circle of the last painted diameter centred on the point; used both for drawing and for
         * hit testing, so what is drawn and what can be pressed match.
         */
        protected Shape getControlPoint(Point2D aPt) {
            double d = mdPointDiameter;
            return new Ellipse2D.Double(aPt.getX() - d/2, aPt.getY() - d/2, d, d);
        	}
            
        /**
         * Clears the selection, then tests every group in turn. Within an array the first hit
         * wins, but later groups are still tested and overwrite earlier hits, so with overlapping
         * circles the last group tested (first leg, second leg, combined, break-evens,
         * entered-price markers) decides the selection and the text shown.
         */
        public void mousePressed(MouseEvent ev) {
        	// A press that hits nothing leaves no selection, while the value text keeps its last
        	// content.
        	mSelectedPoint = null;
        	for (int i=0; i<maFirstOptionProfitPoints.length; i++){
        		if (getControlPoint(maFirstOptionProfitPoints[i]).contains(ev.getPoint())) {
        			mSelectedPoint = maFirstOptionProfitPoints[i];
        			Controls.ShowValuesForFirstOptionGraphPoint(i);
        			break;
        			}
        		}
        	for (int i=0; i<maSecondOptionProfitPoints.length; i++){
        		if (getControlPoint(maSecondOptionProfitPoints[i]).contains(ev.getPoint())) {
        			mSelectedPoint = maSecondOptionProfitPoints[i];
        			Controls.ShowValuesForSecondOptionGraphPoint(i);
        			break;
        			}
        		}
        	for (int i=0; i<maResultantProfitPoints.length; i++){
        		if (getControlPoint(maResultantProfitPoints[i]).contains(ev.getPoint())) {
        			mSelectedPoint = maResultantProfitPoints[i];
        			Controls.ShowValuesForResultantGraphPoint(i);
        			break;
        			}
        		}
        	if (getControlPoint(mFirstOptionNonProfitPoint).contains(ev.getPoint())) {
        		mSelectedPoint = mFirstOptionNonProfitPoint;
        		Controls.ShowValuesForFirstOptionNonProfitPoint();
        		}
        	if (getControlPoint(mSecondOptionNonProfitPoint).contains(ev.getPoint())) {
        		mSelectedPoint = mSecondOptionNonProfitPoint;
        		Controls.ShowValuesForSecondOptionNonProfitPoint();
        		}
        	if (getControlPoint(mResultantNonProfitPoint).contains(ev.getPoint())) {
        		mSelectedPoint = mResultantNonProfitPoint;
        		Controls.ShowValuesForResultantNonProfitPoint();
        		}
        	if (getControlPoint(mSecondResultantNonProfitPoint).contains(ev.getPoint())) {
        		mSelectedPoint = mSecondResultantNonProfitPoint;
        		Controls.ShowValuesForSecondResultantNonProfitPoint();
        		}
        	if (getControlPoint(mFirstOptionUserEnteredValuesPoint).contains(ev.getPoint())) {
        		mSelectedPoint = mFirstOptionUserEnteredValuesPoint;
        		Controls.ShowValuesForFirstOptionUserEnteredValuesPoint();
        		}
        	if (getControlPoint(mSecondOptionUserEnteredValuesPoint).contains(ev.getPoint())) {
        		mSelectedPoint = mSecondOptionUserEnteredValuesPoint;
        		Controls.ShowValuesForSecondOptionUserEnteredValuesPoint();
        		}
        	if (getControlPoint(mResultantUserEnteredValuesPoint).contains(ev.getPoint())) {
        		mSelectedPoint = mResultantUserEnteredValuesPoint;
        		Controls.ShowValuesForResultantUserEnteredValuesPoint();
        		}
        	// Repaints so the new selection turns magenta and the previous one loses its
        	// highlight.
        	repaint();
        		}
        
	    /**
	     * Only presses matter; the other listener methods stay empty.
	     */
	    public void mouseReleased(MouseEvent ev) {}
        public void mouseExited(MouseEvent ev) {}
        public void mouseEntered(MouseEvent ev) {}
        public void mouseClicked(MouseEvent ev) {}

       /**
        * Builds both axes and their arrowheads in one path: the x axis across the plot width at
        * the origin's height, the y axis down the plot height at the origin's x, each tipped with
        * two short strokes.
        */
       public GeneralPath PrepareAxesPath(double dDestinationAreaLeftTopX, double dDestinationAreaLeftTopY,
    		   							  double dOriginX, double dOriginY,
    		   							  double dAxesWidth, double dAxesHeight,
    		   							  float fArrowLength){
    	   GeneralPath PreparedForDrawingAxesPath = new GeneralPath();
    	   float fDestinationAreaRightBottomX = (float) (dDestinationAreaLeftTopX+dAxesWidth),
			fDestinationAreaRightBottomY = (float) (dDestinationAreaLeftTopY+dAxesHeight);
		
       	   // The x axis starts at the left margin, slightly left of the y axis, and the y axis
       	   // spans from the top margin to the bottom one.
       	   PreparedForDrawingAxesPath.moveTo((float)dDestinationAreaLeftTopX,(float)dOriginY);
       	   PreparedForDrawingAxesPath.lineTo(fDestinationAreaRightBottomX,(float)dOriginY); //X axis line
       	   PreparedForDrawingAxesPath.moveTo((float)dOriginX,(float)dDestinationAreaLeftTopY);
       	   PreparedForDrawingAxesPath.lineTo((float)dOriginX,fDestinationAreaRightBottomY); //Y axis line
       	   
		   //draw arrows of 1st line
		   PreparedForDrawingAxesPath.moveTo(fDestinationAreaRightBottomX, (float)dOriginY);
		   // Arrow strokes run back fArrowLength along the axis and half that to either side.
		   PreparedForDrawingAxesPath.lineTo(fDestinationAreaRightBottomX-fArrowLength,
				   (float)dOriginY-fArrowLength/2);
		   PreparedForDrawingAxesPath.moveTo(fDestinationAreaRightBottomX, (float)dOriginY);
		   PreparedForDrawingAxesPath.lineTo(fDestinationAreaRightBottomX-fArrowLength,
				   (float)dOriginY+fArrowLength/2);
		   //draw arrows of 2nd line
		   PreparedForDrawingAxesPath.moveTo((float)dOriginX, (float)dDestinationAreaLeftTopY);
		   PreparedForDrawingAxesPath.lineTo((float)dOriginX-fArrowLength/2,
				   (float)dDestinationAreaLeftTopY+fArrowLength);
		   PreparedForDrawingAxesPath.moveTo((float)dOriginX, (float)dDestinationAreaLeftTopY);
		   PreparedForDrawingAxesPath.lineTo((float)dOriginX+fArrowLength/2,
				   (float)dDestinationAreaLeftTopY+fArrowLength);

		   return PreparedForDrawingAxesPath;
       }
       
       /**
        * Reduces each array to its largest and smallest entries, both starting from 0, so the
        * minimum is never above 0 and the maximum never below it. When both extremes lie on one
        * side of 0 the factor is half the used length over the larger magnitude; when they
        * straddle 0, half the used length over the sum of magnitudes.
        */
       public void CalculateScaleFactors(double dUsedLengthOfX, double dUsedLengthOfY,
    		   							 double[] dMaximumAssetPricesForDifferentIndices, double[] dMaximumProfitsForDifferentIndices,
    		   							 double[] daScale){
    	   double 
    	   dtMaximumAssetPriceX = 0.0, 
    	   dtMinimumAssetPriceX = 0.0,
    	   dtMaximumProfitPriceY = 0.0, 
    	   dtMinimumProfitPriceY = 0.0, 
    	   dMaxAbsX, dMinAbsX, dMaxAbsY, dMinAbsY;

		   for(int i=0;i<dMaximumAssetPricesForDifferentIndices.length;i++){
			   if (dMaximumAssetPricesForDifferentIndices[i] > dtMaximumAssetPriceX)	   
				   dtMaximumAssetPriceX = dMaximumAssetPricesForDifferentIndices[i];
			   if (dMaximumAssetPricesForDifferentIndices[i] < dtMinimumAssetPriceX)	   
				   dtMinimumAssetPriceX = dMaximumAssetPricesForDifferentIndices[i];
			   }
		   
		   for(int i=0;i<dMaximumProfitsForDifferentIndices.length;i++){
			   if (dMaximumProfitsForDifferentIndices[i] > dtMaximumProfitPriceY)
				   dtMaximumProfitPriceY = dMaximumProfitsForDifferentIndices[i];
			   if (dMaximumProfitsForDifferentIndices[i] < dtMinimumProfitPriceY)
				   dtMinimumProfitPriceY = dMaximumProfitsForDifferentIndices[i];
			   	}
    	   
		   // Zero magnitudes become 0.001 so the divisions below cannot divide by zero; an
		   // all-zero profit array then yields a very large y scale.
		   dMaxAbsX	= Math.abs(dtMaximumAssetPriceX);
		   if(dMaxAbsX==0.0) dMaxAbsX = 0.001;
		   dMinAbsX	= Math.abs(dtMinimumAssetPriceX);
		   if(dMinAbsX==0.0) dMinAbsX = 0.001;
		   
		   dMaxAbsY	= Math.abs(dtMaximumProfitPriceY);
		   if(dMaxAbsY==0.0) dMaxAbsY = 0.001;
		   dMinAbsY	= Math.abs(dtMinimumProfitPriceY);
		   if(dMinAbsY==0.0) dMinAbsY = 0.001;
		 
		   daScale[0] = 0.0;
		   daScale[1] = 0.0;
		   // With this class's caller every entry is nonnegative, so the minimum stays 0 and this
		   // first branch applies with the maximum as divisor. Example at 800 by 600 with the
		   // defaults: 1424 / 2 / 87 ≈ 8.18 for x, and 524 / 2 / 40 = 6.55 for y, putting profit
		   // 40 at y 38, the base of the y arrow.
		   if ((dtMaximumAssetPriceX >=0) &&(dtMinimumAssetPriceX >=0)||(dtMaximumAssetPriceX <=0) &&(dtMinimumAssetPriceX <=0))
			   if(dMaxAbsX >=dMinAbsX) daScale[0] = dUsedLengthOfX/2/dMaxAbsX;
			   else  daScale[0] = dUsedLengthOfX/2/dMinAbsX;
		   else daScale[0] = dUsedLengthOfX/2/(dMaxAbsX+dMinAbsX);

		   if ((dtMaximumProfitPriceY >=0) &&(dtMinimumProfitPriceY >=0)||(dtMaximumProfitPriceY <=0) &&(dtMinimumProfitPriceY <=0))
			   if(dMaxAbsY >=dMinAbsY) daScale[1] = dUsedLengthOfY/2/dMaxAbsY;
			   else  daScale[1] = dUsedLengthOfY/2/dMinAbsY;
		   else daScale[1] = dUsedLengthOfY/2/(dMaxAbsY+dMinAbsY);

       }
    }
}
