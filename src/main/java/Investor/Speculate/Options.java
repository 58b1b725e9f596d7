/*
 * Draws an interactive profit-and-loss chart for one option position (long or short call or put)
 * and a side panel of sliders, text fields and buttons that edit the values it plots. Options
 * holds the shared state: the option type code, strike, option price, asset price, step, the
 * zero-profit asset price and a reset flag. OptionsControls writes these fields from Swing events
 * and asks for a repaint, and OptionsGraph reads them on every paint to rebuild 21 chart points,
 * scale them and draw them. Mouse presses on the surface go to OptionsGraph, which picks the
 * circle under the cursor and has OptionsControls print that point's values in the text area. The
 * scale is computed on the first paint and again only after a rescale or reset has been asked for,
 * and a reset is carried out inside the next paint. Clicking the panel's toolbar starts or stops a
 * background thread that presses the four option-type buttons in turn.
 */
package Investor.Speculate;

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

////////////////////////////////////////
public class Options extends MemberSurface implements CustomControls
{
	/**
	 * Side panel placed east of the surface; it keeps a back reference to this object and writes
	 * the value fields below.
	 */
	private OptionsControls Controls; // custom controls

	/**
	 * Builds the chart points from the value fields on each paint and receives mouse presses on
	 * this surface.
	 */
	protected OptionsGraph Graph; // class that handles the graph

	////////////////////////////////////////
	protected String sOptionType = "LC";
	/**
	 * Slider-backed values in dollars. The sliders hold them times 1000 as ints, so once a slider
	 * has set one it keeps three decimals and stays within 0.1..999.999 (0.1..500 for the step).
	 * These start values match the text-field texts and slider positions set up in OptionsControls
	 * and the reset values used in OptionsGraph.paint.
	 */
	protected double mdStrike = 40d;
	protected double mdOptionPrice = 5d;
	protected double mdAssetPrice = 50d;
	protected double mdAssetPriceStep = 4d;
	/**
	 * Asset price at which the position's profit is zero. OptionsGraph.paint writes it as strike
	 * plus option price for calls and strike minus option price for puts, and it is read when that
	 * point is clicked.
	 */
	protected double mdNonProfitPointAssetPrice = 0d;
	/**
	 * Set by RestoreInitialValues, then acted on and cleared at the top of the next paint.
	 */
	protected boolean mbRestoreInitialValues = false;

	////////////////////////////////////////
	public Options()
	{
		// Controls is built before Graph. The panel's constructor only reads the value fields,
		// which the field initializers have already set, and does not touch Graph.
		this.setBackground (Color.white);

		// build custom control panel
		Controls = new OptionsControls(this);

		// build graph's object
		Graph = new OptionsGraph();
	}

	////////////////////////////////////////
	public String[] GetCustomControlsConstraints()
	{
		// One constraint per component returned by GetCustomControls, in the same order, so the
		// panel goes on the east side.
		String[] sReturn = { BorderLayout.EAST } ;
		return sReturn;
	}
	////////////////////////////////////////

	////////////////////////////////////////
	public Component[] GetCustomControls()
	{
		Component[] cReturn = { Controls } ;
		return cReturn;
	}
	////////////////////////////////////////

	////////////////////////////////////////
	public void CustomControlsThread(int iMode)
	{
		// Mode 0 starts the button-cycling thread and mode 1 stops it; any other mode does
		// nothing.
		if (iMode==0) Controls.start();
		else if (iMode==1) Controls.stop();
	}
	////////////////////////////////////////

	public void DrawOnMemberSurface(int iWidth, int iHeight, Graphics2D g)
	{
		// All drawing happens inside Graph.paint, along with the profit calculation and any
		// pending reset.
		Graph.paint (iWidth,iHeight,g);
	}

	////////////////////////////////////////
	// rounds d to the given number of digits after the decimal point
	public static double FormatNumber(double d, int iWholeDigits)
	{
		// Example: d = 12.34567 with 3 digits gives factor 1000, Math.round(12345.67) = 12346, and
		// a result of 12.346.
		long iAfterComma = (long) Math.pow (10,iWholeDigits);
		return ( (1d * Math.round(d * iAfterComma) ) / iAfterComma );
	}


////////////////////////////////////////
static class OptionsControls extends JPanel implements ActionListener, ChangeListener, Runnable {
    /**
     * The panel owns no values of its own and copies every slider change into demo's fields; demo
     * is the surface being edited.
     */
    Options demo;
    /**
     * Button-cycling thread, null when not running. It is volatile because run() on that thread
     * compares it with itself while stop() clears it from another thread.
     */
    volatile Thread thread;
    JScrollPane jspToolBarScrollPane;
    JToolBar jtbControlsToolBar;
    ////////////////////////
    JLabel jlTitleO;
    JLabel jlTitleP;
    JLabel jlTitleT;
    JLabel jlTitleI;
    JLabel jlTitleO2;
    JLabel jlTitleN;
    JLabel jlTitleS;
    //
    JLabel jlStrike;
    JLabel jlOptionPrice;
    JLabel jlAssetPrice;
    JLabel jlAssetPriceStep;
    //
    JToolBar jtbStrikeToolBar;
    JToolBar jtbOptionPriceToolBar;
    JToolBar jtbAssetPriceToolBar;
    JToolBar jtbAssetPriceStepToolBar;
    //
    JSlider jsStrikeSlider;
    JSlider jsOptionPriceSlider;
    JSlider jsAssetPriceSlider;
    JSlider jsAssetPriceStepSlider;
    //
    JTextField jtxStrikeField;
    JTextField jtxOptionPriceField;
    JTextField jtxAssetPriceField;
    JTextField jtxAssetPriceStepField;
    //
    TitledBorder tbTitleBorder;
    //
    JToolBar jtbOptionTypeToolBar;
    //
    JToolBar jtbDrawToolBar;
    //
    JTextArea jtxaValues;
    //
    Font font = new Font("serif", Font.PLAIN, 10);
    Font LabelFont = new Font("serif", Font.PLAIN, 11);
    Font TitleLabelFont = new Font("Helvetica", Font.BOLD, 12);
	//
	public OptionsControls(Options demo)
	{
		this.demo = demo;
		this.setBackground (Color.gray);
		this.setLayout (new BorderLayout());
		// One vertical toolbar holds every control from top to bottom. It sits inside a scroll
		// pane so the column can scroll when the panel is short.
		jtbControlsToolBar = new JToolBar(SwingConstants.VERTICAL);
		jtbControlsToolBar.setBackground(Color.white);
		jtbControlsToolBar.setFloatable(false);
		//
		// textarea with profit/loss		
		jtxaValues = new JTextArea("\n       Click\n         on\n       Graph\n       Point");
		// Shows the values of the last clicked chart point and a prompt until then. Its size
		// within the toolbar is capped at 85 by 140 pixels.
		jtxaValues.setMaximumSize(new Dimension(85, 140));
		jtxaValues.setEditable(false);
		jtxaValues.setLineWrap(true);
		jtxaValues.setFont(LabelFont);
		jtxaValues.setToolTipText("strike, asset price, option price, asset price step, profit");
		jtbControlsToolBar.add(jtxaValues);
		//
		// empty space
		jtbControlsToolBar.addSeparator();
		jtbOptionTypeToolBar = new JToolBar();
		jtbOptionTypeToolBar.setFloatable(false);
		// Only LC starts highlighted, which matches the initial sOptionType. Each button's text is
		// the code that actionPerformed stores in demo.sOptionType.
		AddToOptionTypeToolBar("LC", "Long Call", true);
		AddToOptionTypeToolBar("SC", "Short Call", false);
		AddToOptionTypeToolBar("LP", "Long Put", false);
		AddToOptionTypeToolBar("SP", "Short Put", false);
		jtbControlsToolBar.add(jtbOptionTypeToolBar);
		//
		// empty space
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		//
		//
		// Strike
		//
		jtbStrikeToolBar = new JToolBar();
		jtbStrikeToolBar.setFloatable(false);		
		jlStrike = new JLabel("  Strike ", JLabel.LEFT);
		jlStrike.setFont(LabelFont);
		jtbStrikeToolBar.add(jlStrike);
		jtxStrikeField = new JTextField("40.000",1);
		jtxStrikeField.setToolTipText("Strike");
		jtxStrikeField.setMaximumSize(new Dimension(45, 15));
		// 4 is SwingConstants.RIGHT, so the number is right-aligned.
		jtxStrikeField.setHorizontalAlignment(4);
		jtxStrikeField.setFont(LabelFont);
		jtbStrikeToolBar.add(jtxStrikeField);
		jtbControlsToolBar.add(jtbStrikeToolBar);
		// Slider units are thousandths of a dollar: 100..999999 covers 0.1..999.999, and 40000 is
		// the initial strike of 40.
		jsStrikeSlider = new JSlider(100, 999999, 40000);
		jsStrikeSlider.addChangeListener(this);
		//
		tbTitleBorder = new TitledBorder(new EtchedBorder());
		tbTitleBorder.setTitleFont(font);
		// The border title shows the current value; stateChanged rewrites it on every move.
		tbTitleBorder.setTitle("$USD " + (String.valueOf(demo.mdStrike)));
		jsStrikeSlider.setBorder(tbTitleBorder);
		//
		jsStrikeSlider.setToolTipText("Strike");
		jsStrikeSlider.setPreferredSize(new Dimension(85, 40));
		jtbControlsToolBar.add(jsStrikeSlider);
		////////////////////////////////////////////////////////////////////////
		jtxStrikeField.addActionListener	(
							new  ActionListener()
							{
								public void actionPerformed(ActionEvent e)
								{
									String s = ((JTextField)e.getSource()).getText();
									double d = 0.0d;
									try
									{
										d = Double.parseDouble(s);
									}
									catch (Exception E)
									{
										// Unparseable text becomes -1 so that it falls into the
										// same error branch as a negative number.
										d = -1d;
									}
									// Pressing Enter sends the typed value through the slider
									// rather than straight into demo. setValue fires stateChanged,
									// which updates this field, the border title and
									// demo.mdStrike. For example, 40.0005 truncates to 40000
									// (40.0), and values outside the slider range are clamped by
									// the slider, so 0 becomes 0.1.
									if (d>=0d) jsStrikeSlider.setValue ( (int) (1000d*d) );
									else JOptionPane.showMessageDialog(
														jsStrikeSlider, 
														"Please enter positive number","Error",
														JOptionPane.ERROR_MESSAGE);
								}
							}
							);
		////////////////////////////////////////////////////////////
		// empty space
		jtbControlsToolBar.addSeparator();
		//
		//
		// Asset Price
		//
		jtbAssetPriceToolBar = new JToolBar();
		jtbAssetPriceToolBar.setFloatable(false);		
		jlAssetPrice = new JLabel("A.Price", JLabel.LEFT);
		jlAssetPrice.setFont(LabelFont);
		jtbAssetPriceToolBar.add(jlAssetPrice);
		jtxAssetPriceField = new JTextField("50.000",1);
		jtxAssetPriceField.setToolTipText("Asset price");
		jtxAssetPriceField.setMaximumSize(new Dimension(45, 15));
		jtxAssetPriceField.setHorizontalAlignment(4);
		jtxAssetPriceField.setFont(LabelFont);
		jtbAssetPriceToolBar.add(jtxAssetPriceField);
		jtbControlsToolBar.add(jtbAssetPriceToolBar);
		// Initial position 50000 stands for the starting asset price of 50.
		jsAssetPriceSlider = new JSlider(100,999999,50000);
		jsAssetPriceSlider.addChangeListener(this);
		//
		tbTitleBorder = new TitledBorder(new EtchedBorder());
		tbTitleBorder.setTitleFont(font);
		tbTitleBorder.setTitle("$USD " + (String.valueOf(demo.mdAssetPrice)));
		jsAssetPriceSlider.setBorder(tbTitleBorder);
		//
		jsAssetPriceSlider.setToolTipText("Asset price");
		jsAssetPriceSlider.setPreferredSize(new Dimension(85, 40));
		jtbControlsToolBar.add(jsAssetPriceSlider);
		////////////////////////////////////////////////////////////////////////
		jtxAssetPriceField.addActionListener	(
							new  ActionListener()
							{
								public void actionPerformed(ActionEvent e)
								{
									String s = ((JTextField)e.getSource()).getText();
									double d = 0.0d;
									try
									{
										d = Double.parseDouble(s);
									}
									catch (Exception E)
									{
										d = -1d;
									}
									// Same path as the strike field: the slider clamps the value
									// and stateChanged copies it to demo.mdAssetPrice.
									if (d>=0d) jsAssetPriceSlider.setValue ( (int) (1000d*d) );
									else JOptionPane.showMessageDialog(
														jsAssetPriceSlider, 
														"Please enter positive number","Error",
														JOptionPane.ERROR_MESSAGE);
								}
							}
							);
		////////////////////////////////////////////////////////////
		// empty space
		jtbControlsToolBar.addSeparator();
		//
		//
		// Option Price
		//
		jtbOptionPriceToolBar = new JToolBar();
		jtbOptionPriceToolBar.setFloatable(false);		
		jlOptionPrice = new JLabel("O.Price", JLabel.LEFT);
		jlOptionPrice.setFont(LabelFont);
		jtbOptionPriceToolBar.add(jlOptionPrice);
		jtxOptionPriceField = new JTextField("5.000",1);
		jtxOptionPriceField.setToolTipText("Option price");
		jtxOptionPriceField.setMaximumSize(new Dimension(45, 15));
		jtxOptionPriceField.setHorizontalAlignment(4);
		jtxOptionPriceField.setFont(LabelFont);
		jtbOptionPriceToolBar.add(jtxOptionPriceField);
		jtbControlsToolBar.add(jtbOptionPriceToolBar);
		// Initial position 5000 stands for the starting option price of 5, with the same
		// 0.1..999.999 range.
		jsOptionPriceSlider = new JSlider(100,999999,5000);
		jsOptionPriceSlider.addChangeListener(this);
		//
		tbTitleBorder = new TitledBorder(new EtchedBorder());
		tbTitleBorder.setTitleFont(font);
		tbTitleBorder.setTitle("$USD " + (String.valueOf(demo.mdOptionPrice)));
		jsOptionPriceSlider.setBorder(tbTitleBorder);
		//
		jsOptionPriceSlider.setToolTipText("Option price");
		jsOptionPriceSlider.setPreferredSize(new Dimension(85, 40));
		jtbControlsToolBar.add(jsOptionPriceSlider);
		////////////////////////////////////////////////////////////////////////
		jtxOptionPriceField.addActionListener	(
							new  ActionListener()
							{
								public void actionPerformed(ActionEvent e)
								{
									String s = ((JTextField)e.getSource()).getText();
									double d = 0.0d;
									try
									{
										d = Double.parseDouble(s);
									}
									catch (Exception E)
									{
										d = -1d;
									}
									// The slider clamps the value and stateChanged copies it into
									// demo.mdOptionPrice.
									if (d>=0d) jsOptionPriceSlider.setValue ( (int) (1000d*d) );
									else JOptionPane.showMessageDialog(
														jsOptionPriceSlider, 
														"Please enter positive number","Error",
														JOptionPane.ERROR_MESSAGE);
								}
							}
							);
		////////////////////////////////////////////////////////////
		// empty space
		jtbControlsToolBar.addSeparator();
		//
		//
		// Asset Price Step
		//
		jtbAssetPriceStepToolBar = new JToolBar();
		jtbAssetPriceStepToolBar.setFloatable(false);		
		jlAssetPriceStep = new JLabel("  S t e p ", JLabel.LEFT);
		jlAssetPriceStep.setFont(LabelFont);
		jtbAssetPriceStepToolBar.add(jlAssetPriceStep);
		jtxAssetPriceStepField = new JTextField("4.00",1);
		jtxAssetPriceStepField.setToolTipText("Asset price step");
		jtxAssetPriceStepField.setMaximumSize(new Dimension(45, 15));
		jtxAssetPriceStepField.setHorizontalAlignment(4);
		jtxAssetPriceStepField.setFont(LabelFont);
		jtbAssetPriceStepToolBar.add(jtxAssetPriceStepField);
		jtbControlsToolBar.add(jtbAssetPriceStepToolBar);
		// The step slider has a lower top: 100..500000, that is 0.1..500 dollars, and 4000 is the
		// starting step of 4.
		jsAssetPriceStepSlider = new JSlider(100,500000,4000);
		jsAssetPriceStepSlider.addChangeListener(this);
		//
		tbTitleBorder = new TitledBorder(new EtchedBorder());
		tbTitleBorder.setTitleFont(font);
		tbTitleBorder.setTitle("$USD "+(String.valueOf(demo.mdAssetPriceStep)));
		jsAssetPriceStepSlider.setBorder(tbTitleBorder);
		//
		jsAssetPriceStepSlider.setToolTipText("Asset price step");
		jsAssetPriceStepSlider.setPreferredSize(new Dimension(85, 40));
		jtbControlsToolBar.add(jsAssetPriceStepSlider);
		////////////////////////////////////////////////////////////////////////
		jtxAssetPriceStepField.addActionListener	(
							new  ActionListener()
							{
								public void actionPerformed(ActionEvent e)
								{
									String s = ((JTextField)e.getSource()).getText();
									double d = 0.0d;
									try
									{
										d = Double.parseDouble(s);
									}
									catch (Exception E)
									{
										d = -1d;
									}
									// A typed step above 500 is clamped to 500 by the slider
									// before stateChanged stores it.
									if (d>=0d) jsAssetPriceStepSlider.setValue ( (int) (1000d*d) );
									else JOptionPane.showMessageDialog(
														jsAssetPriceStepSlider, 
														"Please enter positive number","Error",
														JOptionPane.ERROR_MESSAGE);
								}
							}
							);
		////////////////////////////////////////////////////////////
		// empty space
		jtbControlsToolBar.addSeparator();
		// Runs of separators only add vertical spacing between groups of controls.
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		//
		jtbDrawToolBar = new JToolBar();
		jtbDrawToolBar.setFloatable(false);
		// Button texts double as commands: actionPerformed matches on "Rescale" and "Reset".
		AddToDrawToolBar("Rescale", "Rescale the graph");
		AddToDrawToolBar("Reset", "Reset all values");
		jtbControlsToolBar.add(jtbDrawToolBar);
		//
		// empty space
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		//
		// empty space
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		//
		jlTitleO = new JLabel("O");
		// These letters are added one per row, so they read as a vertical caption under the
		// buttons.
		jlTitleO.setFont(TitleLabelFont);
		jtbControlsToolBar.add(jlTitleO);
		jtbControlsToolBar.addSeparator();
		jlTitleP = new JLabel("P");
		jlTitleP.setFont(TitleLabelFont);
		jtbControlsToolBar.add(jlTitleP);
		jtbControlsToolBar.addSeparator();
		jlTitleT = new JLabel("T");
		jlTitleT.setFont(TitleLabelFont);
		jtbControlsToolBar.add(jlTitleT);
		jtbControlsToolBar.addSeparator();
		//
		jlTitleI = new JLabel(" I");
		jlTitleI.setFont(TitleLabelFont);
		jtbControlsToolBar.add(jlTitleI);
		jtbControlsToolBar.addSeparator();
		jlTitleO2 = new JLabel("O");
		jlTitleO2.setFont(TitleLabelFont);
		jtbControlsToolBar.add(jlTitleO2);
		jtbControlsToolBar.addSeparator();
		jlTitleN = new JLabel("N");
		jlTitleN.setFont(TitleLabelFont);
		jtbControlsToolBar.add(jlTitleN);
		jtbControlsToolBar.addSeparator();
		jlTitleS = new JLabel("S");
		jlTitleS.setFont(TitleLabelFont);
		jtbControlsToolBar.add(jlTitleS);
		//
///////////////////////////////////////////////
		//
		// empty space
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
///////////////////////////////////////////////
		//
		// empty space
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		//
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		//
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		//
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		//
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		//
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		//
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();
		//
		// add animation of button circulation
		jtbControlsToolBar.addMouseListener	(
							new MouseAdapter()
							{
								public void mouseClicked(MouseEvent me)
								{
									// This tests the panel's own thread field, not demo's, so each
									// click toggles the button-cycling thread.
									if (thread == null) start();
									else stop();
								}
							}
							);
		//
		// the border is set after the components are added to the toolbar
		jtbControlsToolBar.setBorder(new EmptyBorder(0,0,15,15));
		//
		//
		// add jToolBar to the jScrollPane
		jspToolBarScrollPane = new JScrollPane (jtbControlsToolBar);			
		//
		// add it to the panel
		add (jspToolBarScrollPane);
	}
	////////////////////////////////////////

	////////////////////////////////////////
	public void AddToDrawToolBar(String s, String sTip)
	{
		// JToolBar.add returns the component it was given, so the cast gets back the new button;
		// this panel handles its clicks.
		JButton jb = (JButton)jtbDrawToolBar.add(new JButton(s));
		jb.setFont(font);
		jb.setToolTipText(sTip);
		jb.setBackground(Color.green);
		jb.addActionListener( this );
	}
	////////////////////////////////////////
	public void AddToOptionTypeToolBar(String s, String sTip, boolean bSelected)
	{
		// The selected button is green and the others light gray; actionPerformed keeps this rule
		// when the type changes.
		JButton jb = (JButton)jtbOptionTypeToolBar.add(new JButton(s));
		jb.setFont(font);
		jb.setToolTipText(sTip);
		jb.setBackground(bSelected ? Color.green:Color.lightGray);
		jb.addActionListener( this );
	}
	////////////////////////////////////////
	public void ShowValuesForPoint(int iPointNumber)
	{		
		// iPointNumber indexes Graph's arrays, so it must be 0..20. The arrays hold the values
		// from the most recent paint, which is also when the clicked circle was placed.
		String s = "Strike= " + FormatNumber(demo.mdStrike,3) + "\n" +
			"Asset= " + FormatNumber(demo.Graph.mdaAssetPrices[iPointNumber],3) + "\n" +
			"Option= " + FormatNumber(demo.mdOptionPrice,3) + "\n" +
			"Step= " + FormatNumber(demo.mdAssetPriceStep,3) + "\n" +
			"Profit= " + FormatNumber(demo.Graph.mdaProfits[iPointNumber],3) + "\n";
		jtxaValues.setText(s);
	}
	////////////////////////////////////////
	public void ShowValuesForNonProfitPoint()
	{		
		// Profit is printed as a fixed 0.000 because this point is by construction the zero-profit
		// one; its asset price comes from the last paint.
		String s = "Strike= " + FormatNumber(demo.mdStrike,3) + "\n" +
			"Asset= " + FormatNumber(demo.mdNonProfitPointAssetPrice,3) + "\n" +
			"Option= " + FormatNumber(demo.mdOptionPrice,3) + "\n" +
			"Step= " + FormatNumber(demo.mdAssetPriceStep,3) + "\n" +
			"Profit= 0.000"; // 0
		jtxaValues.setText(s);
	}
	////////////////////////////////////////
	public void ShowValuesForUserEnteredValuesPoint()
	{		
		// Shows the slider values and the profit that Graph computed for them at the last paint.
		String s = "Strike= " + FormatNumber(demo.mdStrike,3) + "\n" +
			"Asset= " + FormatNumber(demo.mdAssetPrice,3) + "\n" +
			"Option= " + FormatNumber(demo.mdOptionPrice,3) + "\n" +
			"Step= " + FormatNumber(demo.mdAssetPriceStep,3) + "\n" +
			"Profit=" +FormatNumber(demo.Graph.mdUserEnteredValuesProfit,3);
		jtxaValues.setText(s);
	}
	////////////////////////////////////////
	public void actionPerformed(ActionEvent ae)
	{
		// Every source routed here is a JButton from the two button toolbars; sliders go to
		// stateChanged instead.
		JButton jb = (JButton) ae.getSource();
		if (jb.getText().equals("Rescale"))
		{
			// Rescale and Reset return early because both Graph methods already call repaint.
			demo.Graph.RescaleGraph();
			return;
		}
		else if (jb.getText().equals("Reset"))
		{
			demo.Graph.RestoreInitialValues();
			return;
		}
		else // change option type
		{
			// Every option-type button is greyed first and the pressed one is then turned green,
			// so exactly one of the four LC/SC/LP/SP buttons stays highlighted.
			for (int i=0; i<jtbOptionTypeToolBar.getComponentCount(); i++)
			{
				((JButton)jtbOptionTypeToolBar.getComponentAtIndex(i)).setBackground(Color.lightGray);
			}
			if (jb.getText().equals("LC"))
			{
				demo.sOptionType = "LC";
				jb.setBackground(Color.green);
			}
			else if (jb.getText().equals("SC"))
			{
				demo.sOptionType = "SC";
				jb.setBackground(Color.green);
			}
			else if (jb.getText().equals("LP"))
			{
				demo.sOptionType = "LP";
				jb.setBackground(Color.green);
			}
			else if (jb.getText().equals("SP"))
			{
				demo.sOptionType = "SP";
				jb.setBackground(Color.green);
			}
		}	
		// The new type is read by paint, so the chart changes on the next paint; this call asks
		// for one only while demo.thread is null.
		if (demo.thread==null) demo.repaint();
	}
	////////////////////////////////////////

	////////////////////////////////////////
	public void stateChanged (ChangeEvent ae) 
	{
        // Each slider stores dollars times 1000, so dividing by 1000 gives dollars: 40000 becomes
        // 40.0. The same handler runs when a text field or the reset in paint calls setValue,
        // which keeps the field, the border title and demo's value in step.
        JSlider slider = (JSlider) ae.getSource();
        TitledBorder b = (TitledBorder)slider.getBorder();
        double d = slider.getValue() / 1.0E3;
		String str = String.valueOf(d);
		if( slider.equals(jsStrikeSlider) )
		{
			b.setTitle("$USD " + str);
			jtxStrikeField.setText(str);
			demo.mdStrike = d;
		}
		else if (slider.equals(jsAssetPriceSlider))
		{
			b.setTitle("$USD " + str);
			jtxAssetPriceField.setText(str);
			demo.mdAssetPrice = d;
		}
		else if (slider.equals(jsOptionPriceSlider))
		{
			b.setTitle("$USD " + str);
			jtxOptionPriceField.setText(str);
			demo.mdOptionPrice = d;
		}
		else if (slider.equals(jsAssetPriceStepSlider))
		{
			b.setTitle("$USD " + str);
			jtxAssetPriceStepField.setText(str);
			demo.mdAssetPriceStep = d;
		}
		// The scale is not recomputed here. After a large change, points can lie beyond the axes
		// until Rescale or Reset is pressed.
		if (demo.thread==null) demo.repaint();
    }
	////////////////////////////////////////

	////////////////////////////////////////
	public void start ()
	{
		// check if thread is already executing
		if (thread != null) return;

		// spawn new thread
		thread = new Thread(this); 

		// start thread
		// set thread's priority
		thread.setPriority(Thread.MIN_PRIORITY);
		// Runs at minimum priority. The early return above keeps a second start() from launching
		// another thread while one is running.
		thread.start();
	}
	////////////////////////////////////////

	////////////////////////////////////////
	public synchronized void stop()
	{
		// Interrupting wakes the thread from its sleep so run() returns at once, and clearing the
		// field also ends its outer loop.
		if (thread != null)	thread.interrupt();
		thread = null;
		notifyAll ();
	}
	////////////////////////////////////////

	////////////////////////////////////////
	public void run()
	{
		// get current thread
		Thread thisThread = Thread.currentThread();

		// thread execution
		while (thread == thisThread)
		{
			// push buttons in toolbar
			for (int i = 0; i < jtbOptionTypeToolBar.getComponentCount(); i++)
			{
				// Each option-type button is pressed in turn, 4444 ms apart, and the cycle repeats
				// while this thread is still the current one. The press is handed to the Swing
				// event thread with invokeLater because doClick runs actionPerformed, which
				// changes Swing components and demo's option type.
				try 
				{
					// wait 
					Thread.sleep(4444);
				}
				catch (InterruptedException ie) 
				{
					// An interrupt from stop() ends the thread at once, without pressing the next
					// button.
					return;
				}
				// click
				SwingUtilities.invokeLater(((JButton)jtbOptionTypeToolBar.getComponentAtIndex(i))::doClick);
			}
		}
		// Clears the field only if it still names this thread, so a reference set by a later
		// start() is left in place.
		if (thread == thisThread) thread = null;
	}
	////////////////////////////////////////
}
////////////////////////////////////////


////////////////////////////////////////
	//
	// inner class
	// handles the graph
	//
	public class OptionsGraph implements MouseListener
	{
		////////////////////////
		protected int miNumberOfPoints;
		/**
		 * 21 points with the zero-profit point in the middle, at index (21-1)/2 = 10, which leaves
		 * ten points on each side. The constructor also registers this object as a mouse listener
		 * on the enclosing surface.
		 */
		protected int miNonProfitPointNumber;
		/**
		 * Screen positions of the points. They are moved in place on each paint, so mSelectedPoint
		 * can keep pointing at one of them.
		 */
		protected Point2D maPoints[];
		/**
		 * Compared by identity, not by coordinates; null means nothing is selected.
		 */
		protected Point2D mSelectedPoint;
		/**
		 * Marks the zero-profit asset price on the x axis and is drawn red.
		 */
		protected Point2D mNonProfitPoint;
		/**
		 * Marks the slider asset price at its profit and is drawn orange.
		 */
		protected Point2D mUserEnteredValuesPoint;
		/**
		 * Set from the width on each paint and read by the mouse hit tests, so clicks use the size
		 * from the last paint.
		 */
		protected double mdPointDiameter;
		/**
		 * Pixels per dollar: [0] for asset price along x and [1] for profit along y.
		 */
		protected double mdaScale[];
		/**
		 * True until a scale has been computed; RescaleGraph and RestoreInitialValues set it
		 * again.
		 */
		protected boolean mbScale;
		/**
		 * Pixel lengths available along each axis, set in paint and passed to
		 * CalculateScaleFactors.
		 */
		protected double mdUsedLengthOfX;
		protected double mdUsedLengthOfY;
		//
		protected double mdaProfits[];
		protected double mdaAssetPrices[];
		/**
		 * Profit at the slider asset price, computed in paint for the orange point.
		 */
		protected double mdUserEnteredValuesProfit;

		////////////////////////
		public OptionsGraph()
		{
			//
			miNumberOfPoints = 21;
			miNonProfitPointNumber = (miNumberOfPoints-1)/2;
			maPoints = new Point2D[miNumberOfPoints];
			mSelectedPoint = null;
			mdPointDiameter = 0d;
			//
			mdUsedLengthOfX = 0d;
			mdUsedLengthOfY = 0d;
			//
			mdUserEnteredValuesProfit = 0d;
			//
			mdaProfits = new double[miNumberOfPoints];
			mdaAssetPrices = new double[miNumberOfPoints];
			mdaScale = new double[2];
			mbScale = true;
			//
			for(int i = 0; i < miNumberOfPoints; i++)
			{
				// Points are created once and later moved with setLocation, never replaced.
				maPoints[i] = new Point2D.Double();
			}
			mNonProfitPoint = new Point2D.Double();
			mUserEnteredValuesPoint = new Point2D.Double();
			// add mouse Listener
			Options.this.addMouseListener(this);
		}
		////////////////////////

		////////////////////////
		public void paint(int iWidth, int iHeight, Graphics2D g)
		{		
			// The figure takes the middle 90% of the surface with 5% margins. The origin sits 1%
			// of the width right of the figure's left edge and halfway down, so losses are drawn
			// below it. For 800x600 the corner is (40,30), the size 720x540 and the origin
			// (48,300).
			double [] dCornerOfFigure = {iWidth*0.05d, iHeight*0.05d};
			double [] dSizeOfFigure = {iWidth*0.9d, iHeight*0.9d};
			// Integer division: a width of 800 gives an arrow length of 8 pixels, and the point
			// diameter below is 800/80 = 10.
			float fArrowLength = iWidth/100;
			double [] dOrigin =	{ dCornerOfFigure[0]+iWidth*0.01d,dCornerOfFigure[1]+dSizeOfFigure[1]/2d };
			//
			mdPointDiameter = iWidth/80;
			//
			mdUsedLengthOfX = 2d*dSizeOfFigure[0] - 2f*fArrowLength;
			// The x length is twice the figure width less two arrow lengths, because
			// CalculateScaleFactors maps the largest value to half the length it is given. For
			// width 800 that is 2*720-16 = 1424, so the largest price lands 712 px right of the
			// origin, at the figure's right edge 760. For height 600 the y length is 540-16 = 524,
			// so the largest profit lies 262 px above the origin.
			mdUsedLengthOfY = dSizeOfFigure[1] - 2f*fArrowLength;
			//
			GeneralPath genAxesPath = PrepareAxesPath(dCornerOfFigure[0], dCornerOfFigure[1], dOrigin[0], dOrigin[1], dSizeOfFigure[0], dSizeOfFigure[1], fArrowLength);
			// Color and draw
			g.setPaint(Color.black);
			// Draws the x axis through the origin across the figure and the y axis through the
			// origin at full height, each with an arrowhead.
			g.draw(genAxesPath);
			//
			float fLittleHatWidth = iWidth/85;
			// Sizes of two small blue marks near the top of the y axis and the end of the x axis,
			// taken by integer division of the surface size.
			float fLittleHatHeight = iHeight/50;
			float fDifferenceX = iWidth/70;
			float fDifferenceY = iHeight/70;
			//
			GeneralPath genLittleHatPath = new GeneralPath();
			// up hat
			genLittleHatPath.moveTo((float)dOrigin[0]+fDifferenceX, (float)dCornerOfFigure[1]);
			// A V shape just right of the y axis, hanging from the top edge of the figure.
			genLittleHatPath.lineTo	(((float)dOrigin[0]+fDifferenceX)+fLittleHatWidth/2f, (float)dCornerOfFigure[1]+fLittleHatHeight);
			genLittleHatPath.lineTo	(((float)dOrigin[0]+fDifferenceX)+fLittleHatWidth, (float)dCornerOfFigure[1]);
			// Color and draw
			g.setPaint(Color.blue);
			g.draw(genLittleHatPath);
			////////////////
			// right hat
			genLittleHatPath.moveTo	((float)(dCornerOfFigure[0]+dSizeOfFigure[0]), (float)dOrigin[1]-fDifferenceY);
			// An H shape just above the right end of the x axis, made of two vertical strokes and
			// a crossbar. The path still holds the V, so this draw strokes the V again.
			genLittleHatPath.lineTo	((float)(dCornerOfFigure[0]+dSizeOfFigure[0]), (float)dOrigin[1]-fDifferenceY-fLittleHatHeight);
			genLittleHatPath.moveTo	((float)(dCornerOfFigure[0]+dSizeOfFigure[0]), (float)dOrigin[1]-fDifferenceY-fLittleHatHeight/2f);
			genLittleHatPath.lineTo	((float)(dCornerOfFigure[0]+dSizeOfFigure[0])-fLittleHatWidth, (float)dOrigin[1]-fDifferenceY-fLittleHatHeight/2f);
			genLittleHatPath.moveTo	((float)(dCornerOfFigure[0]+dSizeOfFigure[0])-fLittleHatWidth, (float)dOrigin[1]-fDifferenceY);
			genLittleHatPath.lineTo	((float)(dCornerOfFigure[0]+dSizeOfFigure[0])-fLittleHatWidth, (float)dOrigin[1]-fDifferenceY-fLittleHatHeight);
			// Color and draw
			g.setPaint(Color.blue);
			g.draw(genLittleHatPath);
			
			// A pending reset is applied before the profits are built, so this paint already uses
			// the start values. Each setValue fires stateChanged, which copies the value back into
			// the text fields and border titles and may queue another repaint.
			if (Options.this.mbRestoreInitialValues)
			{
				Options.this.mdStrike = 40d;
				Options.this.mdOptionPrice = 5d;
				Options.this.mdAssetPrice = 50d;
				Options.this.mdAssetPriceStep = 4d;
				Options.this.Controls.jsStrikeSlider.setValue( (int)(Options.this.mdStrike*1e3) );
				Options.this.Controls.jsOptionPriceSlider.setValue( (int)(Options.this.mdOptionPrice*1e3) );
				Options.this.Controls.jsAssetPriceSlider.setValue( (int)(Options.this.mdAssetPrice*1e3) );
				Options.this.Controls.jsAssetPriceStepSlider.setValue( (int)(Options.this.mdAssetPriceStep*1e3) );
				Options.this.mbRestoreInitialValues= false;
			}

			// calculate profits and asset prices based on user given parameters
			// Long Call
			if (Options.this.sOptionType.equals("LC"))
			{
				// Long call: zero profit at strike plus option price, placed at index 10. Indices
				// 11..20 step up from there with profit price - strike - option price. With the
				// defaults (strike 40, option 5, step 4), index 10 = 45 at 0, index 11 = 49 at 4,
				// and index 20 = 85 at 40.
				Options.this.mdNonProfitPointAssetPrice = Options.this.mdStrike + Options.this.mdOptionPrice;
				mdaAssetPrices[miNonProfitPointNumber] = Options.this.mdNonProfitPointAssetPrice;
				mdaProfits[miNonProfitPointNumber] = 0d;
				//
				for (int i=miNonProfitPointNumber+1, j=1; i<miNumberOfPoints; i++, j++)
				{
					mdaAssetPrices[i] = Options.this.mdNonProfitPointAssetPrice+ j*Options.this.mdAssetPriceStep;
					mdaProfits[i] = mdaAssetPrices[i]-Options.this.mdStrike-Options.this.mdOptionPrice;
				}
				// Below the break-even the curve is flat: index 9 sits at the strike and indices
				// 8..0 step down from it, clamped at 0, all at a loss of the option price. With
				// the defaults, index 9 = 40, index 8 = 36 and index 0 = 4, each at -5. The user
				// point uses the formula at or above the strike and the flat loss below it, so an
				// asset price of 50 gives 50-40-5 = 5.
				double dStrike = Options.this.mdStrike;
				dStrike = dStrike < 0d ? 0d:dStrike; // negative strike is clamped to zero
				mdaAssetPrices[miNonProfitPointNumber-1] = dStrike;
				mdaProfits[miNonProfitPointNumber-1]=-Options.this.mdOptionPrice;
				for (int i=0, j=1; i<miNonProfitPointNumber-1; i++, j++)
				{
					mdaAssetPrices[miNonProfitPointNumber-2-i] = dStrike- j*Options.this.mdAssetPriceStep;
					if (mdaAssetPrices[miNonProfitPointNumber-2-i]<0d) mdaAssetPrices[miNonProfitPointNumber-2-i] = 0d;
					mdaProfits[miNonProfitPointNumber-2-i]=-Options.this.mdOptionPrice;
				}
				//
				if (Options.this.mdAssetPrice >= dStrike) mdUserEnteredValuesProfit = Options.this.mdAssetPrice - Options.this.mdStrike - Options.this.mdOptionPrice;
				else mdUserEnteredValuesProfit = - Options.this.mdOptionPrice;
			}
			// Short Call
			if (Options.this.sOptionType.equals("SC"))
			{
				// Short call mirrors the long call: the asset prices are the same and the profits
				// are negated. The gain is capped at the option price and the loss grows above the
				// break-even. With the defaults, index 20 = 85 is at -40, indices 0..9 are at +5,
				// and the user point at 50 is at -5.
				Options.this.mdNonProfitPointAssetPrice = Options.this.mdStrike + Options.this.mdOptionPrice;
				mdaAssetPrices[miNonProfitPointNumber] = Options.this.mdNonProfitPointAssetPrice;
				mdaProfits[miNonProfitPointNumber] = 0d;
				//
				for (int i=miNonProfitPointNumber+1, j=1; i<miNumberOfPoints; i++, j++)
				{
					mdaAssetPrices[i] = Options.this.mdNonProfitPointAssetPrice+ j*Options.this.mdAssetPriceStep;
					mdaProfits[i] = Options.this.mdStrike-mdaAssetPrices[i]+Options.this.mdOptionPrice;
				}
				double dStrike = Options.this.mdStrike;
				dStrike = dStrike < 0d ? 0d:dStrike; // negative strike is clamped to zero
				mdaAssetPrices[miNonProfitPointNumber-1] = dStrike;
				mdaProfits[miNonProfitPointNumber-1]=Options.this.mdOptionPrice;
				for (int i=0, j=1; i<miNonProfitPointNumber-1; i++, j++)
				{
					mdaAssetPrices[miNonProfitPointNumber-2-i] = dStrike- j*Options.this.mdAssetPriceStep;
					if (mdaAssetPrices[miNonProfitPointNumber-2-i]<0d) mdaAssetPrices[miNonProfitPointNumber-2-i] = 0d;
					mdaProfits[miNonProfitPointNumber-2-i]=Options.this.mdOptionPrice;
				}
				if (Options.this.mdAssetPrice >= dStrike) mdUserEnteredValuesProfit = Options.this.mdStrike - Options.this.mdAssetPrice + Options.this.mdOptionPrice;
				else mdUserEnteredValuesProfit = Options.this.mdOptionPrice;
			}
			// Long Put
			if (Options.this.sOptionType.equals("LP"))
			{
				// Long put: zero profit at strike minus option price, placed at index 10. The
				// steps run downward through indices 9..0, clamped at 0, with profit strike -
				// price - option price. With the defaults, index 10 = 35 and index 9 = 31 at 4.
				// Index 1 (35-36) and index 0 (35-40) both clamp to 0 at profit 35, so several
				// points can coincide on the y axis.
				Options.this.mdNonProfitPointAssetPrice = Options.this.mdStrike - Options.this.mdOptionPrice;
				mdaAssetPrices[miNonProfitPointNumber] = Options.this.mdNonProfitPointAssetPrice;
				mdaProfits[miNonProfitPointNumber] = 0d;
				//
				for (int i=0, j=1; i<miNonProfitPointNumber; i++, j++)
				{
					mdaAssetPrices[miNonProfitPointNumber-1-i] = Options.this.mdNonProfitPointAssetPrice - j*Options.this.mdAssetPriceStep;
					if (mdaAssetPrices[miNonProfitPointNumber-1-i]<0d) mdaAssetPrices[miNonProfitPointNumber-1-i] = 0d;
					mdaProfits[miNonProfitPointNumber-1-i] = Options.this.mdStrike-mdaAssetPrices[miNonProfitPointNumber-1-i]-Options.this.mdOptionPrice;
				}
				double dStrike = Options.this.mdStrike;
				dStrike = dStrike < 0d ? 0d:dStrike; // negative strike is clamped to zero
				// Above the break-even the put is flat: index 11 sits at the strike and indices
				// 12..20 step up from it, all at a loss of the option price. With the defaults
				// they run 40, 44 ... 76, each at -5.
				mdaAssetPrices[miNonProfitPointNumber+1] = dStrike;
				mdaProfits[miNonProfitPointNumber+1]=-Options.this.mdOptionPrice;
				for (int i=miNonProfitPointNumber+2, j=1; i<miNumberOfPoints; i++, j++)
				{
					mdaAssetPrices[i] = dStrike+ j*Options.this.mdAssetPriceStep;
					mdaProfits[i]=-Options.this.mdOptionPrice;
				}
				// At or above the strike the user point loses the option price; below it the
				// profit is strike - asset - option price. The defaults give -5.
				if (Options.this.mdAssetPrice >= dStrike) mdUserEnteredValuesProfit = -Options.this.mdOptionPrice;
				else mdUserEnteredValuesProfit = Options.this.mdStrike - Options.this.mdAssetPrice - Options.this.mdOptionPrice;
			}
			// Short Put
			if (Options.this.sOptionType.equals("SP"))
			{
				// Short put mirrors the long put with profits negated: +option price from the
				// strike upward, falling below the break-even. With the defaults, index 0 (price
				// 0) has profit 0-40+5 = -35, and the user point at 50 gives +5.
				Options.this.mdNonProfitPointAssetPrice = Options.this.mdStrike - Options.this.mdOptionPrice;
				mdaAssetPrices[miNonProfitPointNumber] = Options.this.mdNonProfitPointAssetPrice;
				mdaProfits[miNonProfitPointNumber] = 0d;
				//
				for (int i=0, j=1; i<miNonProfitPointNumber; i++, j++)
				{
					mdaAssetPrices[miNonProfitPointNumber-1-i] = Options.this.mdNonProfitPointAssetPrice - j*Options.this.mdAssetPriceStep;
					if (mdaAssetPrices[miNonProfitPointNumber-1-i]<0d) mdaAssetPrices[miNonProfitPointNumber-1-i] = 0d;
					mdaProfits[miNonProfitPointNumber-1-i] = mdaAssetPrices[miNonProfitPointNumber-1-i]-Options.this.mdStrike+Options.this.mdOptionPrice;
				}
				double dStrike = Options.this.mdStrike;
				dStrike = dStrike < 0d ? 0d:dStrike; // negative strike is clamped to zero
				mdaAssetPrices[miNonProfitPointNumber+1] = dStrike;
				mdaProfits[miNonProfitPointNumber+1]=Options.this.mdOptionPrice;
				for (int i=miNonProfitPointNumber+2, j=1; i<miNumberOfPoints; i++, j++)
				{
					mdaAssetPrices[i] = dStrike+ j*Options.this.mdAssetPriceStep;
					mdaProfits[i]=Options.this.mdOptionPrice;
				}
				if (Options.this.mdAssetPrice >= dStrike) mdUserEnteredValuesProfit = Options.this.mdOptionPrice;
				else mdUserEnteredValuesProfit = Options.this.mdAssetPrice - Options.this.mdStrike + Options.this.mdOptionPrice;
			}
			//
			if (mbScale) // scale
			{
				// Each value is compared against the user point. Prices become the larger of the
				// point's price and the slider asset price, and profits the larger of the point's
				// |profit| and |user profit|. This keeps the orange point inside the scaled range,
				// since CalculateScaleFactors only uses the extremes.
				double[] dScaleComparePrices = new double[miNumberOfPoints];
				double[] dScaleCompareProfits = new double[miNumberOfPoints];
				double dAbsoluteUserEnteredProfit = Math.abs(mdUserEnteredValuesProfit);
				for (int i=0; i<miNumberOfPoints; i++)
				{
					if (mdaAssetPrices[i]>Options.this.mdAssetPrice) dScaleComparePrices[i]=mdaAssetPrices[i];
					else dScaleComparePrices[i]=Options.this.mdAssetPrice;
					//
					if (Math.abs( mdaProfits[i]) > dAbsoluteUserEnteredProfit) dScaleCompareProfits[i]=Math.abs(mdaProfits[i]);
					else dScaleCompareProfits[i]=dAbsoluteUserEnteredProfit;
				}
				CalculateScaleFactors(mdUsedLengthOfX, mdUsedLengthOfY, dScaleComparePrices, dScaleCompareProfits, mdaScale);
				// The scale is now fixed: later slider changes redraw with it until Rescale or
				// Reset sets mbScale again.
				mbScale = false;
			}
			////////////////
			for(int i = 0; i < miNumberOfPoints; i++)
			{
				// Screen y grows downward, so the scaled profit is subtracted from the origin's y;
				// a profit of 0 lies on the x axis.
				double dDeltaX = mdaAssetPrices[i]*mdaScale[0];
				double dDeltaY = mdaProfits[i]*mdaScale[1];
				maPoints[i].setLocation (dOrigin[0]+dDeltaX, dOrigin[1]-dDeltaY);
			}
			// Same position as maPoints[10], which has the same break-even price and a profit of
			// 0, so the red circle covers that blue one.
			mNonProfitPoint.setLocation (dOrigin[0]+Options.this.mdNonProfitPointAssetPrice*mdaScale[0], dOrigin[1]);
			//
			mUserEnteredValuesPoint.setLocation( dOrigin[0]+Options.this.mdAssetPrice*mdaScale[0], dOrigin[1]-mdUserEnteredValuesProfit*mdaScale[1] );
			//
			////////////////
			// draw the line
			GeneralPath gp = new GeneralPath ();
			// Each segment is its own moveTo/lineTo pair joining consecutive points in index
			// order, which is also order of rising price.
			for(int i = 0; i < miNumberOfPoints-1; i++)
			{
				gp.moveTo( (float) maPoints[i].getX(), (float) maPoints[i].getY() );
				gp.lineTo( (float) maPoints[i+1].getX(), (float) maPoints[i+1].getY() );
			}
			g.setPaint (Color.blue);
			g.draw (gp);

			////////////////
			// fill with control points
			for(int i = 0; i < maPoints.length; i++)
			{
				// The selected circle is green and the others blue. The red and orange circles are
				// filled after these so they stay on top.
				if (maPoints[i]==mSelectedPoint) g.setPaint (Color.green);
				else g.setPaint (Color.blue);
				g.fill ( getControlPoint( maPoints[i] ) );
			}
			if (mNonProfitPoint ==mSelectedPoint) g.setPaint (Color.green);
			else g.setPaint (Color.red);
			g.fill ( getControlPoint( mNonProfitPoint ) );
			//
			if (mUserEnteredValuesPoint ==mSelectedPoint) g.setPaint (Color.green);
			else g.setPaint (Color.orange);
			g.fill( getControlPoint(mUserEnteredValuesPoint) );		
		}
		////////////////////////

		////////////////////////
		public void RescaleGraph()
		{
			// Only sets the flag; the new factors are computed from the current values during the
			// next paint.
			mbScale = true;
			Options.this.repaint();
		}
		
		////////////////////////
		public void RestoreInitialValues()
		{
			// Both flags are acted on in the next paint, and the restore comes first there, so the
			// new scale fits the start values.
			Options.this.mbRestoreInitialValues = true;
			mbScale = true;
			Options.this.repaint();
		}
		
		////////////////////////
		protected Shape getControlPoint (Point2D pt)
		{
			// Circle of the current point diameter centred on pt. It is used for both drawing and
			// hit testing, so each circle's drawn area is exactly its clickable area.
			return new Ellipse2D.Double (pt.getX () - mdPointDiameter/ 2, pt.getY () - mdPointDiameter / 2, mdPointDiameter, mdPointDiameter);
		}

		////////////////////////
		public void mousePressed(MouseEvent me)
		{
			// Any selection is cleared first, so a press on empty space deselects. Chart points
			// are tested in index order and the first hit wins; the red point and then the orange
			// point are tested afterwards and override it. A press on maPoints[10] therefore ends
			// up selecting the red point, since the two circles coincide.
			mSelectedPoint = null;
			for(int i = 0; i < maPoints.length; i++)
			{
				if( getControlPoint( maPoints[i] ).contains( me.getPoint() ) )
				{
					mSelectedPoint = maPoints[i];
					Options.this.Controls.ShowValuesForPoint(i);
					break;
				}
			}
			if( getControlPoint( mNonProfitPoint ).contains( me.getPoint() ) )
			{
				mSelectedPoint = mNonProfitPoint;
				Options.this.Controls.ShowValuesForNonProfitPoint();
			}
			if( getControlPoint( mUserEnteredValuesPoint ).contains( me.getPoint() ) )
			{
				mSelectedPoint = mUserEnteredValuesPoint;
				Options.this.Controls.ShowValuesForUserEnteredValuesPoint();
			}
			// The repaint shows the new selection colour; the values are already in the text area.
			Options.this.repaint();
		}

		////////////////////////
		public void mouseReleased(MouseEvent me) {}
		/**
		 * Unused MouseListener callbacks; only presses select points.
		 */
		public void mouseExited(MouseEvent me) {}
		public void mouseEntered(MouseEvent me) {}
		public void mouseClicked(MouseEvent me) {}
		////////////////////////

		////////////////////////
		public GeneralPath PrepareAxesPath(	double dXlo, double dYup, 	double dOriginX, double dOriginY, double dWidth, double dHeight, 
									float fArrowLength)
		{
				// Builds both axes and their arrowheads as one path. The x axis runs from dXlo to
				// dXlo+dWidth at dOriginY, and the y axis from dYup to dYup+dHeight at dOriginX.
				GeneralPath gpAxes = new GeneralPath ();
				////////////////
				// make axes path
				// moveTo		: specifies coordinates of starting point
				// lineTo			: draws line
				////////////////
				// definition of AXES
				gpAxes.moveTo	((float)dXlo, (float)dOriginY);
				gpAxes.lineTo	((float)(dXlo+dWidth), (float)dOriginY);
				gpAxes.moveTo	((float)dOriginX, (float)dYup);
				gpAxes.lineTo	((float)dOriginX, (float)(dYup+dHeight));
				// small 'hats' on the the axes
				gpAxes.moveTo	((float)(dXlo+dWidth), (float)dOriginY);
				// Two strokes back from the x axis end, fArrowLength long and fArrowLength/2 to
				// each side, form the right arrowhead. The next pair does the same downward from
				// the top of the y axis.
				gpAxes.lineTo	((float)(dXlo+dWidth)-fArrowLength, (float)dOriginY-fArrowLength/2);
				gpAxes.moveTo	((float)(dXlo+dWidth), (float)dOriginY);
				gpAxes.lineTo	((float)(dXlo+dWidth)-fArrowLength, (float)dOriginY+fArrowLength/2);
				gpAxes.moveTo	((float)dOriginX, (float)dYup);
				gpAxes.lineTo	((float)dOriginX-fArrowLength/2, (float)dYup+fArrowLength);
				gpAxes.moveTo	((float)dOriginX, (float)dYup);
				gpAxes.lineTo	((float)dOriginX+fArrowLength/2, (float)dYup+fArrowLength);
				return gpAxes;
		}

		////////////////////////
		public void CalculateScaleFactors(	double dUsedLengthOfX, 	double dUsedLengthOfY,
						double [] dArrayOfNumbersForScaling1, double [] dArrayOfNumbersForScaling2,
						double[] dScaleFactors)
		{
			// Max and min start at 0, so max is never below 0 and min never above 0; an
			// all-positive array leaves min at 0.
			double dMaxOfArray1 = 0d;
			double dMinOfArray1 = 0d;
			double dMaxOfArray2 = 0d;
			double dMinOfArray2 = 0d;
			//
			for (int i=0; i<dArrayOfNumbersForScaling1.length; i++)
			{
				if (dArrayOfNumbersForScaling1[i]>dMaxOfArray1) dMaxOfArray1=dArrayOfNumbersForScaling1[i];
				if (dArrayOfNumbersForScaling1[i]<dMinOfArray1) dMinOfArray1=dArrayOfNumbersForScaling1[i];
			}
			for (int i=0; i<dArrayOfNumbersForScaling2.length; i++)
			{
				if (dArrayOfNumbersForScaling2[i]>dMaxOfArray2) dMaxOfArray2=dArrayOfNumbersForScaling2[i];
				if (dArrayOfNumbersForScaling2[i]<dMinOfArray2) dMinOfArray2=dArrayOfNumbersForScaling2[i];
			}
			//
			double dPrimeMax1 = Math.abs(dMaxOfArray1);
			// Zero magnitudes become 0.001 so the divisions below cannot divide by zero. An
			// all-zero array then gives half the length divided by 0.001.
			if (dPrimeMax1 == 0d) dPrimeMax1 = 0.001d;
			double dPrimeMin1 = Math.abs(dMinOfArray1);
			if (dPrimeMin1 == 0d) dPrimeMin1 = 0.001d;
			double dPrimeMax2 = Math.abs(dMaxOfArray2);
			if (dPrimeMax2 == 0d) dPrimeMax2 = 0.001d;
			double dPrimeMin2 = Math.abs(dMinOfArray2);
			if (dPrimeMin2 == 0d) dPrimeMin2 = 0.001d;
			//
			dScaleFactors[0] = 0d;
			dScaleFactors[1] = 0d;
			//
			if (((dMaxOfArray1>=0d) && (dMinOfArray1>=0d)) || ((dMaxOfArray1<=0d) && (dMinOfArray1<=0d)))
			{
				// Because both start at 0, this branch is taken when the array has no negative
				// values or no positive values, and the larger magnitude is mapped to half the
				// length. Example, the default long call at width 800: prices peak at 85 and min
				// stays 0 (0.001), so the x factor is 0.5*1424/85 ≈ 8.38 px per dollar.
				if (dPrimeMax1>=dPrimeMin1)  dScaleFactors[0]=0.5d*dUsedLengthOfX/(dPrimeMax1);
				else dScaleFactors[0]=0.5d*dUsedLengthOfX/(dPrimeMin1);
			}
			else dScaleFactors[0]=0.5d*dUsedLengthOfX/(dPrimeMax1+dPrimeMin1);
			//
			if (((dMaxOfArray2>=0d) && (dMinOfArray2>=0d)) || ((dMaxOfArray2<=0d) && (dMinOfArray2<=0d)))
			{
				// For y in the same example, profits peak at 40, so at height 600 the factor is
				// 0.5*524/40 = 6.55. Mixed signs would spread half the length over max plus |min|,
				// but paint passes only positive prices and absolute profits, so it never takes
				// those branches.
				if (dPrimeMax2>=dPrimeMin2)  dScaleFactors[1]=0.5*dUsedLengthOfY/(dPrimeMax2);
				else dScaleFactors[1]=0.5*dUsedLengthOfY/(dPrimeMin2);
			}
			else dScaleFactors[1]=0.5*dUsedLengthOfY/(dPrimeMax2+dPrimeMin2);
		}
		////////////////////////
	}
	////////////////////////////////////////

	//
	// end of inner class
	//
////////////////////////////////////////

// end of main class
////////////////////////////////////////
}
