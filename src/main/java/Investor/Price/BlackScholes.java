/*
 * Draws a Black-Scholes option price curve on a member surface and supplies a side panel of
 * sliders and text fields that set the pricing inputs. The panel and the graph share state through
 * the outer class's fields: strike, asset price, time to maturity, rates, volatility, asset price
 * step and the option type. Each slider holds its value times 1000. Its change handler turns that
 * back into a field value and repaints when the surface's thread field is null. Each paint prices
 * 21 asset prices spaced by the step, plus the user-entered asset price, then rescales if a flag
 * asks and plots the points. Mouse presses select a point and list its inputs and price in the
 * panel's text area. A background thread in the panel can click the Call and Put buttons in turn.
 */
package Investor.Price;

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
 * Holds the pricing inputs that the controls write and the graph reads, and hands the controls
 * panel to its host with an EAST border constraint through the CustomControls methods.
 */
public class BlackScholes extends MemberSurface implements CustomControls
{
	/**
	 * Side panel built with a back-reference to this surface, so its listeners can write the
	 * fields below.
	 */
	private BlackScholesControls Controls;
	/**
	 * Non-static inner instance, so its paint reads and writes this object's fields directly.
	 */
	protected BlackScholesGraph Graph;
	
	/**
	 * Compared with equals in paint against "Call" and "Put" only; any other text leaves the price
	 * arrays as the previous paint left them.
	 */
	protected String sOptionType = "Call";
	/**
	 * Defaults match the sliders' starting values at 1000 per unit, e.g. strike 40 matches slider
	 * value 40000.
	 */
	protected double mdStrike = 40;
	protected double mdAssetPrice = 50;
	protected double mdTimeToMaturity = 0.5;
	/**
	 * Rates and volatility are kept as fractions (0.05 is 5%), while their sliders and fields work
	 * in percent.
	 */
	protected double mdInterestRate = 0.05;
	protected double mdCostOfCarry = 0.05;
	protected double mdVolatility =  0.3;
	/**
	 * Spacing between the graph's x values; with 21 points the default 4 spans asset prices 0 to
	 * 80.
	 */
	protected double mdAssetPriceStep =  4;
	/**
	 * Set by RestoreInitialValues and consumed and cleared by the next paint, so the reset happens
	 * during drawing.
	 */
	protected boolean mbRestoreInitialValues = false;
	
	
	/**
	 * Field initializers run before this body, so the controls constructor already sees the
	 * defaults it puts in the slider titles; the graph then registers itself as this surface's
	 * mouse listener.
	 */
	public BlackScholes()
	{
		setBackground( Color.white );
		Controls = new BlackScholesControls( this );
		Graph = new BlackScholesGraph();
	}
	
	/**
	 * Index 0 of this array is the constraint for index 0 of GetCustomControls, so the two arrays
	 * must stay parallel.
	 */
	public String[] GetCustomControlsConstraints()
	{
		String[] s = { BorderLayout.EAST };
		return s;
	}

	public Component[] GetCustomControls()
	{
		Component[] c = { Controls };
		return c;
	}
	
	/**
	 * Mode 0 starts the panel's auto-click thread and mode 1 stops it; any other mode does
	 * nothing.
	 */
	public void CustomControlsThread(int iMode)
	{	
		if( iMode == 0 )
			Controls.start();
		else if( iMode == 1 )
			Controls.stop();
	}
	
	public void DrawOnMemberSurface(int iWidthControl, int iHeightControl, Graphics2D g2)
	{
		Graph.paint( iWidthControl, iHeightControl, g2 );
	}
	
	/**
	 * Rounds to iDigits decimal places by scaling to a long and back, e.g. 12.34567 with 3 digits
	 * gives round(12345.67) = 12346, then 12.346.
	 */
	public static double FormatNumber(double dNumber, int iDigits)
	{
		long lFormatDigits = (long) Math.pow(10, iDigits);
		long lValue = Math.round(dNumber * lFormatDigits);
		// The 1.0 factor makes the division floating point; dividing the two longs alone would
		// drop the decimals.
		return ( (1.0) * lValue / lFormatDigits);
	}
	

	//**********************************************************************
	//---------------------------------------------------------------------- controls inner class
	static class BlackScholesControls extends JPanel implements ActionListener, ChangeListener, Runnable 
	{
		/**
		 * The surface whose fields the sliders write and whose graph arrays ShowValuesForPoint
		 * reads.
		 */
		BlackScholes demo;
		/**
		 * Volatile because run polls it from the worker thread while start and stop change it from
		 * the event thread; run keeps looping only while it still refers to that worker.
		 */
		volatile Thread thread;
	
		JScrollPane jspToolBarScrollPane;
		JToolBar jtbControlsToolBar, jtbOptionTypeToolBar, jtbDrawToolBar;
		
		JLabel jlTitleB, jlTitleL, jlTitleA, jlTitleC, jlTitleK, jlTitleS;
		JLabel jlTitleC2, jlTitleH, jlTitleO, jlTitleL2, jlTitleE, jlTitleS2;
		
		JLabel jlStrike, jlAssetPrice, jlTimeToMaturityRate, jlInterestRate, jlCostOfCarry, jlVolatility, jlAssetPriceStep;
		JToolBar jtbStrikeToolBar, jtbAssetPriceToolBar, jtbTimeToMaturityToolBar, jtbInterestRateToolBar, jtbCostOfCarryToolBar, jtbVolatilityToolBar, jtbAssetPriceStepToolBar;
		JSlider jsStrikeSlider, jsAssetPriceSlider, jsTimeToMaturitySlider, jsInterestRateSlider, jsCostOfCarrySlider, jsVolatilitySlider, jsAssetPriceStepSlider;
		JTextField jtxStrikeField, jtxAssetPriceField, jtxTimeToMaturityField, jtxInterestRateField, jtxCostOfCarryField, jtxVolatilityField, jtxAssetPriceStepField;
		/**
		 * Shows the inputs and price of the point last pressed on the graph; it starts with a
		 * prompt.
		 */
		JTextArea jtxaValues;
		
		/**
		 * Reused while building; each slider gets its own TitledBorder instance, which
		 * stateChanged later reads back through getBorder.
		 */
		TitledBorder tbTitleBorder;
	
		Font font = new Font("serif", Font.PLAIN, 10);
		Font LabelFont = new Font("serif", Font.PLAIN, 11);
		Font TitleLabelFont = new Font("Helvetica", Font.BOLD, 12);
		

		//********************************************************************************************************************************************************************************************************************************************************************************************
		public BlackScholesControls( BlackScholes demo )
		{
			// Builds one vertical toolbar. For each input it adds a row holding a label and a text
			// field, then a slider under that row. The Enter key in a field moves the slider, and
			// the slider's change event updates the field, the title and the surface.
			this.demo = demo;
			setBackground( Color.gray );
			setLayout( new BorderLayout() );
			
			//-------------------------------------------------------------------------------------------------------------------------------------------------
			jtbControlsToolBar = new JToolBar( SwingConstants.VERTICAL ); //first Tool Bar
			jtbControlsToolBar.setBackground(Color.white); 
			jtbControlsToolBar.setFloatable(false);
			
			// Placeholder text; ShowValuesForPoint or ShowValuesForUserEnteredValuesPoint replaces
			// it after a point is pressed.
			String s = "\n       Click\n         on\n       Graph\n       Point";
			jtxaValues = new JTextArea(s);
			jtxaValues.setMaximumSize(new Dimension(85,140));
			jtxaValues.setEditable(false);
			jtxaValues.setLineWrap(true);
			jtxaValues.setFont(LabelFont);
			jtxaValues.setToolTipText("strike, asset price, time to matutiry, interest rate, cost of carry, volatility, asset price step, option price");
			jtbControlsToolBar.add(jtxaValues);
			jtbControlsToolBar.addSeparator();
			
			//-------------------------------------------------------------------------------------------------------------------------------------------------
			jtbOptionTypeToolBar = new JToolBar(); //second Tool Bar
			jtbOptionTypeToolBar.setFloatable(false);
			// Call starts green, matching the surface's default option type "Call".
			AddToOptionTypeToolBar("Call","Call",true); AddToOptionTypeToolBar("Put","Put",false);
			jtbControlsToolBar.add(jtbOptionTypeToolBar);
			
			jtbControlsToolBar.addSeparator();
			jtbControlsToolBar.addSeparator();
			
			//-------------------------------------------------------------------------------------------------------------------------------------------------
			jtbAssetPriceToolBar = new JToolBar(); //Asset Price Tool Bar
			jtbAssetPriceToolBar.setFloatable(false);
			
			jlAssetPrice = new JLabel("A.Price", SwingConstants.LEFT);
			jlAssetPrice.setFont(LabelFont);
			jtbAssetPriceToolBar.add(jlAssetPrice);
				
			jtxAssetPriceField = new JTextField("50.000", 1);
			jtxAssetPriceField.setToolTipText("Asset price");
			jtxAssetPriceField.setMaximumSize(new Dimension(45,15));
			jtxAssetPriceField.setHorizontalAlignment(SwingConstants.RIGHT);
			jtxAssetPriceField.setFont(LabelFont);
			jtbAssetPriceToolBar.add(jtxAssetPriceField);
			
			jtbControlsToolBar.add(jtbAssetPriceToolBar);
			
			// Range 100 to 999999 at 1000 per dollar allows 0.1 to 999.999; the start value 50000
			// is the default 50.
			jsAssetPriceSlider = new JSlider(100, 999999, 50000);
			jsAssetPriceSlider.addChangeListener(this);
			tbTitleBorder = new TitledBorder(new EtchedBorder());
			tbTitleBorder.setTitleFont(font);
			// The title shows the starting field value; stateChanged rewrites it on every move.
			tbTitleBorder.setTitle("$USD "+String.valueOf(demo.mdAssetPrice));
			jsAssetPriceSlider.setBorder(tbTitleBorder);
			jsAssetPriceSlider.setToolTipText("Asset price");
			jsAssetPriceSlider.setPreferredSize(new Dimension(85,40));
			jtbControlsToolBar.add(jsAssetPriceSlider);
			
			//text fields actions
			jtxAssetPriceField.addActionListener(
					new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{ 
							// Text that doesn't parse becomes -1, so it falls into the error
							// branch along with negative entries.
							String s = ((JTextField)e.getSource()).getText();
							double dd = 0;
							double dPositiveNumber = -1;
							try {dPositiveNumber = Double.parseDouble(s);} 
							catch(Exception ex) {dPositiveNumber = -1;}
							
					        if ( dPositiveNumber >= 0) 
					        {	
					        	// Truncates to a whole slider unit: "12.3456" gives 12345, and
					        	// stateChanged then reports 12.345. The slider's model clamps
					        	// values outside 100..999999, so "0" lands on 0.1, and an
					        	// unchanged value fires no change event.
					        	jsAssetPriceSlider.setValue((int)( dPositiveNumber * 1000 ));
					        } 
				            else 
				            {
				            	JOptionPane.showMessageDialog(jsAssetPriceSlider,
				            			"Please enter positive number",
				            	"Error", JOptionPane.ERROR_MESSAGE);
				            }
						} 
					}
				);
			//-------------------------------------------------------------------------------------------------------------------------------------------------
			
			jtbControlsToolBar.addSeparator();
			
			//-------------------------------------------------------------------------------------------------------------------------------------------------
			jtbStrikeToolBar = new JToolBar(); //Strike Tool Bar
			jtbStrikeToolBar.setFloatable(false);
			
			jlStrike = new JLabel("  Strike ", SwingConstants.LEFT);
			jlStrike.setFont(LabelFont);
			jtbStrikeToolBar.add(jlStrike);
				
			jtxStrikeField = new JTextField("40.000", 1);
			jtxStrikeField.setToolTipText("Strike");
			jtxStrikeField.setMaximumSize(new Dimension(45,15));
			jtxStrikeField.setHorizontalAlignment(SwingConstants.RIGHT);
			jtxStrikeField.setFont(LabelFont);
			jtbStrikeToolBar.add(jtxStrikeField);
			
			jtbControlsToolBar.add(jtbStrikeToolBar);
			
			// Same scale as the asset price slider: 0.1 to 999.999 dollars, starting at 40.
			jsStrikeSlider = new JSlider(100, 999999, 40000);
			jsStrikeSlider.addChangeListener(this);
			tbTitleBorder = new TitledBorder(new EtchedBorder());
			tbTitleBorder.setTitleFont(font);
			tbTitleBorder.setTitle("$USD "+String.valueOf(demo.mdStrike));
			jsStrikeSlider.setBorder(tbTitleBorder);
			jsStrikeSlider.setToolTipText("Strike");
			jsStrikeSlider.setPreferredSize(new Dimension(85,40));
			jtbControlsToolBar.add(jsStrikeSlider);
			
			//text fields actions
			jtxStrikeField.addActionListener(
					new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{ 
							String s = ((JTextField)e.getSource()).getText();
							double dd = 0;
							double dPositiveNumber = -1;
							try {dPositiveNumber = Double.parseDouble(s);} 
							catch(Exception ex) {dPositiveNumber = -1;}
							
					        if ( dPositiveNumber >= 0) 
					        {	
					        	// Moving the slider fires stateChanged, which writes the strike
					        	// into the surface and echoes it back into this field.
					        	jsStrikeSlider.setValue((int)( dPositiveNumber * 1000 ));
					        } 
				            else 
				            {
				            	JOptionPane.showMessageDialog(jsStrikeSlider,
				            			"Please enter positive number",
				            	"Error", JOptionPane.ERROR_MESSAGE);
				            }
						} 
					}
				);
			//-------------------------------------------------------------------------------------------------------------------------------------------------
			
			jtbControlsToolBar.addSeparator();
			
			//-------------------------------------------------------------------------------------------------------------------------------------------------
			jtbTimeToMaturityToolBar = new JToolBar(); //TimeToMaturity Tool Bar
			jtbTimeToMaturityToolBar.setFloatable(false);
			
			jlTimeToMaturityRate = new JLabel("Mature In", SwingConstants.LEFT);
			jlTimeToMaturityRate.setFont(LabelFont);
			jtbTimeToMaturityToolBar.add(jlTimeToMaturityRate);
				
			jtxTimeToMaturityField = new JTextField("0.500", 1);
			jtxTimeToMaturityField.setToolTipText("Time to maturity");
			jtxTimeToMaturityField.setMaximumSize(new Dimension(45,15));
			jtxTimeToMaturityField.setHorizontalAlignment(SwingConstants.RIGHT);
			jtxTimeToMaturityField.setFont(LabelFont);
			jtbTimeToMaturityToolBar.add(jtxTimeToMaturityField);
			
			jtbControlsToolBar.add(jtbTimeToMaturityToolBar);
			
			// 1 to 7000 at 1000 per year allows 0.001 to 7 years; the minimum keeps the square
			// root of time in the pricing formula above zero.
			jsTimeToMaturitySlider = new JSlider(1, 7000, 500);
			jsTimeToMaturitySlider.addChangeListener(this);
			tbTitleBorder = new TitledBorder(new EtchedBorder());
			tbTitleBorder.setTitleFont(font);
			tbTitleBorder.setTitle(String.valueOf(demo.mdTimeToMaturity)+" Yrs.");
			jsTimeToMaturitySlider.setBorder(tbTitleBorder);
			jsTimeToMaturitySlider.setToolTipText("Time to maturity");
			jsTimeToMaturitySlider.setPreferredSize(new Dimension(85,40));
			jtbControlsToolBar.add(jsTimeToMaturitySlider);
			
			//text fields actions
			jtxTimeToMaturityField.addActionListener(
					new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{ 
							String s = ((JTextField)e.getSource()).getText();
							double dd = 0;
							double dPositiveNumber = -1;
							try {dPositiveNumber = Double.parseDouble(s);} 
							catch(Exception ex) {dPositiveNumber = -1;}
							
					        if ( dPositiveNumber >= 0) 
					        {	
					        	jsTimeToMaturitySlider.setValue((int)( dPositiveNumber * 1000 ));
					        } 
				            else 
				            {
				            	JOptionPane.showMessageDialog(jsTimeToMaturitySlider,
				            			"Please enter positive number",
				            	"Error", JOptionPane.ERROR_MESSAGE);
				            }
						} 
					}
				);
			//-------------------------------------------------------------------------------------------------------------------------------------------------
			
			
			jtbControlsToolBar.addSeparator();
			
			//-------------------------------------------------------------------------------------------------------------------------------------------------
			jtbInterestRateToolBar = new JToolBar(); //Interest Rate Tool Bar
			jtbInterestRateToolBar.setFloatable(false);
			
			jlInterestRate = new JLabel("Int. Rate", SwingConstants.LEFT);
			jlInterestRate.setFont(LabelFont);
			jtbInterestRateToolBar.add(jlInterestRate);
				
			jtxInterestRateField = new JTextField("5.00", 1);
			jtxInterestRateField.setToolTipText("Risk free interest rate");
			jtxInterestRateField.setMaximumSize(new Dimension(45,15));
			jtxInterestRateField.setHorizontalAlignment(SwingConstants.RIGHT);
			jtxInterestRateField.setFont(LabelFont);
			jtbInterestRateToolBar.add(jtxInterestRateField);
			
			jtbControlsToolBar.add(jtbInterestRateToolBar);
			
			// Slider units are percent times 1000: 10..80000 covers 0.01% to 80%, and 5000 is 5%,
			// i.e. the default 0.05.
			jsInterestRateSlider = new JSlider(10, 80000, 5000);
			jsInterestRateSlider.addChangeListener(this);
			tbTitleBorder = new TitledBorder(new EtchedBorder());
			tbTitleBorder.setTitleFont(font);
			tbTitleBorder.setTitle(String.valueOf(demo.mdInterestRate*100)+" %");
			jsInterestRateSlider.setBorder(tbTitleBorder);
			jsInterestRateSlider.setToolTipText("Risk free interest rate");
			jsInterestRateSlider.setPreferredSize(new Dimension(85,40));
			jtbControlsToolBar.add(jsInterestRateSlider);
			
			//text fields actions
			jtxInterestRateField.addActionListener(
					new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{ 
							String s = ((JTextField)e.getSource()).getText();
							double dd = 0;
							double dPositiveNumber = -1;
							try {dPositiveNumber = Double.parseDouble(s);} 
							catch(Exception ex) {dPositiveNumber = -1;}
							
					        if ( dPositiveNumber >= 0) 
					        {	
					        	// The field is in percent: entering 5 gives 5000, which
					        	// stateChanged divides by 1000 and then by 100 to store 0.05.
					        	jsInterestRateSlider.setValue((int)( dPositiveNumber * 1000 ));
					        } 
				            else 
				            {
				            	JOptionPane.showMessageDialog(jsInterestRateSlider,
				            			"Please enter positive number",
				            	"Error", JOptionPane.ERROR_MESSAGE);
				            }
						} 
					}
				);
			//-------------------------------------------------------------------------------------------------------------------------------------------------
			
			jtbControlsToolBar.addSeparator();
			
			//-------------------------------------------------------------------------------------------------------------------------------------------------
			jtbCostOfCarryToolBar = new JToolBar(); //CostOfCarry Tool Bar
			jtbCostOfCarryToolBar.setFloatable(false);
			
			jlCostOfCarry = new JLabel("C.o.Carry", SwingConstants.LEFT);
			jlCostOfCarry.setFont(LabelFont);
			jtbCostOfCarryToolBar.add(jlCostOfCarry);
				
			jtxCostOfCarryField = new JTextField("5.000", 1);
			jtxCostOfCarryField.setToolTipText("Cost of carry");
			jtxCostOfCarryField.setMaximumSize(new Dimension(45,15));
			jtxCostOfCarryField.setHorizontalAlignment(SwingConstants.RIGHT);
			jtxCostOfCarryField.setFont(LabelFont);
			jtbCostOfCarryToolBar.add(jtxCostOfCarryField);
			
			jtbControlsToolBar.add(jtbCostOfCarryToolBar);
			
			// The only slider that allows negative values: -80% to 80% in thousandths of a
			// percent.
			jsCostOfCarrySlider = new JSlider(-80000, 80000, 5000);
			jsCostOfCarrySlider.addChangeListener(this);
			tbTitleBorder = new TitledBorder(new EtchedBorder());
			tbTitleBorder.setTitleFont(font);
			tbTitleBorder.setTitle(String.valueOf(demo.mdCostOfCarry*100)+" %"); 
			jsCostOfCarrySlider.setBorder(tbTitleBorder);
			jsCostOfCarrySlider.setToolTipText("Cost of carry");
			jsCostOfCarrySlider.setPreferredSize(new Dimension(85,40));
			jtbControlsToolBar.add(jsCostOfCarrySlider);
			
			//text fields actions
			jtxCostOfCarryField.addActionListener(
					new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{ 
							String s = ((JTextField)e.getSource()).getText();
							double dd = 0;
							double dPositiveNumber = -1;
							// A parse failure becomes -100, just outside the accepted band, so it
							// shows the error dialog.
							try {dPositiveNumber = Double.parseDouble(s);} 
							catch(Exception ex) {dPositiveNumber = -100;}
							
					        // The band -80..80 matches the slider's bounds, so any accepted entry
					        // is never clamped.
					        if ( dPositiveNumber >= -80 && dPositiveNumber <= 80) 
					        {	
					        	jsCostOfCarrySlider.setValue((int)( dPositiveNumber * 1000 ));
					        } 
				            else 
				            {
				            	JOptionPane.showMessageDialog(jsCostOfCarrySlider,
				            			"Please enter number between -80.00 and 80.00",
				            	"Error", JOptionPane.ERROR_MESSAGE);
				            }
						} 
					}
				);
			//-------------------------------------------------------------------------------------------------------------------------------------------------
			
			jtbControlsToolBar.addSeparator();
			
			//-------------------------------------------------------------------------------------------------------------------------------------------------
			jtbVolatilityToolBar = new JToolBar(); //Volatility Tool Bar
			jtbVolatilityToolBar.setFloatable(false);
			
			jlVolatility = new JLabel("  V o l.  ", SwingConstants.LEFT);
			jlVolatility.setFont(LabelFont);
			jtbVolatilityToolBar.add(jlVolatility);
				
			// Volatility is entered in percent; 30 means the stored fraction 0.3.
			jtxVolatilityField = new JTextField("30.000", 1);
			jtxVolatilityField.setToolTipText("Volatility");
			jtxVolatilityField.setMaximumSize(new Dimension(45,15));
			jtxVolatilityField.setHorizontalAlignment(SwingConstants.RIGHT);
			jtxVolatilityField.setFont(LabelFont);
			jtbVolatilityToolBar.add(jtxVolatilityField);
			
			jtbControlsToolBar.add(jtbVolatilityToolBar);
			
			// 1..100000 allows 0.001% to 100% volatility; the nonzero minimum keeps the divisor in
			// d1 above zero.
			jsVolatilitySlider = new JSlider(1, 100000, 30000);
			jsVolatilitySlider.addChangeListener(this);
			tbTitleBorder = new TitledBorder(new EtchedBorder());
			tbTitleBorder.setTitleFont(font);
			tbTitleBorder.setTitle(String.valueOf(demo.mdVolatility*100)+" %");
			jsVolatilitySlider.setBorder(tbTitleBorder);
			jsVolatilitySlider.setToolTipText("Volatility");
			jsVolatilitySlider.setPreferredSize(new Dimension(85,40));
			jtbControlsToolBar.add(jsVolatilitySlider);
			
			//text fields actions
			jtxVolatilityField.addActionListener(
					new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{ 
							String s = ((JTextField)e.getSource()).getText();
							double dd = 0;
							double dPositiveNumber = -1;
							try {dPositiveNumber = Double.parseDouble(s);} 
							catch(Exception ex) {dPositiveNumber = -1;}
							
					        if ( dPositiveNumber >= 0) 
					        {	
					        	jsVolatilitySlider.setValue((int)( dPositiveNumber * 1000 ));
					        } 
				            else 
				            {
				            	JOptionPane.showMessageDialog(jsVolatilitySlider,
				            			"Please enter positive number",
				            	"Error", JOptionPane.ERROR_MESSAGE);
				            }
						} 
					}
				);
			//-------------------------------------------------------------------------------------------------------------------------------------------------
			
			jtbControlsToolBar.addSeparator();
			
			//-------------------------------------------------------------------------------------------------------------------------------------------------
			jtbAssetPriceStepToolBar = new JToolBar(); //Asset Price Step Tool Bar
			jtbAssetPriceStepToolBar.setFloatable(false);
			
			jlAssetPriceStep = new JLabel("  S t e p ", SwingConstants.LEFT);
			jlAssetPriceStep.setFont(LabelFont);
			jtbAssetPriceStepToolBar.add(jlAssetPriceStep);
				
			jtxAssetPriceStepField = new JTextField("4.00", 1);
			jtxAssetPriceStepField.setToolTipText("Asset price step");
			jtxAssetPriceStepField.setMaximumSize(new Dimension(45,15));
			jtxAssetPriceStepField.setHorizontalAlignment(SwingConstants.RIGHT);
			jtxAssetPriceStepField.setFont(LabelFont);
			jtbAssetPriceStepToolBar.add(jtxAssetPriceStepField);
			
			jtbControlsToolBar.add(jtbAssetPriceStepToolBar);
			
			// Step range 0.1 to 500 dollars; since the step and asset price minimums are positive,
			// every x value the graph uses is non-negative.
			jsAssetPriceStepSlider = new JSlider(100, 500000, 4000);
			jsAssetPriceStepSlider.addChangeListener(this);
			tbTitleBorder = new TitledBorder(new EtchedBorder());
			tbTitleBorder.setTitleFont(font);
			tbTitleBorder.setTitle("$USD "+String.valueOf(demo.mdAssetPriceStep));
			jsAssetPriceStepSlider.setBorder(tbTitleBorder);
			jsAssetPriceStepSlider.setToolTipText("Asset price step");
			jsAssetPriceStepSlider.setPreferredSize(new Dimension(85,40));
			jtbControlsToolBar.add(jsAssetPriceStepSlider);
			
			//text fields actions
			jtxAssetPriceStepField.addActionListener(
					new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{ 
							String s = ((JTextField)e.getSource()).getText();
							double dd = 0;
							double dPositiveNumber = -1;
							try {dPositiveNumber = Double.parseDouble(s);} 
							catch(Exception ex) {dPositiveNumber = -1;}
							
					        if ( dPositiveNumber >= 0) 
					        {	
					        	jsAssetPriceStepSlider.setValue((int)( dPositiveNumber * 1000 ));
					        } 
				            else 
				            {
				            	JOptionPane.showMessageDialog(jsAssetPriceStepSlider,
				            			"Please enter positive number",
				            	"Error", JOptionPane.ERROR_MESSAGE);
				            }
						} 
					}
				);
			//-------------------------------------------------------------------------------------------------------------------------------------------------
			
			
			jtbControlsToolBar.addSeparator();
			
			//-------------------------------------------------------------------------------------------------------------------------------------------------
			jtbDrawToolBar = new JToolBar(); //Draw Tool Bar
			jtbDrawToolBar.setFloatable(false);
			// actionPerformed tells these buttons apart by their text, so renaming them means
			// changing the matching string checks there.
			AddToDrawToolBar("Rescale","Rescale the graph"); AddToDrawToolBar("Reset","Reset all values");
			jtbControlsToolBar.add(jtbDrawToolBar);
			
			jtbControlsToolBar.addSeparator();
			jtbControlsToolBar.addSeparator();
			
			
			//-------------------------------------------------------------------------------------------------------------------------------------------------
			//name of the panel
			
			jlTitleB = new JLabel("B");
			// The title is spelled out one letter per label so it reads downward in the vertical
			// toolbar.
			jlTitleB.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleB);
			jlTitleL = new JLabel("L");
			jlTitleL.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleL);
			jlTitleA = new JLabel("A");
			jlTitleA.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleA);
			jlTitleC = new JLabel("C");
			jlTitleC.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleC);
			jlTitleK = new JLabel("K");
			jlTitleK.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleK);
			jlTitleS = new JLabel("S");
			jlTitleS.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleS);
			jlTitleC2 = new JLabel("C");
			jlTitleC2.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleC2);
			jlTitleH = new JLabel("H");
			jlTitleH.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleH);
			jlTitleO = new JLabel("O");
			jlTitleO.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleO);
			jlTitleL2 = new JLabel("L");
			jlTitleL2.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleL2);
			jlTitleE = new JLabel("E");
			jlTitleE.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleE);
			jlTitleS2 = new JLabel("S");
			jlTitleS2.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleS2);

			jtbControlsToolBar.addSeparator();
			jtbControlsToolBar.addSeparator();
			
			//-------------------------------------------------------------------------------------------------------------------------------------------------
			//empty space at the bottom of the tool bar
			
			jtbControlsToolBar.addSeparator();
			// Separators only pad the bottom of the column.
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

			//-------------------------------------------------------------------------------------------------------------------------------------------------
			//MouseListener to start and stop the thread
			
		    jtbControlsToolBar.addMouseListener( new MouseAdapter() 
	        {
	            // A click on the toolbar toggles the auto-click thread: it starts it when the
	            // thread field is null and stops it otherwise.
	            public void mouseClicked( MouseEvent e )
	            {
	                if ( thread == null )  start();
	                else stop();
	            }
	        });
		    
		    jtbControlsToolBar.setBorder(new EmptyBorder(0, 0, 15, 15));	

		    // The scroll pane lets the tall column scroll when the panel is shorter than its
		    // content.
		    jspToolBarScrollPane = new JScrollPane( jtbControlsToolBar );
		    add( jspToolBarScrollPane );
	        
	    } //end of constructor
	

		/**
		 * Container.add returns the component it was given, so the cast gets back the new button;
		 * its clicks go to this panel's actionPerformed.
		 */
		public void AddToDrawToolBar(String sItemName, String sItemTip)
	    {	
	    	//Draw Tool Bar
	        JButton b = (JButton) jtbDrawToolBar.add( new JButton( sItemName ) );
	        b.setFont( font );
	        b.setToolTipText( sItemTip );
	        b.setBackground( Color.green );
	        b.addActionListener(this);
	    }
		
		/**
		 * bDefault picks the button's first color, green for the selected type and light gray
		 * otherwise; clicks also go to actionPerformed.
		 */
		public void AddToOptionTypeToolBar(String sItemName, String sItemTip , boolean bDefault)
	    {	
	    	//OptionType Tool Bar
	        JButton b = (JButton) jtbOptionTypeToolBar.add( new JButton( sItemName ) );
	        b.setFont( font );
	        b.setToolTipText( sItemTip );
	        b.setBackground( bDefault ? Color.green : Color.lightGray );
	        b.addActionListener(this);
	    }	
		
		/**
		 * inx indexes the graph's asset price and price arrays as filled by the last paint, so it
		 * must be 0 to 20. Rates and volatility are shown in percent, and every value is rounded
		 * to 3 decimals.
		 */
		public void ShowValuesForPoint(int inx)
		{
			String sFormatedPoint ="Asset= "+String.valueOf(demo.FormatNumber(demo.Graph.mdaAssetPrices[inx], 3))+"\n"+
			"Strike= "+String.valueOf(demo.FormatNumber(demo.mdStrike, 3))+"\n"+
			"Matur.= "+String.valueOf(demo.FormatNumber(demo.mdTimeToMaturity, 3))+"\n"+
			"Intr.= "+String.valueOf(demo.FormatNumber( demo.mdInterestRate*100, 3))+"\n"+
			"CoC= "+String.valueOf(demo.FormatNumber(demo.mdCostOfCarry*100, 3))+"\n"+
			"Vol= "+String.valueOf(demo.FormatNumber(demo.mdVolatility*100, 3))+"\n"+
			"Step= "+String.valueOf(demo.FormatNumber( demo.mdAssetPriceStep, 3))+"\n"+
			"Price= "+String.valueOf(demo.FormatNumber( demo.Graph.mdaPrices[inx], 3))+"\n";
			jtxaValues.setText(sFormatedPoint);

		}
		
		/**
		 * For the orange point only the strike, asset price, step and its computed price are
		 * listed.
		 */
		public void ShowValuesForUserEnteredValuesPoint()
		{
			String sFormatedPoint = "Strike= "+String.valueOf(demo.FormatNumber(demo.mdStrike, 3))+"\n"+
			"Asset= "+String.valueOf(demo.FormatNumber(demo.mdAssetPrice, 3))+"\n"+
            "Step= "+String.valueOf(demo.FormatNumber(demo.mdAssetPriceStep, 3))+"\n"+			
            "Price="+String.valueOf(demo.FormatNumber(demo.Graph.mdUserEnteredValuesPrice, 3));
			
			jtxaValues.setText(sFormatedPoint);
		}


	    /**
	     * Only buttons register this listener, so the cast holds. Rescale and Reset return early
	     * so they don't change the Call/Put colors. Any other button greys every option button and
	     * then marks itself green while setting the option type.
	     */
	    public void actionPerformed( ActionEvent evt )
	    {
	    	JButton SourceButton = (JButton) evt.getSource();
	    	
            if( SourceButton.getText().equals("Rescale") ) 
            {
            	demo.Graph.RescaleGraph();
            	return;
            }
            
            if( SourceButton.getText().equals("Reset") ) 
            {
            	demo.Graph.RestoreInitialValues();
            	return;
            }
	         
	    	//clean the background color
	    	for ( int j = 0; j < jtbOptionTypeToolBar.getComponentCount(); j++ )
	         	((JButton) jtbOptionTypeToolBar.getComponentAtIndex(j)).setBackground(Color.lightGray);
	    	
	    	//change the background color
			if( SourceButton.getText().equals("Call") )
			{ demo.sOptionType = "Call"; SourceButton.setBackground( Color.green ); }
	            
			else if( SourceButton.getText().equals("Put") ) 
			{ demo.sOptionType = "Put"; SourceButton.setBackground( Color.green ); }
	         
   	
	         
	         //-------------------------------------------------------------------------------------------------------------------------------------------------
	         if (demo.thread == null ) demo.repaint();
	   
	    } //end of actionPerformed( ActionEvent )
	    
	    
	    // Listen to the sliders, every time a value is changed on the slider
	    public void stateChanged( ChangeEvent e )
	    {
	    	// Here is the list of all of the local variables
	  		String sSlidValue;
	  		double dSlidValue;

	    	
	        JSlider js = (JSlider)e.getSource();
	        // Each slider was given a TitledBorder in the constructor, so this cast holds for
	        // every source.
	        TitledBorder title = (TitledBorder)js.getBorder();
	        
	        //--------------------------------------------------------
	        dSlidValue = (double)js.getValue()/1000;	
	        sSlidValue = String.valueOf(dSlidValue);
	        	        
	        //--------------------------------------------------------
	        if( js.equals(jsStrikeSlider) )
	        { 
	        	title.setTitle("$USD "+sSlidValue); 
	        	// setText doesn't fire the field's ActionListener, which reacts only to Enter, so
	        	// updating the field doesn't loop back into the slider.
	        	jtxStrikeField.setText(sSlidValue);
	        	demo.mdStrike=dSlidValue; //strike
	        }
	        
	        else if( js.equals(jsAssetPriceSlider) )
	        { 
	        	title.setTitle("$USD "+sSlidValue); 
	        	jtxAssetPriceField.setText(sSlidValue);
	        	demo.mdAssetPrice=dSlidValue; //Asset price
	        }
	        
	        else if( js.equals(jsTimeToMaturitySlider) )
	        { 
	        	title.setTitle(sSlidValue+" Yrs."); 
	        	jtxTimeToMaturityField.setText(sSlidValue);
	        	demo.mdTimeToMaturity=dSlidValue; //Time to maturity
	        }
	        
	        else if( js.equals(jsInterestRateSlider) ) 
	        {
	        	title.setTitle(sSlidValue+" %"); 
	        	jtxInterestRateField.setText(sSlidValue);
	        	// Percent to fraction: slider 5000 gives 5.0, stored as 0.05.
	        	demo.mdInterestRate=dSlidValue/100; //Interest rate
	        }
	        
	        else if( js.equals(jsCostOfCarrySlider) )
	        { 
	        	title.setTitle(sSlidValue+" %"); 
	        	jtxCostOfCarryField.setText(sSlidValue);
	        	demo.mdCostOfCarry=dSlidValue/100; //cost of carry rate
	        }
	        
	        else if( js.equals(jsVolatilitySlider) )
	        { 
	        	title.setTitle(sSlidValue+" %"); 
	        	jtxVolatilityField.setText(sSlidValue);
	        	demo.mdVolatility=dSlidValue/100; //volatility rate
	        }
	        
	        else if( js.equals(jsAssetPriceStepSlider) )
	        { 
	        	title.setTitle("$USD "+sSlidValue); 
	        	jtxAssetPriceStepField.setText(sSlidValue);
	        	demo.mdAssetPriceStep=dSlidValue; //Asset Price Step
	        	
	        }
	        
	        //--------------------------------------------------------
	        if (demo.thread == null ) demo.repaint();	        
	        
	    } //end of stateChanged( ChangeEvent )
	
	
	    // Called when the controls thread is started
	    public void start() 
	    {
	        // Calling start again while the worker runs does nothing, so there is at most one
	        // worker per panel.
	        if ( thread != null ) return;
	        thread = new Thread( this );
	        // Minimum priority, since the worker mostly sleeps and only posts button clicks.
	        thread.setPriority( Thread.MIN_PRIORITY );
	        thread.start();
	    } //end of start()
	
	
	    // Called when the controls thread is stopped
	    public synchronized void stop() 
	    {
	        // Interrupting wakes the worker from its sleep, and run then returns; clearing the
	        // field also ends the loop if the worker is between sleeps.
	        if ( thread != null ) thread.interrupt();
	        thread = null;
	        notifyAll();
	    } //end of stop()
	    
	
	    // Run method for the BlackScholesControls
	    public void run() 
	    {
	    	// Delay in milliseconds between automatic button clicks.
	    	int iTime = 4444;

	        Thread thisThread = Thread.currentThread();
			// The loop ends once stop clears the field or a different worker is stored there.
			while( thread == thisThread )
			{   
				// Pause.
				for (int i = 0; i < jtbOptionTypeToolBar.getComponentCount(); i++)
				{
					// An interrupt means stop was called, which already cleared the field, so the
					// method returns at once.
					try { Thread.sleep(iTime); }
		    		catch ( InterruptedException ie ){return;}
	
					    // Posts the click to the event dispatch thread, where Swing components
					    // must be used. The click runs actionPerformed, so the type alternates
					    // Call, Put, Call, with one change every 4444 ms.
					    SwingUtilities.invokeLater(((JButton) jtbOptionTypeToolBar.getComponentAtIndex(i))::doClick);	
			    } //end of for (int i = 1; i < jtbControlsToolBar.getComponentCount(); i++)
			    
		    }
			// Clears the field only if it still names this worker, so a worker started after this
			// one is not dropped.
			if ( thread == thisThread ) thread = null;
	    } //end of public void run()  end

	} //end of inner class
	
	/**
	 * Recomputes and plots the prices on each paint and handles mouse presses that select a
	 * plotted point.
	 */
	public class BlackScholesGraph implements MouseListener 
	{	
		
	    /**
	     * Number of asset prices priced and plotted; the arrays below are sized from it once at
	     * construction.
	     */
	    protected int miNumberOfPoints = 21;
	    protected int miNonProfitPointNumber = (miNumberOfPoints - 1)/2 ;
	    

	    /**
	     * Screen positions reused across paints; selection compares these objects by identity, so
	     * they are moved with setLocation rather than replaced.
	     */
	    protected Point2D[] maPoints;
	    /**
	     * The pressed point, either one of the curve points or the orange point; null means
	     * nothing is selected.
	     */
	    protected Point2D mSelectedPoint;
	    protected Point2D mUserEnteredValuesPoint;
	    /**
	     * Dot size in pixels, set from the width on each paint before any dot is drawn or
	     * hit-tested.
	     */
	    protected double mdPointDiameter;
	    
	    /**
	     * Index 0 is pixels per unit of asset price and index 1 is pixels per unit of option
	     * price.
	     */
	    protected double[] mdaScale;
	    /**
	     * When true, the next paint recomputes the scale; it starts true so the first paint sets
	     * one.
	     */
	    protected boolean mbScale;
	    
	    protected double mdUsedLengthOfX;
	    protected double mdUsedLengthOfY;
	    
	    protected double [] mdaPrices;
	    protected double [] mdaAssetPrices;
	    protected double mdUserEnteredValuesPrice;
	    
	    
	    /**
	     * Allocates every array and point once; paint only overwrites their contents.
	     */
	    public BlackScholesGraph() 
		{	
	    	mdaPrices = new double[miNumberOfPoints];
	    	mdaAssetPrices = new double[miNumberOfPoints];
	    	mdUserEnteredValuesPrice = 0;
	    	mSelectedPoint = null;
	    	mdPointDiameter = 0;
	    	mdUsedLengthOfX = 0;
	    	mdUsedLengthOfY = 0;
	    	mdaScale= new double[2];
	    	mbScale = true;
	    	
			maPoints = new Point2D[miNumberOfPoints];

			for( int i = 0; i < miNumberOfPoints; i++ ) 
				maPoints[i] = new Point2D.Double();
			
	    	mUserEnteredValuesPoint = new Point2D.Double();
			
			// BlackScholes.this names the enclosing surface, so presses on the surface reach
			// mousePressed.
			BlackScholes.this.addMouseListener(this);
		}

	    
		/**
		 * Lays out a plot rectangle with 5% margins, puts the origin 1% of the width right of its
		 * left edge and halfway down, so negative values plot below the axis, then prices, scales
		 * and draws. For an 800x600 surface: rectangle (40,30,720,540), k = 8, origin (48,300),
		 * dot diameter 10.
		 */
		public void paint( int iWidthControl, int iHeightControl, Graphics2D g2 )
		{	

			int iIncrementX, iIncrementY;
			
			double dRectangleX, dRectangleY, dRectangleWidth, dRectangleHeight; 	
			float k, m ;
			dRectangleX=iWidthControl*0.05; 	dRectangleY=iHeightControl*0.05; 	
			dRectangleWidth=iWidthControl*0.9; 	dRectangleHeight=iHeightControl*0.9;
			
			// The int division happens before the float assignment, so a width of 850 gives k = 8,
			// not 8.5.
			k=iWidthControl/100;
			double dOrigoX = dRectangleX + iWidthControl*0.01; 
			double dOrigoY = dRectangleY+ dRectangleHeight/2;
			
	    	mdPointDiameter=iWidthControl/80;
	    	// Scaling maps the largest x value to half this length, so in the 800-wide example
	    	// 1424 / 2 = 712 pixels, which ends 8 pixels short of the rectangle's right edge.
	    	mdUsedLengthOfX = 2*dRectangleWidth - 2*k;
	    	// Likewise the largest price magnitude lands half of this, 262 pixels in the 600-high
	    	// example, away from the middle line.
	    	mdUsedLengthOfY = dRectangleHeight - 2*k;
	    	
			GeneralPath gpGraph=PrepareAxesPath(dRectangleX, dRectangleY, dOrigoX, dOrigoY, dRectangleWidth, dRectangleHeight, k);
			
			//draw the axes
			g2.setPaint( Color.black );
		    g2.draw(gpGraph);
		    
		    //x axes ... start and end arrow
            k = iWidthControl/85; m = iHeightControl/50; iIncrementX=iWidthControl/70; iIncrementY=iHeightControl/70;
		    gpGraph = new GeneralPath(); 
		    gpGraph.moveTo((float)dOrigoX + iIncrementX, (float)dRectangleY); 
		    gpGraph.lineTo((float)dOrigoX + iIncrementX + k/2, (float)dRectangleY + m);
		    gpGraph.lineTo((float)dOrigoX + iIncrementX + k, (float)dRectangleY);
			g2.setPaint( Color.blue ); 
		    g2.draw(gpGraph);
		    
		    //y axes ... start and end arrow
            k = iWidthControl/85; m = iHeightControl/50; iIncrementX=iWidthControl/70; iIncrementY=iHeightControl/70;
		    // Adds an H-shaped mark above the x axis near its right end to the same path, so the V
		    // above is stroked again with it.
		    gpGraph.moveTo((float)(dRectangleX + dRectangleWidth), (float)dOrigoY - iIncrementY); 
		    gpGraph.lineTo((float)(dRectangleX + dRectangleWidth), (float)dOrigoY - iIncrementY - m);
		    gpGraph.moveTo((float)(dRectangleX + dRectangleWidth), (float)dOrigoY - iIncrementY - m/2);
		    gpGraph.lineTo((float)(dRectangleX + dRectangleWidth) - k, (float)dOrigoY - iIncrementY - m/2);
		    gpGraph.moveTo((float)(dRectangleX + dRectangleWidth) - k, (float)dOrigoY - iIncrementY);
		    gpGraph.lineTo((float)(dRectangleX + dRectangleWidth) - k, (float)dOrigoY - iIncrementY - m);
			g2.setPaint( Color.blue ); 
		    g2.draw(gpGraph);
		    
		    
		    //-------------------------------------------------------------------------------------------------------------
		    if(mbRestoreInitialValues == true)
			{
				mdStrike = 40;
				mdAssetPrice = 50;
				mdTimeToMaturity =0.5;
				mdInterestRate = 0.05;
				mdCostOfCarry = 0.05;
				mdVolatility = 0.3;
				mdAssetPriceStep =  4;
				
				// need to notify the other values of the new situation
				Controls.jsStrikeSlider.setValue(40000); 
				Controls.jsAssetPriceSlider.setValue(50000); 
				Controls.jsTimeToMaturitySlider.setValue(500); 
				Controls.jsInterestRateSlider.setValue(5000); 
				Controls.jsCostOfCarrySlider.setValue(5000); 
				Controls.jsVolatilitySlider.setValue(30000); 
				Controls.jsAssetPriceStepSlider.setValue(4000); 
				
				// Cleared here so the reset happens only once per Reset click.
				mbRestoreInitialValues = false;
			}
			//-------------------------------------------------------------------------------------------------------------
			//when call is called
			if ( sOptionType.equals("Call") )
			{
			    //recalculate the prices by the new parameters
				for (int i = 0; i < miNumberOfPoints; i++)
				{
					// x values are 0, step, ..., 20 * step. At asset price 0 the log is negative
					// infinity, CND returns 0 and the call prices at 0.
					mdaAssetPrices[i] = i * mdAssetPriceStep;
					mdaPrices[i] = BlackScholes( 1, mdaAssetPrices[i], mdStrike, mdTimeToMaturity, mdInterestRate, mdCostOfCarry, mdVolatility);
				} //end of for (i = 0; i < miNumberOfPoints; i++)
				
				// Prices the user-entered asset price, which becomes the orange point and need not
				// lie on the stepped grid.
				mdUserEnteredValuesPrice = BlackScholes( 1, mdAssetPrice, mdStrike, mdTimeToMaturity, mdInterestRate, mdCostOfCarry, mdVolatility);
			
			} //end of if sOptionType.equals("Call")
			
			//-------------------------------------------------------------------------------------------------------------
			//when put is called
			if ( sOptionType.equals("Put") )
			{
			    //recalculate the prices by the new parameters
				for (int i = 0; i < miNumberOfPoints; i++)
				{
					mdaAssetPrices[i] = i * mdAssetPriceStep;
					mdaPrices[i] = BlackScholes( 2, mdaAssetPrices[i], mdStrike, mdTimeToMaturity, mdInterestRate, mdCostOfCarry, mdVolatility);
				} //end of for (i = 0; i < miNumberOfPoints; i++)
				
				mdUserEnteredValuesPrice = BlackScholes( 2, mdAssetPrice, mdStrike, mdTimeToMaturity, mdInterestRate, mdCostOfCarry, mdVolatility);
			
			} //end of if sOptionType.equals("Put")
			
			//-------------------------------------------------------------------------------------------------------------
			//if the scale is to be corrected
		    if (mbScale == true)
	  		{
				// Each entry is the larger of that grid value and the user-entered value (for
				// prices, of their magnitudes). This puts the orange point inside the range that
				// sets the scale.
				double daArrayX[] = new double[miNumberOfPoints];
				double daArrayY[] = new double[miNumberOfPoints];
					
				double dPositiveUserEnteredValuesPrice = Math.abs(mdUserEnteredValuesPrice);
					for (int i = 0; i < miNumberOfPoints; i++ )
					{ 
						if (mdaAssetPrices [i] > mdAssetPrice) daArrayX[i] = mdaAssetPrices [i];
						else daArrayX[i] = mdAssetPrice;
							
						if ( Math.abs(mdaPrices[i]) > dPositiveUserEnteredValuesPrice ) daArrayY[i] = Math.abs(mdaPrices[i]);
						else daArrayY[i] = dPositiveUserEnteredValuesPrice;

					} //end of for (i = 0; i < miNumberOfPoints; i++)

					// The x values are never negative, so the x scale always takes the same-sign
					// branch. The y values are absolute values, so they do too.
					CalculateScaleFactors( mdUsedLengthOfX, mdUsedLengthOfY,
					    daArrayX, daArrayY, mdaScale );
					
					// Cleared so later slider moves keep the same scale until Rescale or Reset,
					// which means points can move outside the plot rectangle.
					mbScale = false;
			} //end of if (mbScale == true)
			
			for (int i = 0; i < miNumberOfPoints; i++)
			{ 
		        // With the 712-pixel half length and a largest x of 80, the scale is 8.9, so asset
		        // price 80 is drawn 712 pixels right of the origin.
		        double dScaledAssetPrice =  mdaAssetPrices[i] * mdaScale[0];
		        double dScaledOptionPrice = mdaPrices[i] * mdaScale[1];
					
		        // Screen y grows downward, so the price is subtracted to plot positive prices
		        // above the axis.
		        maPoints[i].setLocation( dOrigoX + dScaledAssetPrice, dOrigoY - dScaledOptionPrice );
			 
			} //end of for (int i = 0; i < miNumberOfPoints; i++)	
			
			double dUserEnteredValuesPrice = mdUserEnteredValuesPrice;
		    double dUserEnteredValuesAsset = mdAssetPrice;        
			dUserEnteredValuesPrice = dUserEnteredValuesPrice  *	mdaScale[1];
			dUserEnteredValuesAsset = dUserEnteredValuesAsset  *	mdaScale[0];
			// Places the user-entered point with the same scales as the curve, so it sits on or
			// near the curve.
			mUserEnteredValuesPoint.setLocation( dOrigoX + dUserEnteredValuesAsset, dOrigoY - dUserEnteredValuesPrice );
			
			//** Draw the graph **
			GeneralPath curvePath = new GeneralPath();
	    	
	    	// Each segment is its own moveTo/lineTo pair joining neighbouring points, which gives
	    	// a polyline through all 21 points.
	    	for (int i = 0; i < miNumberOfPoints - 1; i++ )
			{
	    	    curvePath.moveTo((float)  maPoints[i].getX() , (float)  maPoints[i].getY() );
	    	    curvePath.lineTo((float)  maPoints[i+1].getX() , (float)  maPoints[i+1].getY() );
			} //end of for (i = 0; i < miNumberOfPoints-1; i++)
	    		
			g2.setPaint( Color.blue );
			g2.draw(curvePath); 

			//------------------------------------------------
			
			for (int i = 0; i < maPoints.length; i++ )
			{
				// Identity comparison, so the green highlight follows the same point object across
				// repaints.
				if (maPoints [i] == mSelectedPoint) g2.setPaint( Color.green );
				else g2.setPaint( Color.blue );			
				g2.fill( getControlPoint( maPoints[i] ) );
			}

			// Checked after the curve dots so the orange point is painted on top of any dot it
			// overlaps.
			if (mUserEnteredValuesPoint == mSelectedPoint) g2.setPaint( Color.green );
			else g2.setPaint ( Color.orange);
			
			g2.fill( getControlPoint(mUserEnteredValuesPoint) );
			
		    	
		} //end of paint( int, int, Graphics2D )
		
		//when 'Rescale' button is clicked
		public void RescaleGraph()
		{
			// Only sets the flag; the scale is recomputed in the next paint, which the surface's
			// repaint schedules.
			mbScale = true;
			repaint();

		} //end of RescaleGraph( )
		
		/**
		 * Both flags are handled in paint: the defaults are restored there, and then the scale is
		 * recomputed from the restored values.
		 */
		public void RestoreInitialValues()
		{
			mbRestoreInitialValues = true;
			mbScale = true;
			repaint();

		} //end of RestoreInitialValues( )
		
		
		//gets control point
		protected Shape getControlPoint( Point2D p )
		{
	    	// Returns a circle of the current dot diameter centred on p; it is used both to draw
	    	// and to hit-test.
	    	double d = mdPointDiameter;
	    	return new Ellipse2D.Double( p.getX()-d/2, p.getY()-d/2, d, d );
		} //end of getControlPoint( Point2D )
				
		/**
		 * Clears the selection, then takes the first curve dot containing the press and stops
		 * looking. The orange point is checked last, so it wins where it overlaps a dot. A press
		 * on empty space leaves nothing selected.
		 */
		public void mousePressed( MouseEvent e ) 
		{
			mSelectedPoint = null;
	    	for( int i = 0; i < maPoints.length; i++ )
	    	{
	    		if( getControlPoint( maPoints[i] ).contains( e.getPoint() ) )
	    		{
	         		mSelectedPoint = maPoints[i];
	         		//update info panel for the point when it is clicked
	         		Controls.ShowValuesForPoint(i);
	         		break;
	    		} //end of if( getControlPoint( maPoints[i] ).contains( e.getPoint() ) )
	    	 } //end of for( int i = 0; i < maPoints.length; i++ )
	         	
	    	if( getControlPoint( mUserEnteredValuesPoint ).contains( e.getPoint() ))
	    	{
	    		mSelectedPoint = mUserEnteredValuesPoint;
	         	//update info panel for the point when it is clicked
	    		Controls.ShowValuesForUserEnteredValuesPoint();
	    	} //end of if( getControlPoint( Point2D ).contains( Point ) )
	    	repaint();
		} //end of mousePressed(MouseEvent)
		
		
		/**
		 * The remaining MouseListener methods are empty; only presses are used.
		 */
		public void mouseReleased( MouseEvent e )
		{
		} //end of mouseReleased(MouseEvent)

		public void mouseExited( MouseEvent e )
		{
		} //end of mouseExited(MouseEvent)

		public void mouseEntered( MouseEvent e )
		{
		} //end of mouseEntered(MouseEvent)
		
		public void mouseClicked( MouseEvent e )
		{
		} //end of mouseClicked(MouseEvent)

		

		
		/**
		 * Builds the x axis across the full rectangle width at the origin's height and the y axis
		 * over the full height at the origin's x. Each axis ends in a two-stroke arrowhead k long
		 * and k/2 wide on each side.
		 */
		public GeneralPath PrepareAxesPath(double dRectangleX, double dRectangleY, double dOrigoX, double dOrigoY, double dRectangleWidth, double dRectangleHeight, float k)
		{
			GeneralPath gpGraph = new GeneralPath(); 
			float m;

			gpGraph.moveTo((float)dRectangleX, (float)dOrigoY); 															//x axes
		    gpGraph.lineTo((float)(dRectangleX + dRectangleWidth), (float)dOrigoY);
		    gpGraph.moveTo((float)dOrigoX, (float)dRectangleY);																//y axes
		    gpGraph.lineTo((float)dOrigoX, (float)(dRectangleY + dRectangleHeight));
		    
		    
		    
		    //this section is for drawing arrows at the end of axes
		    m=k/2 ;
		    //---------------------------
		    gpGraph.moveTo((float)(dRectangleX + dRectangleWidth), (float)dOrigoY);											//x axes, right arrow  -  north
		    gpGraph.lineTo((float)(dRectangleX + dRectangleWidth) - k, (float)dOrigoY - m);
		    gpGraph.moveTo((float)(dRectangleX + dRectangleWidth), (float)dOrigoY);											//x axes, right arrow  -  south
		    gpGraph.lineTo((float)(dRectangleX + dRectangleWidth) - k, (float)dOrigoY + m);
		    //---------------------------
		    gpGraph.moveTo((float)dOrigoX, (float)dRectangleY);																//y axes, top arrow  -  west
		    gpGraph.lineTo((float)dOrigoX - m, (float)dRectangleY + k);
		    gpGraph.moveTo((float)dOrigoX, (float)dRectangleY);																//y axes, top arrow  -  east
		    gpGraph.lineTo((float)dOrigoX + m , (float)dRectangleY + k);
		    
	    return gpGraph;
		} //end of GeneralPath PrepareAxesPath
		
		
		/**
		 * The minimum and maximum start at 0, so zero is always inside the range and the origin
		 * stays on the plot. The result is written into dScaleConversion.
		 */
		public void CalculateScaleFactors( double dUsedLengthOfX, double dUsedLengthOfY, double[] daArrayX, double[] daArrayY, double []dScaleConversion )
	    /* 
	     	This procedure finds minimum and maximum X and Y values and
		    calculates scale factors
		    
		    dUsedLengthOfX = length of x axes between margins
		    dUsedLengthOfY = length of y axes between margins
	    */
		   
		   {
		      // All four extremes start at 0, so a list of positives leaves the minimum at 0, and
		      // that minimum then becomes 0.001 below.
		      double dMaxX, dMinX, dMaxY, dMinY;
		    	
		      dMaxX = 0;dMinX=0;
		      for( int i = 0; i < daArrayX.length; i++ )
		      {
		    	  if( daArrayX[i] > dMaxX ) dMaxX = daArrayX[i];
		    	  if( daArrayX[i] < dMinX ) dMinX = daArrayX[i];
		      } //end of for(int i = 0; i < daArrayX.length; i++)

		      dMaxY = 0;dMinY=0;
		      for( int i = 0; i < daArrayY.length; i++ )
		      {
		    	  if( daArrayY[i] > dMaxY ) dMaxY = daArrayY[i];
		    	  if( daArrayY[i] < dMinY ) dMinY = daArrayY[i];
		      } //end of for(int i = 0; i < daArrayY.length; i++)

		      // A zero magnitude becomes 0.001 so the divisions below never divide by zero;
		      // all-zero x values give a scale of half length / 0.001.
		      double dAbsDiffMaxX = Math.abs(dMaxX);if (dAbsDiffMaxX == 0) dAbsDiffMaxX = 0.001;
		      double dAbsDiffMinX = Math.abs(dMinX);if (dAbsDiffMinX == 0) dAbsDiffMinX = 0.001;
		      double dAbsDiffMaxY = Math.abs(dMaxY);if (dAbsDiffMaxY == 0) dAbsDiffMaxY = 0.001;
		      double dAbsDiffMinY = Math.abs(dMinY);if (dAbsDiffMinY == 0) dAbsDiffMinY = 0.001;
		      
		      /*
		      	Start with the X axes
		      	There are three different cases when calculating X scale for the graph:
		      	    1. Both max and min values for x axes are positive
		      	    2. Both max and min values for x axes are negative
		      	    3. One max or min value for x axes is negative and other is
		      		   positive
		      */
		      
		      dScaleConversion[0] = 0;
		      // Both entries are reset before the branches, so each is always assigned exactly
		      // once below.
		      dScaleConversion[1] = 0;
		      
		      // Same-sign range: the larger magnitude maps to half the used length, e.g. max 80
		      // with length 1424 gives 712 / 80 = 8.9 pixels per unit.
		      if ( (dMaxX >=0 && dMinX >= 0) || (dMaxX <=0 && dMinX <= 0) )
		      {
		      	 if ( dAbsDiffMaxX >= dAbsDiffMinX )
		      	 {
		          	dScaleConversion[0] = dUsedLengthOfX * 0.5 / dAbsDiffMaxX;
		          }
		          else
		      	 {
		          	dScaleConversion[0] = dUsedLengthOfX * 0.5 / dAbsDiffMinX;
		          }
		      }
		      else
		      {
		      	// Mixed signs: the whole span shares half the length, e.g. x from -5 to 10 with
		      	// length 1424 gives 712 / 15.
		      	dScaleConversion[0] = dUsedLengthOfX * 0.5 /(dAbsDiffMaxX + dAbsDiffMinX);
		      } //  end of if ( (dMaxX >=0 && dMinX >= 0) || (dMaxX <=0 && dMinX <= 0) )

		      /*
		      	Continue with the Y axes for the graph.
		      	There are three different cases when calculating Y scale for the
		      	graph:
		      		1. Both max and min values for y axes are positive
		      		2. Both max and min values for y axes are negative
		      		3. One max or min value for y axes is negative and other is
		      	      positive
		      */

		      if ( (dMaxY >=0 && dMinY >= 0) || (dMaxY <=0 && dMinY <= 0) )
		      {
		      	if ( dAbsDiffMaxY >= dAbsDiffMinY )
		      	{
		          // With the example's used y length 524, a largest price of 11.54 gives 262 /
		          // 11.54, about 22.7 pixels per dollar.
		          dScaleConversion[1] = dUsedLengthOfY * 0.5 / dAbsDiffMaxY;
		         }
		      	else
		      	{
		         dScaleConversion[1] = dUsedLengthOfY * 0.5 / dAbsDiffMinY;
		         }
		      }
		      else
		      {
		      	dScaleConversion[1] = dUsedLengthOfY * 0.5 /(dAbsDiffMaxY + dAbsDiffMinY);
		      } //  end of if ( (dMaxY >=0 && dMinY >= 0) || (dMaxY <=0 && dMinY <= 0) )

		    } //end of CalculateScaleFactors( double, double, double[], double[], double [])
		
		
		
		//This is it as far as the draving goes, from now on everything is about Black Scholes formula
		//1 - call, otherwise put
		//------------------------------------------------
		public double BlackScholes(int iCallPutFlag, double dAssetPrice ,double dStrike ,double dTimeToMaturity ,double dAnnualRiskFreeInterestRate ,double dCostOfCarry ,double dVolatility)
		{
			// Generalized form with a cost of carry b: d1 = (ln(S/K) + (b + v^2/2)T) / (v * sqrt
			// T). The defaults S=50, K=40, T=0.5, b=0.05, v=0.3 give d1 about 1.276 and d2 = d1 -
			// v*sqrt T, about 1.064.
			double dd1 = (Math.log( dAssetPrice / dStrike) +  ((dCostOfCarry + dVolatility * dVolatility / 2)*dTimeToMaturity)) / (dVolatility * (Math.sqrt(dTimeToMaturity)));
			double dd2 = dd1 - dVolatility * (Math.sqrt(dTimeToMaturity));
			double result = 0;
			
			// Flag 1 gives the call and any other value gives the put. With the defaults and r =
			// 0.05 the call is about 50*0.899 - 39.01*0.856 = 11.54 and the put about 0.56.
			if(iCallPutFlag == 1)
			result = dAssetPrice*Math.exp((dCostOfCarry - dAnnualRiskFreeInterestRate)*dTimeToMaturity)* CND(dd1) - dStrike*Math.exp(-dAnnualRiskFreeInterestRate*dTimeToMaturity)*CND(dd2);
			
			else 
			result = dStrike*Math.exp(-dAnnualRiskFreeInterestRate*dTimeToMaturity)*CND(-dd2)-dAssetPrice*Math.exp((dCostOfCarry - dAnnualRiskFreeInterestRate)*dTimeToMaturity)*CND(-dd1);
			
			return result;
		}

		//------------------------------------------------
		public double CND(double x)
		{
		// Fixed coefficients of a fifth-degree polynomial in k that approximates the standard
		// normal cumulative distribution for non-negative arguments.
		double a1=0.31938153;
		double a2=-0.356563782;
		double a3=1.781477937;
		double a4=-1.821255978;
		double a5=1.330274429;
		
		double dResult=0;
		// Evaluates at the magnitude so the polynomial only ever sees x >= 0; negative x is
		// handled by the reflection below.
		double L=Math.abs(x); 
		double k=1 / (1+0.2316419*L);
		// At x = 0, k = 1, and the coefficients sum to 1.253314; times 1/sqrt(2*pi) that is 0.5,
		// so the result is 0.5 as expected. For an infinite argument k and the exponential are 0,
		// so the result is exactly 1.
		dResult = 1 - 1/Math.sqrt(2*Math.PI)*Math.exp(-L*L/2)*(a1*k + a2*(Math.pow(k,2)) + a3*(Math.pow(k,3)) + a4*(Math.pow(k,4)) + a5*(Math.pow(k,5)));
				 
		if( x < 0 )
			{
				// Uses the symmetry N(-x) = 1 - N(x), so negative infinity maps to 0 and N(-1.276)
				// = 1 - 0.899.
				dResult = 1 - dResult;
			}
		return dResult;
		}

	} //end of inner class
	
	
}
