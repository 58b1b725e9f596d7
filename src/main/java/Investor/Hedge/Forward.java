/*
 * Shows an interactive payoff chart for a forward contract. The user sets a delivery price, a
 * central asset price at maturity and a price step, picks a long or short position, and the
 * surface plots savings for 21 maturity prices. ForwardControls edits the shared fields of the
 * enclosing Forward through sliders, text fields and buttons, then requests a repaint.
 * ForwardGraph reads those fields on every paint to recompute prices, savings and screen
 * positions, and recomputes scale factors only when a rescale or reset flag is set. A mouse press
 * on the surface selects a plotted point, whose values appear in the controls' text area, and a
 * background thread toggled from the control toolbar alternately clicks the Long and Short
 * buttons.
 */
package Investor.Hedge;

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
 * Owns one control panel and one graph. DrawOnMemberSurface hands painting to the graph, and the
 * controls reach back into these protected fields through their demo reference.
 */
public class Forward extends MemberSurface implements CustomControls {

	private ForwardControls 
		fControls; // Controls
	protected ForwardGraph 
		Graph; // Set up of the Hedging Graph
    /**
     * Any value other than "Long" makes the graph use the short-position savings formula.
     */
    protected String 
    	sPositionInForward = "Long";
    /**
     * Prices are in dollars; sliders hold them times 1000, so 40.0 becomes slider value 40000.
     * mdNonSavingsPointAssetPrice is overwritten with the delivery price on every paint.
     */
    protected double 
    	mdDeliveryPrice = 40.0,
    	mdAssetPriceAtMaturity = 42.0,
    	mdAssetPriceAtMaturityStep = 4.0,
    	mdNonSavingsPointAssetPrice = 0.0;
    /**
     * Set by ForwardGraph.RestoreInitialValues, then consumed and cleared inside the next paint.
     */
    protected boolean 
		mbRestoreInitialValues = false;
	
	
    /**
     * The controls are built first. Their constructor reads the price fields to seed the sliders
     * but does not touch Graph, and the graph constructor registers itself as a mouse listener on
     * this surface.
     */
    public Forward() {
      super();
      setBackground(Color.white);
      
      fControls = new ForwardControls(this);
      Graph = new ForwardGraph();

    }
	
    /**
     * The single constraint and the single component returned below share index 0, so the controls
     * go to the east side.
     */
    public String[] GetCustomControlsConstraints() { return new String[] {"East"}; }
    
    public Component[] GetCustomControls() { return new Component[] {fControls}; }

    /**
     * Mode 0 starts the controls' auto-toggle thread and mode 1 stops it; any other mode is
     * ignored.
     */
    public void CustomControlsThread(int mode) { if (mode==0) fControls.start(); else if (mode==1) fControls.stop(); }
 
   
	
	// Draw graph on the member surface
    public void DrawOnMemberSurface(int SurfaceWidth, int SurfaceHeight, Graphics2D g2) {
   		Graph.paint(SurfaceWidth, SurfaceHeight, g2);
    }

    /**
     * Vertical toolbar of value editors inside a scroll pane. Every edit path ends by writing a
     * field on demo and, when demo's thread field is null, repainting it.
     */
    static class ForwardControls extends JPanel implements ActionListener, 
												    				   ChangeListener, Runnable {
		// Controls to manage forward contract
													    						
	   Forward demo;
	   /**
	    * Volatile so that stop, called from the event thread, is seen by the run loop, which keeps
	    * going only while this field still refers to the running thread.
	    */
	   volatile Thread thread;
	   
	   JScrollPane 
	   	jspToolBarScrollPane;
	   JToolBar 
	   	jtbControlsToolBar,
	   	jtbDeliveryPriceToolBar, 
	   	jtbAssetPriceAtMaturityToolBar, 
	   	jtbAssetPriceAtMaturityStepToolBar,
		jtbPositionInForwardToolBar,
		jtbDrawToolBar;
	   JLabel 
	   	jlTitleF,
	   	jlTitleO,
	   	jlTitleR,
	   	jlTitleW,
	   	jlTitleA,
	   	jlTitleR2,
	   	jlTitleD,
	   	jlDeliveryPrice, 
		jlAssetPriceAtMaturity,
	   	jlAssetPriceAtMaturityStep;
	   JSlider 
	   	jsDeliveryPriceSlider, 
		jsAssetPriceAtMaturitySlider,
		jsAssetPriceAtMaturityStepSlider;
	   JTextField 
	   	jtxDeliveryPriceField, 
		jtxAssetPriceAtMaturityField,
	   	jtxAssetPriceAtMaturityStepField;
	   /**
	    * Reused as a scratch reference. Each slider gets its own new border, and stateChanged
	    * reads the border back from the slider rather than from this field.
	    */
	   TitledBorder tbTitleBorder;
	   /**
	    * Read-only display of the values for the point last pressed on the graph; it keeps its
	    * previous text when a press hits no point.
	    */
	   JTextArea jtxaValues;
			
	   Font font = new Font("serif", Font.PLAIN, 10);
	   Font LabelFont = new Font("serif", Font.PLAIN, 11);
	   Font TitleLabelFont = new Font("Helvetica", Font.BOLD, 12);
	   
	   public ForwardControls(Forward demo) {
	      this.demo = demo;
	      setBackground(Color.gray);
	      setLayout(new BorderLayout());
	      
		  jtbControlsToolBar = new JToolBar(JToolBar.VERTICAL);
		  jtbControlsToolBar.setBackground(Color.white);
		  jtbControlsToolBar.setFloatable(false);
	      
	      jtxaValues = 
	      	  new JTextArea("\n       Click\n         on\n       Graph\n       Point");
		  jtxaValues.setMaximumSize (new Dimension(85, 110));
	      jtxaValues.setEditable(false);
	      jtxaValues.setLineWrap(true);
	      jtxaValues.setFont(LabelFont);
	      jtxaValues.setToolTipText(
	      	  "asset delivery price, asset price at forward maturity, asset price step, savings");
	      jtbControlsToolBar.add(jtxaValues);
	      jtbControlsToolBar.addSeparator(); 
	      jtbControlsToolBar.addSeparator(); 
	 	  
	 	  // Button order matters: Long is added at index 0 and Short at index 1, and both
	 	  // actionPerformed and run address the buttons by those indexes.
	 	  jtbPositionInForwardToolBar = new JToolBar(JToolBar.HORIZONTAL);
	 	  jtbPositionInForwardToolBar.setFloatable(false);
		  AddToPositionInForwardToolBar("Long", "Long Position in Forward", true);
		  AddToPositionInForwardToolBar("Short", "Short Position in Forward", false);
	      jtbControlsToolBar.add(jtbPositionInForwardToolBar);
 	      jtbControlsToolBar.addSeparator(); 
	      jtbControlsToolBar.addSeparator(); 
	      
	      jtbDeliveryPriceToolBar = new JToolBar(JToolBar.HORIZONTAL);
		  jtbDeliveryPriceToolBar.setFloatable(false);
	  	  jlDeliveryPrice = new JLabel("D.Price",SwingConstants.LEFT);
	  	  jlDeliveryPrice.setFont(LabelFont);
		  jtbDeliveryPriceToolBar.add(jlDeliveryPrice);
	      jtxDeliveryPriceField = 
	      	  new JTextField ("40.000", 1);
	      jtxDeliveryPriceField.setToolTipText("Asset delivery price");
	      jtxDeliveryPriceField.setMaximumSize (new Dimension(45, 15));
	      jtxDeliveryPriceField.setHorizontalAlignment (SwingConstants.RIGHT);
	      jtxDeliveryPriceField.setFont(LabelFont);
		  jtbDeliveryPriceToolBar.add(jtxDeliveryPriceField);
		  jtbControlsToolBar.add(jtbDeliveryPriceToolBar);
 	      // Slider units are thousandths of a dollar, so the range 100 to 999999 covers 0.1 to
 	      // 999.999, and the initial 40.0 maps to 40000.
 	      jsDeliveryPriceSlider = new JSlider(100, 999999, (int)(demo.mdDeliveryPrice*1000));
	      jsDeliveryPriceSlider.addChangeListener(this);
	      tbTitleBorder = new TitledBorder(new EtchedBorder());
	      tbTitleBorder.setTitleFont(font);
	      tbTitleBorder.setTitle("$USD "+String.valueOf(demo.mdDeliveryPrice));
	      jsDeliveryPriceSlider.setBorder(tbTitleBorder);
	      jsDeliveryPriceSlider.setToolTipText("Asset delivery price");
	      jsDeliveryPriceSlider.setPreferredSize(new Dimension(85,40));
	      jtbControlsToolBar.add(jsDeliveryPriceSlider);
		  // Pressing Enter parses the text and moves the slider. The slider's change event then
		  // updates the field text, the border title and the price, so the value reaches demo only
		  // through stateChanged.
		  jtxDeliveryPriceField.addActionListener(
		  	new ActionListener() {
			  public void actionPerformed(ActionEvent e) {
			  JTextField tf = (JTextField) e.getSource();
			  String sDeliveryPrice = tf.getText();
			  double dDeliveryPrice = 0.0;
					try {
		      			dDeliveryPrice = Double.parseDouble(sDeliveryPrice);
			  		} catch (Exception ex) {
			  			// A parse failure is marked with -1, so the negative branch below shows
			  			// the error dialog and the slider keeps its old value.
			  			dDeliveryPrice = -1;
					}
		    		// JSlider clamps values outside its range, so entering 0.05 gives 0.1 and
		    		// entering 2000 gives 999.999; when the slider value changes, the change event
		    		// rewrites the text field with that value. The int cast truncates digits
		    		// beyond thousandths, so 40.1239 becomes 40123.
		    		if (dDeliveryPrice >= 0.0)
		    			jsDeliveryPriceSlider.setValue((int)(dDeliveryPrice*1000));
		    		else
		      			JOptionPane.showMessageDialog (jsDeliveryPriceSlider, 
		      				"Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);
		    	}
		    }
		  );
 	      jtbControlsToolBar.addSeparator(); 
 	      
 	      jtbAssetPriceAtMaturityToolBar = new JToolBar(JToolBar.HORIZONTAL);
		  jtbAssetPriceAtMaturityToolBar.setFloatable(false);
	  	  jlAssetPriceAtMaturity = new JLabel("M.Price",SwingConstants.LEFT);
	  	  jlAssetPriceAtMaturity.setFont(LabelFont);
		  jtbAssetPriceAtMaturityToolBar.add(jlAssetPriceAtMaturity);
	      jtxAssetPriceAtMaturityField = 
	      	  new JTextField ("42.000", 1);
	      jtxAssetPriceAtMaturityField.setToolTipText("Asset price at forward maturity");
	      jtxAssetPriceAtMaturityField.setMaximumSize (new Dimension(45, 15));
	      jtxAssetPriceAtMaturityField.setHorizontalAlignment (SwingConstants.RIGHT);
	      jtxAssetPriceAtMaturityField.setFont(LabelFont);
		  jtbAssetPriceAtMaturityToolBar.add(jtxAssetPriceAtMaturityField);
		  jtbControlsToolBar.add(jtbAssetPriceAtMaturityToolBar);
 	      jsAssetPriceAtMaturitySlider = new JSlider(100, 999999, (int)(demo.mdAssetPriceAtMaturity*1000));
	      jsAssetPriceAtMaturitySlider.addChangeListener(this);
	      tbTitleBorder = new TitledBorder(new EtchedBorder());
	      tbTitleBorder.setTitleFont(font);
	      tbTitleBorder.setTitle("$USD "+String.valueOf(demo.mdAssetPriceAtMaturity));
	      jsAssetPriceAtMaturitySlider.setBorder(tbTitleBorder);
	      jsAssetPriceAtMaturitySlider.setToolTipText("Asset price at forward maturity");
	      jsAssetPriceAtMaturitySlider.setPreferredSize(new Dimension(85,40));
	      jtbControlsToolBar.add(jsAssetPriceAtMaturitySlider);
		  // Same parse, clamp and slider flow as for the delivery price field.
		  jtxAssetPriceAtMaturityField.addActionListener(
		  	new ActionListener() {
			  public void actionPerformed(ActionEvent e) {
			  JTextField tf = (JTextField) e.getSource();
			  String sAssetPriceAtMaturity = tf.getText();
			  double dAssetPriceAtMaturity = 0.0;
					try {
		      			dAssetPriceAtMaturity = Double.parseDouble(sAssetPriceAtMaturity);
			  		} catch (Exception ex) {
			  			dAssetPriceAtMaturity = -1;
					}
		    		if (dAssetPriceAtMaturity >= 0.0)
		    			jsAssetPriceAtMaturitySlider.setValue((int)(dAssetPriceAtMaturity*1000));
		    		else
		      			JOptionPane.showMessageDialog (jsAssetPriceAtMaturitySlider, 
		      				"Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);
		    	}
		    }
		  );
 	      jtbControlsToolBar.addSeparator(); 
 	      
 	      jtbAssetPriceAtMaturityStepToolBar = new JToolBar(JToolBar.HORIZONTAL);
		  jtbAssetPriceAtMaturityStepToolBar.setFloatable(false);
	  	  jlAssetPriceAtMaturityStep = new JLabel("  S t e p ",SwingConstants.LEFT);
	  	  jlAssetPriceAtMaturityStep.setFont(LabelFont);
		  jtbAssetPriceAtMaturityStepToolBar.add(jlAssetPriceAtMaturityStep);
	      jtxAssetPriceAtMaturityStepField = 
	      	  new JTextField ("4.00", 1);
	      jtxAssetPriceAtMaturityStepField.setToolTipText("Step of asset price at maturity");
	      jtxAssetPriceAtMaturityStepField.setMaximumSize (new Dimension(45, 15));
	      jtxAssetPriceAtMaturityStepField.setHorizontalAlignment (SwingConstants.RIGHT);
	      jtxAssetPriceAtMaturityStepField.setFont(LabelFont);
		  jtbAssetPriceAtMaturityStepToolBar.add(jtxAssetPriceAtMaturityStepField);
		  jtbControlsToolBar.add(jtbAssetPriceAtMaturityStepToolBar);
 	      // The step slider's range is narrower: 100 to 500000 means 0.1 to 500 dollars per point.
 	      jsAssetPriceAtMaturityStepSlider = new JSlider(100, 500000, (int)(demo.mdAssetPriceAtMaturityStep*1000));
	      jsAssetPriceAtMaturityStepSlider.addChangeListener(this);
	      tbTitleBorder = new TitledBorder(new EtchedBorder());
	      tbTitleBorder.setTitleFont(font);
	      tbTitleBorder.setTitle("$USD "+String.valueOf(demo.mdAssetPriceAtMaturityStep));
	      jsAssetPriceAtMaturityStepSlider.setBorder(tbTitleBorder);
	      jsAssetPriceAtMaturityStepSlider.setToolTipText("Step of asset price at maturity");
	      jsAssetPriceAtMaturityStepSlider.setPreferredSize(new Dimension(85,40));
	      jtbControlsToolBar.add(jsAssetPriceAtMaturityStepSlider);
		  // Same parse, clamp and slider flow as the two price fields, limited by the step
		  // slider's range.
		  jtxAssetPriceAtMaturityStepField.addActionListener(
		  	new ActionListener() {
			  public void actionPerformed(ActionEvent e) {
			  JTextField tf = (JTextField) e.getSource();
			  String sAssetPriceAtMaturityStep = tf.getText();
			  double dAssetPriceAtMaturityStep = 0.0;
					try {
		      			dAssetPriceAtMaturityStep = Double.parseDouble(sAssetPriceAtMaturityStep);
			  		} catch (Exception ex) {
			  			dAssetPriceAtMaturityStep = -1;
					}
		    		if (dAssetPriceAtMaturityStep >= 0.0)
		    			jsAssetPriceAtMaturityStepSlider.setValue((int)(dAssetPriceAtMaturityStep*1000));
		    		else
		      			JOptionPane.showMessageDialog (jsAssetPriceAtMaturityStepSlider, 
		      				"Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);
		    	}
		    }
		  );

	      
	      jtbControlsToolBar.addSeparator(); 
	      jtbControlsToolBar.addSeparator(); 
	      jtbControlsToolBar.addSeparator(); 
	      jtbControlsToolBar.addSeparator(); 
	      
	      // Rescale and Reset both reach actionPerformed through the shared listener, which tells
	      // them apart by their text.
	      jtbDrawToolBar = new JToolBar(JToolBar.HORIZONTAL);
		  jtbDrawToolBar.setFloatable(false);
		  AddToDrawToolBar("Rescale", "Rescale the graph");
		  AddToDrawToolBar("Reset", "Reset all values");
		  jtbControlsToolBar.add(jtbDrawToolBar);
	      jtbControlsToolBar.addSeparator(); 
	      jtbControlsToolBar.addSeparator(); 
	      
	      jtbControlsToolBar.addSeparator(); 
	      jtbControlsToolBar.addSeparator(); 
	      jtbControlsToolBar.addSeparator(); 
	      jtbControlsToolBar.addSeparator(); 
	      jtbControlsToolBar.addSeparator(); 
	      // These labels stack one letter per row to spell FORWARD down the toolbar.
	      jlTitleF = new JLabel(" F");
	      jlTitleF.setFont(TitleLabelFont);
		  jtbControlsToolBar.add(jlTitleF);
	      jtbControlsToolBar.addSeparator(); 
	      jlTitleO = new JLabel(" O");
	      jlTitleO.setFont(TitleLabelFont);
		  jtbControlsToolBar.add(jlTitleO);
	      jtbControlsToolBar.addSeparator(); 
	      jlTitleR = new JLabel(" R");
	      jlTitleR.setFont(TitleLabelFont);
		  jtbControlsToolBar.add(jlTitleR);
	      jtbControlsToolBar.addSeparator(); 
	      jlTitleW = new JLabel("W");
	      jlTitleW.setFont(TitleLabelFont);
		  jtbControlsToolBar.add(jlTitleW);
	      jtbControlsToolBar.addSeparator(); 
	      jlTitleA = new JLabel(" A");
	      jlTitleA.setFont(TitleLabelFont);
		  jtbControlsToolBar.add(jlTitleA);
	      jtbControlsToolBar.addSeparator(); 
	      jlTitleR2 = new JLabel(" R");
	      jlTitleR2.setFont(TitleLabelFont);
		  jtbControlsToolBar.add(jlTitleR2);
	      jtbControlsToolBar.addSeparator(); 
	      jlTitleD = new JLabel(" D");
	      jlTitleD.setFont(TitleLabelFont);
		  jtbControlsToolBar.add(jlTitleD);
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
	      // A click delivered to the toolbar itself toggles the auto-toggle thread: it starts one
	      // when none runs and stops it otherwise.
	      jtbControlsToolBar.addMouseListener(
		  	new MouseAdapter() {
			  public void mouseClicked(MouseEvent e) {
			  	  if (thread == null)
			  		  start();
				  else
				  	  stop();
		    	}
		    }
		  );
		  
	      // Pads the bottom and right by 15 pixels; the scroll pane lets the tall column scroll
	      // when the panel is short.
	      jtbControlsToolBar.setBorder(new EmptyBorder(0, 0, 15, 15));
	      jspToolBarScrollPane = new JScrollPane (jtbControlsToolBar);
		  this.add(jspToolBarScrollPane);
       }

	   /**
	    * The returned component is cast back to JButton to style it. This panel is its action
	    * listener, and actionPerformed matches on the text, so the labels must stay "Rescale" and
	    * "Reset".
	    */
	   public void AddToDrawToolBar(String sButtonText, String sToolTipText) {
         JButton jbButton = (JButton)jtbDrawToolBar.add(new JButton(sButtonText));
         jbButton.setFont(font);
         jbButton.setToolTipText(sToolTipText);
         jbButton.setBackground(Color.green);
         jbButton.addActionListener(this);
	   }
	   
	   /**
	    * Only the initially selected option starts green and the other starts light gray;
	    * actionPerformed swaps the colours on each choice.
	    */
	   public void AddToPositionInForwardToolBar(
	   	String sButtonText, String sToolTipText, boolean bIsSelectedOption) {
         JButton jbButton = (JButton)jtbPositionInForwardToolBar.add(new JButton(sButtonText));
         jbButton.setFont(font);
         jbButton.setToolTipText(sToolTipText);
         jbButton.setBackground(bIsSelectedOption? Color.green : Color.lightGray);
         jbButton.addActionListener(this);
	   }
	   
	   /**
	    * p must be a valid index into the graph arrays, 0 to 20. The arrays hold values from the
	    * most recent paint, so they reflect a slider change only after that repaint. FormatNumber
	    * rounds each value to three decimals.
	    */
	   public void ShowValuesForPoint(int p) {
	      String val = 	"D.Price= "+FormatNumber(demo.mdDeliveryPrice, 3)+"\n"+
	      			"M.Price= "+FormatNumber(demo.Graph.mdaAssetPricesAtMaturity[p], 3)+"\n"+
	      			"Step= "+FormatNumber(demo.mdAssetPriceAtMaturityStep, 3)+"\n"+
	      			"Savings= "+FormatNumber(demo.Graph.mdaSavings[p], 3)+"\n";
	      jtxaValues.setText(val);
	   }
	   
	   /**
	    * Savings is fixed text because this point always sits at the delivery price, where both
	    * long and short savings are zero.
	    */
	   public void ShowValuesForNonSavingsPoint() {
	      String val = 	"D.Price= "+FormatNumber(demo.mdDeliveryPrice, 3)+"\n"+
	      			"M.Price= "+FormatNumber(demo.mdNonSavingsPointAssetPrice, 3)+"\n"+ 
	      			"Step= "+FormatNumber(demo.mdAssetPriceAtMaturityStep, 3)+"\n"+
	      			"Savings= 0.000";
	      jtxaValues.setText(val);
	   }
	   
	   /**
	    * Every source is assumed to be a JButton. Reset only sets a flag; the actual restore
	    * happens during the next paint. The position buttons swap which one is green by index.
	    */
	   public void actionPerformed(ActionEvent event) {
	      JButton b = (JButton)event.getSource();
	      if (b.getText().equals("Rescale")) {
  			demo.Graph.RescaleGraph();
	      } else if (b.getText().equals("Reset")) {
  			demo.Graph.RestoreInitialValues();
	      } else if (b.getText().equals("Long")) {
	        demo.sPositionInForward = "Long";
            b.setBackground(Color.green);
            ((JButton)jtbPositionInForwardToolBar.getComponentAtIndex(1)).setBackground(Color.lightGray);
         } else if (b.getText().equals("Short")) {	
	        demo.sPositionInForward = "Short";
	        b.setBackground(Color.green);
            ((JButton)jtbPositionInForwardToolBar.getComponentAtIndex(0)).setBackground(Color.lightGray);
  		} 
  		
  		// Repaints only when demo's thread field is null; Rescale and Reset have already requested
  		// a repaint themselves.
  		if (demo.thread == null) demo.repaint();
	   }
		
	   /**
	    * Shared handler for all three sliders. It converts thousandths back to dollars, e.g. 42500
	    * gives 42.5, then mirrors the value into the border title, the matching text field and the
	    * field on demo. It does not set the rescale flag, so large changes can push points off the
	    * surface until Rescale is pressed.
	    */
	   public void stateChanged(ChangeEvent e) {
	      
	      JSlider slider = (JSlider)e.getSource();
	      TitledBorder tbBorder = (TitledBorder)slider.getBorder();
	      double dValue = slider.getValue()/1000.0;
	      String sValue = String.valueOf(dValue);
	      
	      if (slider.equals(jsDeliveryPriceSlider)) {
	   		  tbBorder.setTitle("$USD "+sValue);
	   		  jtxDeliveryPriceField.setText(sValue);
	   		  demo.mdDeliveryPrice = dValue;
	      } else if (slider.equals(jsAssetPriceAtMaturitySlider)) {
	   		  tbBorder.setTitle("$USD "+sValue);
	   		  jtxAssetPriceAtMaturityField.setText(sValue);
	   		  demo.mdAssetPriceAtMaturity = dValue;
	      } else if (slider.equals(jsAssetPriceAtMaturityStepSlider)) {
	   		  tbBorder.setTitle("$USD "+sValue);
	   		  jtxAssetPriceAtMaturityStepField.setText(sValue);
	   		  demo.mdAssetPriceAtMaturityStep = dValue;
	   	  }
	   	  if (demo.thread == null) demo.repaint();
	   }

	   /**
	    * Does nothing if a thread already runs; the loop runs at minimum priority.
	    */
	   public void start() {
      	  if (thread != null) return;
       	  thread = new Thread(this);
       	  thread.setPriority(Thread.MIN_PRIORITY);
       	  thread.start();
   	   }
   	   
	   /**
	    * Clearing the field ends the run loop at its next check, and the interrupt cuts short any
	    * sleep in progress, which makes run return at once.
	    */
	   public synchronized void stop() {
       	  if (thread != null) thread.interrupt();
       	  thread = null;
       	  notifyAll();
   	   }
   	   
	   /**
	    * Each pass of the inner loop waits 4444 ms and then clicks the next position button, so
	    * the chart alternates between Long and Short about every 4.4 seconds. The click is queued
	    * with invokeLater because doClick and the repaint it triggers must run on the event
	    * thread.
	    */
	   public void run() {
       	  Thread me = Thread.currentThread();
       	  while (thread == me) {
			   for (int i=0; i < jtbPositionInForwardToolBar.getComponentCount(); i++) {
				try {
	       	   		Thread.sleep(4444);
	        	} catch (InterruptedException e) {
	            	return; 
 	        	}
				SwingUtilities.invokeLater(((JButton)jtbPositionInForwardToolBar.getComponentAtIndex(i))::doClick);
			   }
       	  }
       	  if (thread == me) thread = null;
   	   }
      
	}

	/**
	 * Non-static inner class, so it can read and write Forward's price fields and flags and reach
	 * fControls. Each paint rebuilds the data from those fields; the graph keeps only points,
	 * scale and selection between paints.
	 */
	public class ForwardGraph implements MouseListener {
		// Class to prepare the pay off chart for the forward contract
		
		// Forward details
		protected int 
			miNumberOfPoints = 21, // Number of points in the graph
			miUserEnteredValuesPointNumber = (miNumberOfPoints-1)/2; // Center point of the graph
		
		/**
		 * Screen positions reused across paints; mousePressed hit-tests these, so hits match what
		 * was last drawn.
		 */
		protected Point2D[] 
			maPoints = new Point2D[miNumberOfPoints]; // Array for the graph points
		
		/**
		 * mSelectedPoint is compared by reference against the maPoints entries and
		 * mNonSavingsPoint to decide which point is drawn green.
		 */
		protected Point2D 
			mSelectedPoint = null, // Point currently selected
			mNonSavingsPoint; // Point with zero savings
		
	    protected double 
	      mdPointDiameter = 0.0, // Diameter of point
	      mdUsedLengthOfX = 0.0, // Length of axes used in graph
	      mdUsedLengthOfY = 0.0; // Height of axes used in graph	     
	    /**
	     * Index 0 is pixels per dollar of asset price and index 1 is pixels per dollar of savings;
	     * both persist until mbScale is set again.
	     */
	    protected double[] 
	      mdaScale = new double[2]; // Scale factors to draw graph to full use of graph surface	    
		protected double[] 
			mdaSavings = new double[miNumberOfPoints], // Array to hold savings values
			mdaAssetPricesAtMaturity = new double[miNumberOfPoints]; // Array to hold asset price at maturity values
	    /**
	     * Starts true so the first paint computes scale factors.
	     */
	    protected boolean 
	      mbScale = true; // Flag to rescale of data
	     
	    public ForwardGraph() {
	    	super();
     		// Create Graph points objects
     		for (int i = 0; i < miNumberOfPoints; i++) maPoints[i] = new Point2D.Double();
     		mNonSavingsPoint = new Point2D.Double();
			
			Forward.this.addMouseListener(this);
      	}
      	
      	/**
      	 * Lays out the axes from the surface size, applies a pending reset, recomputes the 21
      	 * prices and savings, rescales if flagged, then positions and draws the points. On an 800
      	 * by 600 surface the offsets are 40 and 30, the used area is 720 by 540, and the origin is
      	 * at (48, 300).
      	 */
      	public void paint(int SurfaceWidth, int SurfaceHeight, Graphics2D g2) {

		    // Calculate offsets and used dimensions of graph surface
		    double widthOffset = SurfaceWidth*0.05, heightOffset = SurfaceHeight*0.05;  
		    double graphUsedWidth = SurfaceWidth*0.90, graphUsedHeight = SurfaceHeight*0.9;
		    // Integer division happens before the float conversion, so a width of 850 gives 8, not
		    // 8.5.
		    float graphBorderWidth = SurfaceWidth/100;
		    double originXOffset = widthOffset+SurfaceWidth*0.01; 
		    double originYOffset = heightOffset+graphUsedHeight/2;
		    // Also integer division, e.g. 800 gives a 10-pixel diameter, which getControlPoint
		    // uses for both drawing and hit testing.
		    mdPointDiameter = SurfaceWidth/80;
		    // Double the used width is passed because CalculateScaleFactors maps the largest
		    // magnitude to half the length it receives. With width 720 and border 8 this is 1424,
		    // so the largest price lands 712 pixels right of the origin. The height is passed as
		    // is, so the savings span fits in about half of it around the centred origin.
		    mdUsedLengthOfX = (2*graphUsedWidth-(2*graphBorderWidth));
		    mdUsedLengthOfY = (graphUsedHeight-(2*graphBorderWidth));
		 	
		 	// Draw Axes
		 	GeneralPath path = PrepareAxesPath(widthOffset, heightOffset, 
		 		originXOffset, originYOffset, graphUsedWidth, graphUsedHeight, graphBorderWidth);
		   	g2.setPaint(Color.black);  
	  		g2.draw(path);
	  		
	  		// Draw axis labels in blue, starting with a "V" beside the vertical axis
	  		float arrowHorizontalLength = SurfaceWidth/85;
	  		float arrowVerticalLength = SurfaceHeight/50;
	  		float arrowHorizontalOffset = SurfaceWidth/70;
	  		float arrowVerticalOffset = SurfaceHeight/70;
	  		path = new GeneralPath();
	  		path.moveTo((float)originXOffset+arrowHorizontalOffset, (float) heightOffset);
	  		path.lineTo((float)originXOffset+arrowHorizontalOffset+arrowHorizontalLength/2, (float) heightOffset+arrowVerticalLength);
	  		path.lineTo((float)originXOffset+arrowHorizontalOffset+arrowHorizontalLength, (float) heightOffset);
		   	g2.setPaint(Color.blue);
	  		g2.draw(path);
	  		
	  		// "H" label above the end of the horizontal axis
	  		path.moveTo((float)(widthOffset+graphUsedWidth), (float) originYOffset-arrowVerticalOffset);
	  		path.lineTo((float)(widthOffset+graphUsedWidth), (float) originYOffset-arrowVerticalOffset-arrowVerticalLength);
	  		path.moveTo((float)(widthOffset+graphUsedWidth), (float) originYOffset-arrowVerticalOffset-arrowVerticalLength/2);
	  		path.lineTo((float)(widthOffset+graphUsedWidth)-arrowHorizontalLength, (float) originYOffset-arrowVerticalOffset-arrowVerticalLength/2);
	  		path.moveTo((float)(widthOffset+graphUsedWidth)-arrowHorizontalLength, (float) originYOffset-arrowVerticalOffset);
	  		path.lineTo((float)(widthOffset+graphUsedWidth)-arrowHorizontalLength, (float) originYOffset-arrowVerticalOffset-arrowVerticalLength);
		   	g2.setPaint(Color.blue);
	  		g2.draw(path);
	  		
	  		// If Restore Initial Values button pressed then reset all values to initial values
	  		if (mbRestoreInitialValues) {
	  			// Setting each slider fires stateChanged, which writes the same value back to demo
	  			// and to the text fields and may queue another repaint. The flag is cleared
	  			// afterwards so the reset happens once. The position choice is left unchanged.
	  			mdDeliveryPrice = 40.0; mdAssetPriceAtMaturity = 42.0; mdAssetPriceAtMaturityStep = 4.0;
	  			fControls.jsDeliveryPriceSlider.setValue((int)(mdDeliveryPrice*1000));
	  			fControls.jsAssetPriceAtMaturitySlider.setValue((int)(mdAssetPriceAtMaturity*1000));
	  			fControls.jsAssetPriceAtMaturityStepSlider.setValue((int)(mdAssetPriceAtMaturityStep*1000));
	  			mbRestoreInitialValues = false;
	  		}
	  		
	  		// Calculate initial asset price at maturity value (left-most value from the centered user entered one) 
	  		double dAssetPriceAtMaturity = mdAssetPriceAtMaturity-miUserEnteredValuesPointNumber*mdAssetPriceAtMaturityStep;
	   		// Builds prices symmetric around the user's value at index 10; with the defaults 42
	   		// and step 4 they run from 2 to 82. A negative price is set to 0, so with step 5 the
	   		// first price of -8 becomes 0. Long savings are price minus delivery, and short
	   		// savings are the reverse: at price 2 and delivery 40, long gives -38 and short gives
	   		// 38.
	   		for (int i = 0; i < miNumberOfPoints; i++)	{
	   			mdaAssetPricesAtMaturity[i] = (dAssetPriceAtMaturity+(i*mdAssetPriceAtMaturityStep));
	   			// Asset prices cannot be negative
	   			if (mdaAssetPricesAtMaturity[i] < 0) mdaAssetPricesAtMaturity[i] = 0;
	   			// Compute saving's values
	   			if (sPositionInForward.equals("Long"))
	   				mdaSavings[i] = mdaAssetPricesAtMaturity[i]-mdDeliveryPrice;
	   			else
	   				mdaSavings[i] = mdDeliveryPrice-mdaAssetPricesAtMaturity[i];
	   		}
	   		// Both formulas give zero when the price equals the delivery price, so this point lies
	   		// on the horizontal axis for either position.
	   		mdNonSavingsPointAssetPrice = mdDeliveryPrice; // Asset price for zero savings
	  				   		
	   		// Calculate scale factors
	  		if (mbScale)
	  		{
	    		// Uses the arrays just filled, so scaling fits the values current at the first
	    		// paint, a Rescale or a Reset.
	    		CalculateScaleFactors(mdUsedLengthOfX, mdUsedLengthOfY, 
	    			mdaAssetPricesAtMaturity, mdaSavings, mdaScale);
	    		mbScale = false;
	  		}
	  			    
	  		// Draw points using scaled values
      		double savings, assetPrice, xPos, yPos;

	   		// Savings are subtracted from the origin because screen y grows downward, so positive
	   		// savings rise above the axis.
	   		for (int i = 0; i < miNumberOfPoints; i++) {
	   			
	   			assetPrice = mdaAssetPricesAtMaturity[i];
	   			savings = mdaSavings[i];
	   			// Scaled values
				xPos = assetPrice*mdaScale[0];
				yPos = savings*mdaScale[1];
				// Move Graph points accordingly
				maPoints[i].setLocation(originXOffset+xPos, originYOffset-yPos);
				
			}
			// Move the zero savings point - special point
			mNonSavingsPoint.setLocation(originXOffset+mdNonSavingsPointAssetPrice*mdaScale[0], originYOffset);
			
		 	// Draw asset prices at maturity curves
		 	GeneralPath assetPricesAtMaturityCurvePath = new GeneralPath();
	    	// Each segment is its own moveTo and lineTo pair joining consecutive points, so the
	    	// polyline links index 0 through 20.
	    	for (int i = 0; i < miNumberOfPoints-1; i++) {
		   		assetPricesAtMaturityCurvePath.moveTo((float) maPoints[i].getX(),(float) maPoints[i].getY());
		   		assetPricesAtMaturityCurvePath.lineTo((float) maPoints[i+1].getX(),(float) maPoints[i+1].getY());
		 	}
		 	// Draw savings curve in blue color
		   	g2.setPaint(Color.blue);
	  		g2.draw(assetPricesAtMaturityCurvePath);
	     	       
			// The selected point is green, the user-entered centre point is orange, and the rest
			// are blue.
			for (int j = 0; j < maPoints.length; j++) {
    			if (maPoints[j] == mSelectedPoint) g2.setPaint(Color.green);
    			else if (j == miUserEnteredValuesPointNumber) g2.setPaint(Color.orange);
    			else g2.setPaint(Color.blue);
    			g2.fill(getControlPoint(maPoints[j]));
    		}
    		
       	    // Drawn after the other points, so it sits on top where they overlap.
       	    if (mNonSavingsPoint == mSelectedPoint) g2.setPaint(Color.green);
    		else g2.setPaint(Color.red);
       		g2.fill(getControlPoint(mNonSavingsPoint));
   		}

     	/**
     	 * Only sets the flag; the scale is recomputed in the repaint that follows.
     	 */
     	public void RescaleGraph() { mbScale = true; Forward.this.repaint(); }
     	
     	/**
     	 * Both flags are set so the restored values are also rescaled in the same paint; the
     	 * values themselves change only when paint runs.
     	 */
     	public void RestoreInitialValues() {  
     		mbRestoreInitialValues = true; mbScale = true;
     		Forward.this.repaint(); 
     	}
     	
     	/**
     	 * Circle centred on the point with the diameter from the last paint, used both for filling
     	 * and for hit testing in mousePressed.
     	 */
     	protected Shape getControlPoint(Point2D point) {
    		double r = mdPointDiameter;
    		return new Ellipse2D.Double(point.getX()-r/2, point.getY()-r/2, r, r);
     	}
     	
     	/**
     	 * Clears the selection first, so a press on empty space deselects. The first matching
     	 * graph point wins, then the zero-savings point is tested and overrides the selection if
     	 * it also contains the press. The text area is updated only when something is hit.
     	 */
     	public void mousePressed(MouseEvent evt) {
               
     		mSelectedPoint = null;
     		for (int i = 0; i < maPoints.length; i++)
       			if (getControlPoint(maPoints[i]).contains(evt.getPoint()))
         		{	
         			mSelectedPoint = maPoints[i];
         			fControls.ShowValuesForPoint(i);
         			break;
         		}

       	    if (getControlPoint(mNonSavingsPoint).contains(evt.getPoint()))
         	{	
         		mSelectedPoint = mNonSavingsPoint;
         		fControls.ShowValuesForNonSavingsPoint();
         	}
                  
			Forward.this.repaint();
   		}
			
    	public void mouseReleased(MouseEvent evt) {}
    	
    	public void mouseExited(MouseEvent evt) {}
    	
    	public void mouseEntered(MouseEvent evt) {}
    	
    	public void mouseClicked(MouseEvent evt) {}

	   	/**
	   	 * The axes cross at the origin offsets, and the two short strokes at each far end form
	   	 * arrowheads sized by the border width.
	   	 */
	   	public GeneralPath PrepareAxesPath(
	   		double widthOffset, double heightOffset, double originXOffset, double originYOffset, 
	   		double graphUsedWidth, double graphUsedHeight, float graphBorderWidth) {
	   		GeneralPath path = new GeneralPath();
		 	// Horizontal axis
		 	path.moveTo((float) widthOffset, (float) originYOffset);
		 	path.lineTo((float) (widthOffset+graphUsedWidth), (float) originYOffset);
		 	// Vertical axis
	  		path.moveTo((float)originXOffset, (float) heightOffset);
	  		path.lineTo((float)originXOffset, (float) heightOffset+graphUsedHeight);
	  		// Lines to show direction of horizontal axis
	  		path.moveTo((float)(widthOffset+graphUsedWidth), (float)originYOffset);
	  		path.lineTo((float)(widthOffset+graphUsedWidth)-graphBorderWidth, (float)originYOffset-graphBorderWidth/2);
	  		path.moveTo((float)(widthOffset+graphUsedWidth), (float)originYOffset);
	  		path.lineTo((float)(widthOffset+graphUsedWidth)-graphBorderWidth, (float)originYOffset+graphBorderWidth/2);
	  		// Lines to show direction of vertical axis
	  		path.moveTo((float)originXOffset, (float)heightOffset);
	  		path.lineTo((float)originXOffset-graphBorderWidth/2, (float)heightOffset+graphBorderWidth);
	  		path.moveTo((float)originXOffset, (float)heightOffset);
	  		path.lineTo((float)originXOffset+graphBorderWidth/2, (float)heightOffset+graphBorderWidth);
		 	return path;
	   	}

	    /**
	     * Finds each series' extremes with min and max starting at zero, so zero is always inside
	     * the range. A zero magnitude becomes 0.001 to avoid dividing by zero. When all values
	     * share a sign, the largest magnitude maps to half the given length; with mixed signs the
	     * whole span maps to half. Example: savings from -38 to 42 with length 524 give 262/80, or
	     * 3.275 pixels per dollar.
	     */
	    public void CalculateScaleFactors(double actualXWidth, double actualYWidth, 
	      double[] xValues, double[] yValues, double[] scale) 
	    {
	      double maxX = 0.0, minX = 0.0, maxY = 0.0, minY = 0.0;
	      for (int i = 0; i < xValues.length; i++)
	      {
	        if ( xValues[i] > maxX ) maxX = xValues[i];
	        if ( xValues[i] < minX ) minX = xValues[i];
	      }
	      
	      for (int i = 0; i < yValues.length; i++)
	      {
	        if ( yValues[i] > maxY ) maxY = yValues[i];
	        if ( yValues[i] < minY ) minY = yValues[i];
	      }

	      double maxX_abs = Math.abs(maxX); if (maxX_abs == 0.0) maxX_abs = 0.001;
	      double minX_abs = Math.abs(minX); if (minX_abs == 0.0) minX_abs = 0.001;
	      double maxY_abs = Math.abs(maxY); if (maxY_abs == 0.0) maxY_abs = 0.001;
	      double minY_abs = Math.abs(minY); if (minY_abs == 0.0) minY_abs = 0.001;
	      
	      scale[0] = 0.0; scale[1] = 0.0;
	      // Asset prices are clamped at zero, so minX stays 0 and this branch gives
	      // 0.5*actualXWidth/maxX; prices up to 82 with length 1424 give 712/82, about 8.68.
	      if ((maxX >= 0.0 && minX >= 0.0) || (maxX <= 0.0 && minX <= 0.0))
	      {
	        if (maxX_abs >= minX_abs) 
	          scale[0] = 0.5*actualXWidth/maxX_abs;
	        else    
	          scale[0] = 0.5*actualXWidth/minX_abs;
	      } else { 
	        scale[0] = 0.5*actualXWidth/(maxX_abs+minX_abs);
	      }
	      
	      if ((maxY >= 0.0 && minY >= 0.0) || (maxY <= 0.0 && minY <= 0.0))
	      {
	        if (maxY_abs >= minY_abs) 
	          scale[1] = 0.5*actualYWidth/maxY_abs;
	        else    
	          scale[1] = 0.5*actualYWidth/minY_abs;
	      } else { 
	        scale[1] = 0.5*actualYWidth/(maxY_abs+minY_abs);
	      }
	    }
		
   	}

  	// Round a number to the given number of decimal places
  
  	public static double FormatNumber(double dNumber, int iDecimalsNumber) {
  		// Multiplies, rounds to the nearest long and divides back: 40.12345 with 3 decimals
  		// becomes round(40123.45) = 40123, then 40.123.
  		long ldecimalsNumber = (long)Math.pow(10.0,iDecimalsNumber);
  		return 1.0*Math.round(dNumber*ldecimalsNumber)/ldecimalsNumber;
  	}
  	
}
