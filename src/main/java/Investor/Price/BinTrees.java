/*
 * Prices European and American calls and puts on a binomial tree and draws that tree on a member
 * surface. The outer class keeps the option inputs in shared fields. The East-side controls panel
 * writes those fields when a slider moves or a field is confirmed with Enter, then asks for a
 * repaint. Each paint recomputes the step factors, fills a level-ordered table of asset prices,
 * option values and node times by backward induction, lays the nodes out, and draws the links and
 * node circles. Pressing on a node selects it and sends its row to the panel's text area. An
 * optional thread clicks through the four option-type buttons every 4444 ms.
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
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Holds the inputs that both nested classes share: the controls panel writes them, and the graph
 * reads them on every paint, so the tree is rebuilt from scratch each time the surface is drawn.
 */
public class BinTrees extends MemberSurface implements CustomControls
{
	// Binomial Pricing Method
	//
	protected String	sOptionType = "EC";		//Option type to be calculated.
												//EC is Europian Call [default]
												//EP is Europian Put
												//AC is American Call
												//AP is American Put
    protected double	mdStrike = 40.0;
	/**
	 * These defaults must agree with the starting slider values and field strings hard-coded in
	 * BinTreesControls (50000 and "50.000" for the asset price, 40000 and "40.000" for the strike,
	 * and so on), because nothing copies these fields into the controls at start-up.
	 */
	protected double	mdAssetPrice = 50.0;
	protected double	mdTimeToMaturity = 0.5;
	/**
	 * Rates, yield and volatility are stored as fractions, so 0.05 is 5 %. The controls show and
	 * accept them as percentages and divide by 100 when they write back.
	 */
	protected double	mdInterestRate = 0.05;
	protected double	mdDividendYield = 0.0;
	protected double	mdVolatility = 0.30;
	/**
	 * Tree depth N. The graph arrays are sized for at most 20 steps, which is also the steps
	 * slider's upper limit.
	 */
	protected int		miNumberOfTreeSteps = 5;

	/**
	 * Side panel returned by GetCustomControls. The graph also calls it back to show a clicked
	 * node's values.
	 */
	private BinTreesControls Controls;

	/**
	 * Created after Controls. Its constructor registers it as a mouse listener on this surface.
	 */
	protected BinTreesGraph Graph;

	public BinTrees(){
		super();
		setBackground(Color.white);
		// Controls is built before Graph. The panel only reaches demo.Graph when a node is
		// pressed, which cannot happen until both exist.
		Controls = new BinTreesControls(this);
		Graph = new BinTreesGraph();
	}

	/**
	 * Parallel to GetCustomControls: the entry at index 0 places the single controls panel at the
	 * East border position.
	 */
	public String[] GetCustomControlsConstraints(){
		String saCustomControlsConstraints[] = {"East"};
		return saCustomControlsConstraints;
    }
	public Component[] GetCustomControls(){
		Component caCustomControls[] = {Controls};
		return caCustomControls;
    }
	/**
	 * Mode 0 starts the panel's option-type cycling thread and mode 1 stops it; any other mode
	 * does nothing.
	 */
	public void CustomControlsThread(int iMode){
		if(iMode == 0)
			Controls.start();
		else if(iMode == 1)
			Controls.stop();
	}
	/**
	 * Graph.paint recomputes the whole tree on every draw, so a changed input shows on the next
	 * repaint with no separate recalculation call.
	 */
	public void DrawOnMemberSurface(int iWidth,int iHeight,Graphics2D g2d){
		Graph.paint(iWidth,iHeight,g2d);
	}

	/**
	 * Rounds to nFix decimals by scaling with a power of ten, rounding to a long and dividing
	 * back. For example, 12.34567 with nFix 3 becomes 12345.67, rounds to 12346 and returns
	 * 12.346.
	 */
	public static double FormatNumber(double dValue,int nFix){
		return 1.0 * Math.round(dValue * (long) Math.pow(10.0,nFix)) / (long) Math.pow(10.0,nFix);
	}

	/**
	 * Builds the East-side panel and keeps the outer BinTrees fields in step with its sliders. It
	 * also owns an optional background thread that clicks through the option-type buttons.
	 */
	static class BinTreesControls extends JPanel implements ActionListener,ChangeListener,Runnable{

		BinTrees demo;
		/**
		 * Identity of the cycling thread. run keeps looping only while this still refers to the
		 * running thread, and stop clears it.
		 */
		volatile Thread thread;
		JScrollPane jspToolBarScrollPane;
		JToolBar jtbControlsToolBar;
		JLabel jlTitleB,jlTitleI,jlTitleN,jlTitleO,jlTitleM,jlTitleI2,
			jlTitleA,jlTitleL,jlTitleT,jlTitleR,jlTitleE,jlTitleE2,jlTitleS;
		JLabel jlStrike, jlAssetPrice, jlTimeToMaturity, jlInterestRate,
			jlDividendYield, jlVolatility, jlNumberOfTreeSteps;
		JToolBar jtbStrikeToolBar, jtbAssetPriceToolBar,
			jtbTimeToMaturityToolBar,jtbInterestRateToolBar,
			jtbDividendYieldToolBar,jtbVolatilityToolBar,
			jtbNumberOfTreeStepsToolBar;
		JSlider jsStrikeSlider,jsAssetPriceSlider,jsTimeToMaturitySlider,
			jsInterestRateSlider,jsDividendYieldSlider,jsVolatilitySlider,
			jsNumberOfTreeStepsSlider;
		JTextField jtxStrikeField,jtxAssetPriceField,
			jtxTimeToMaturityField,jtxInterestRateField,
			jtxDividendYieldField,jtxVolatilityField,
			jtxNumberOfTreeStepsField;
		TitledBorder tbTitleBorder;
		JToolBar jtbOptionTypeToolBar;
		JTextArea jtxaValues;

		Font font = new Font("serif", Font.PLAIN, 10);
		Font LabelFont = new Font("serif", Font.PLAIN, 11);
		Font TitleLabelFont = new Font("Helvetica", Font.BOLD, 12);

		public BinTreesControls(BinTrees demo){
			this.demo = demo;
			setBackground(Color.gray);
			setLayout(new BorderLayout());

			//Begin Controls Panel
			//
			jtbControlsToolBar = new JToolBar(JToolBar.VERTICAL);
			jtbControlsToolBar.setBackground(Color.white);
			jtbControlsToolBar.setFloatable(false);
			//Adds a text area to display prices...
			jtxaValues = new JTextArea("\n       Click\n         on\n       Tree\n       Node");
			// The text area starts with a prompt. ShowValuesForPoint replaces it with the inputs
			// and results of the node that was pressed.
			jtxaValues.setMaximumSize(new Dimension(85,140));
			jtxaValues.setEditable(false);
			jtxaValues.setLineWrap(true);
			jtxaValues.setFont(LabelFont);
			jtxaValues.setToolTipText("strike, time to matutiry, interest rate, underlying dividend yield, volatility, number of steps, node time, asset price, option price");
			jtbControlsToolBar.add(jtxaValues);
			jtbControlsToolBar.addSeparator();
			// Add option internal type toolbar
			jtbOptionTypeToolBar = new JToolBar();
			jtbOptionTypeToolBar.setFloatable(false);

			// Only the first button starts green, matching the default sOptionType of EC.
			AddToOptionTypeToolBar("EC","Europian Call",true);
			AddToOptionTypeToolBar("EP","Europian Put",false);
			AddToOptionTypeToolBar("AC","American Call",false);
			AddToOptionTypeToolBar("AP","American Put",false);

			jtbControlsToolBar.add(jtbOptionTypeToolBar);
			jtbControlsToolBar.addSeparator();
			jtbControlsToolBar.addSeparator();
			// Add asset price toolbar
			jtbAssetPriceToolBar = new JToolBar();
			jtbAssetPriceToolBar.setFloatable(false);
			jlAssetPrice = new JLabel("A.Price",JLabel.LEFT);
			jlAssetPrice.setFont(LabelFont);
			jtbAssetPriceToolBar.add(jlAssetPrice);
			jtxAssetPriceField=new JTextField("50.000",1);
			jtxAssetPriceField.setToolTipText("Asset price");
			jtxAssetPriceField.setMaximumSize(new Dimension(45,15));
			jtxAssetPriceField.setHorizontalAlignment(JTextField.RIGHT);
			jtxAssetPriceField.setFont(LabelFont);
			jtbAssetPriceToolBar.add(jtxAssetPriceField);
			jtbControlsToolBar.add(jtbAssetPriceToolBar);
			// Slider units are thousandths of a dollar: 100..999999 covers 0.1 to 999.999, and
			// 50000 starts at 50.0, the same as mdAssetPrice.
			jsAssetPriceSlider = new JSlider(JSlider.HORIZONTAL,100,999999,50000);
			jsAssetPriceSlider.addChangeListener(this);
			tbTitleBorder = new TitledBorder(new EtchedBorder());
			tbTitleBorder.setTitleFont(font);
			tbTitleBorder.setTitle("$USD "+String.valueOf(demo.mdAssetPrice));
			jsAssetPriceSlider.setBorder(tbTitleBorder);
			jsAssetPriceSlider.setToolTipText("Asset price");
			jsAssetPriceSlider.setPreferredSize(new Dimension(85,40));
			jtbControlsToolBar.add(jsAssetPriceSlider);
			// Enter in the field moves the slider rather than setting the price directly;
			// stateChanged then updates mdAssetPrice, the border title and the field text. The
			// slider's model clamps out-of-range values, so typing 0 yields 0.1.
			jtxAssetPriceField.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evtActionEvent){
					JTextField jtfAssetPriceField = (JTextField)evtActionEvent.getSource();
					String sAssetPrice = jtfAssetPriceField.getText();
					// -1 marks a parse failure: if parseDouble throws, the value stays negative
					// and the error dialog is shown instead of moving the slider.
					double dAssetPrice = -1.0;
					try{
						dAssetPrice = Double.parseDouble(sAssetPrice);
					}catch(Exception e){;}
					if(dAssetPrice >= 0.0)
						jsAssetPriceSlider.setValue((int)(1000*dAssetPrice));
					else
						JOptionPane.showMessageDialog(jsAssetPriceSlider,"Please enter positive number",
							"Error",JOptionPane.ERROR_MESSAGE);
				}
			});
			jtbControlsToolBar.addSeparator();
			// Add striking price toolbar
			jtbStrikeToolBar = new JToolBar();
			jtbStrikeToolBar.setFloatable(false);
			jlStrike = new JLabel("  Strike ",JLabel.LEFT);
			jlStrike.setFont(LabelFont);
			jtbStrikeToolBar.add(jlStrike);
			jtxStrikeField=new JTextField("40.000",1);
			jtxStrikeField.setToolTipText("Strike");
			jtxStrikeField.setMaximumSize(new Dimension(45,15));
			jtxStrikeField.setHorizontalAlignment(JTextField.RIGHT);
			jtxStrikeField.setFont(LabelFont);
			jtbStrikeToolBar.add(jtxStrikeField);
			jtbControlsToolBar.add(jtbStrikeToolBar);
			// Same thousandths scale as the asset price; 40000 matches the default strike of 40.0.
			jsStrikeSlider = new JSlider(JSlider.HORIZONTAL,100,999999,40000);
			jsStrikeSlider.addChangeListener(this);
			tbTitleBorder = new TitledBorder(new EtchedBorder());
			tbTitleBorder.setTitleFont(font);
			tbTitleBorder.setTitle("$USD "+String.valueOf(demo.mdStrike));
			jsStrikeSlider.setBorder(tbTitleBorder);
			jsStrikeSlider.setToolTipText("Strike");
			jsStrikeSlider.setPreferredSize(new Dimension(85,40));
			jtbControlsToolBar.add(jsStrikeSlider);
			jtxStrikeField.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evtActionEvent){
					JTextField jtfStrikeField = (JTextField)evtActionEvent.getSource();
					String sStrike = jtfStrikeField.getText();
					double dStrike = -1.0;
					try{
						dStrike = Double.parseDouble(sStrike);
					}catch(Exception e){;}
					if(dStrike >= 0.0)
						jsStrikeSlider.setValue((int)(1000*dStrike));
					else
						JOptionPane.showMessageDialog(jsStrikeSlider,"Please enter positive number",
							"Error",JOptionPane.ERROR_MESSAGE);
				}
			});
			jtbControlsToolBar.addSeparator();
			// Add expiry toolbar
			jtbTimeToMaturityToolBar = new JToolBar();
			jtbTimeToMaturityToolBar.setFloatable(false);
			jlTimeToMaturity = new JLabel("Mature In",JLabel.LEFT);
			jlTimeToMaturity.setFont(LabelFont);
			jtbTimeToMaturityToolBar.add(jlTimeToMaturity);
			jtxTimeToMaturityField=new JTextField("0.500",1);
			jtxTimeToMaturityField.setToolTipText("Time to maturity");
			jtxTimeToMaturityField.setMaximumSize(new Dimension(45,15));
			jtxTimeToMaturityField.setHorizontalAlignment(JTextField.RIGHT);
			jtxTimeToMaturityField.setFont(LabelFont);
			jtbTimeToMaturityToolBar.add(jtxTimeToMaturityField);
			jtbControlsToolBar.add(jtbTimeToMaturityToolBar);
			// Years in thousandths: 1..7000 spans 0.001 to 7 years. The minimum is above zero, so
			// the time step computed in paint stays positive.
			jsTimeToMaturitySlider = new JSlider(JSlider.HORIZONTAL,1,7000,500);
			jsTimeToMaturitySlider.addChangeListener(this);
			tbTitleBorder = new TitledBorder(new EtchedBorder());
			tbTitleBorder.setTitleFont(font);
			tbTitleBorder.setTitle(String.valueOf(demo.mdTimeToMaturity)+" Yrs.");
			jsTimeToMaturitySlider.setBorder(tbTitleBorder);
			jsTimeToMaturitySlider.setToolTipText("Time to maturity");
			jsTimeToMaturitySlider.setPreferredSize(new Dimension(85,40));
			jtbControlsToolBar.add(jsTimeToMaturitySlider);
			jtxTimeToMaturityField.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evtActionEvent){
					JTextField jtfTimeToMaturityField = (JTextField)evtActionEvent.getSource();
					String sTimeToMaturity = jtfTimeToMaturityField.getText();
					double dTimeToMaturity = -1.0;
					try{
						dTimeToMaturity = Double.parseDouble(sTimeToMaturity);
					}catch(Exception e){;}
					if(dTimeToMaturity >= 0.0)
						jsTimeToMaturitySlider.setValue((int)(1000*dTimeToMaturity));
					else
						JOptionPane.showMessageDialog(jsTimeToMaturitySlider,"Please enter positive number",
							"Error",JOptionPane.ERROR_MESSAGE);
				}
			});
			jtbControlsToolBar.addSeparator();
			// Add interest rate toolbar
			jtbInterestRateToolBar = new JToolBar();
			jtbInterestRateToolBar.setFloatable(false);
			jlInterestRate = new JLabel("Int. Rate",JLabel.LEFT);
			jlInterestRate.setFont(LabelFont);
			jtbInterestRateToolBar.add(jlInterestRate);
			jtxInterestRateField=new JTextField("5.000",1);
			jtxInterestRateField.setToolTipText("Risk free interest rate");
			jtxInterestRateField.setMaximumSize(new Dimension(45,15));
			jtxInterestRateField.setHorizontalAlignment(JTextField.RIGHT);
			jtxInterestRateField.setFont(LabelFont);
			jtbInterestRateToolBar.add(jtxInterestRateField);
			jtbControlsToolBar.add(jtbInterestRateToolBar);
			// Percent in thousandths: 5000 reads as 5.0 %, and stateChanged divides that by 100 to
			// store 0.05. The range is 0.01 % to 80 %.
			jsInterestRateSlider = new JSlider(JSlider.HORIZONTAL,10,80000,5000);
			jsInterestRateSlider.addChangeListener(this);
			tbTitleBorder = new TitledBorder(new EtchedBorder());
			tbTitleBorder.setTitleFont(font);
			tbTitleBorder.setTitle(String.valueOf(demo.mdInterestRate*100)+" %");
			jsInterestRateSlider.setBorder(tbTitleBorder);
			jsInterestRateSlider.setToolTipText("Risk free interest rate");
			jsInterestRateSlider.setPreferredSize(new Dimension(85,40));
			jtbControlsToolBar.add(jsInterestRateSlider);
			// The field takes a percentage, so typing 5 sets the slider to 5000 and the stored
			// rate to 0.05.
			jtxInterestRateField.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evtActionEvent){
					JTextField jtfInterestRateField = (JTextField)evtActionEvent.getSource();
					String sInterestRate = jtfInterestRateField.getText();
					double dInterestRate = -1.0;
					try{
						dInterestRate = Double.parseDouble(sInterestRate);
					}catch(Exception e){;}
					if(dInterestRate >= 0.0)
						jsInterestRateSlider.setValue((int)(1000*dInterestRate));
					else
						JOptionPane.showMessageDialog(jsInterestRateSlider,"Please enter positive number",
							"Error",JOptionPane.ERROR_MESSAGE);
				}
			});
			jtbControlsToolBar.addSeparator();
			// Add divident yield toolbar
			jtbDividendYieldToolBar = new JToolBar();
			jtbDividendYieldToolBar.setFloatable(false);
			jlDividendYield = new JLabel("DivYield",JLabel.LEFT);
			jlDividendYield.setFont(LabelFont);
			jtbDividendYieldToolBar.add(jlDividendYield);
			jtxDividendYieldField=new JTextField("0.000",1);
			jtxDividendYieldField.setToolTipText("Dividend yield of underlying asset");
			jtxDividendYieldField.setMaximumSize(new Dimension(45,15));
			jtxDividendYieldField.setHorizontalAlignment(JTextField.RIGHT);
			jtxDividendYieldField.setFont(LabelFont);
			jtbDividendYieldToolBar.add(jtxDividendYieldField);
			jtbControlsToolBar.add(jtbDividendYieldToolBar);
			// Unlike the other sliders, this one's minimum is 0, so a zero dividend yield can be
			// selected and is the starting value.
			jsDividendYieldSlider = new JSlider(JSlider.HORIZONTAL,0,80000,0);
			jsDividendYieldSlider.addChangeListener(this);
			tbTitleBorder = new TitledBorder(new EtchedBorder());
			tbTitleBorder.setTitleFont(font);
			tbTitleBorder.setTitle(String.valueOf(demo.mdDividendYield*100)+" %");
			jsDividendYieldSlider.setBorder(tbTitleBorder);
			jsDividendYieldSlider.setToolTipText("Dividend yield of underlying asset");
			jsDividendYieldSlider.setPreferredSize(new Dimension(85,40));
			jtbControlsToolBar.add(jsDividendYieldSlider);
			jtxDividendYieldField.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evtActionEvent){
					JTextField jtfDividendYieldField = (JTextField)evtActionEvent.getSource();
					String sDividendYield = jtfDividendYieldField.getText();
					double dDividendYield = -1.0;
					try{
						dDividendYield = Double.parseDouble(sDividendYield);
					}catch(Exception e){;}
					if(dDividendYield >= 0.0)
						jsDividendYieldSlider.setValue((int)(1000*dDividendYield));
					else
						JOptionPane.showMessageDialog(jsDividendYieldSlider,"Please enter positive number",
							"Error",JOptionPane.ERROR_MESSAGE);
				}
			});
			jtbControlsToolBar.addSeparator();
			// Add volatility toolbar
			jtbVolatilityToolBar = new JToolBar();
			jtbVolatilityToolBar.setFloatable(false);
			jlVolatility = new JLabel("  V o l.  ",JLabel.LEFT);
			jlVolatility.setFont(LabelFont);
			jtbVolatilityToolBar.add(jlVolatility);
			jtxVolatilityField=new JTextField("30.000",1);
			jtxVolatilityField.setToolTipText("Volatility");
			jtxVolatilityField.setMaximumSize(new Dimension(45,15));
			jtxVolatilityField.setHorizontalAlignment(JTextField.RIGHT);
			jtxVolatilityField.setFont(LabelFont);
			jtbVolatilityToolBar.add(jtxVolatilityField);
			jtbControlsToolBar.add(jtbVolatilityToolBar);
			// Percent in thousandths from 0.001 % to 100 %. The minimum above zero keeps dUp and
			// dDown apart in paint, which matters because their difference divides the up
			// probability.
			jsVolatilitySlider = new JSlider(JSlider.HORIZONTAL,1,100000,30000);
			jsVolatilitySlider.addChangeListener(this);
			tbTitleBorder = new TitledBorder(new EtchedBorder());
			tbTitleBorder.setTitleFont(font);
			tbTitleBorder.setTitle(String.valueOf(demo.mdVolatility*100)+" %");
			jsVolatilitySlider.setBorder(tbTitleBorder);
			jsVolatilitySlider.setToolTipText("Volatility");
			jsVolatilitySlider.setPreferredSize(new Dimension(85,40));
			jtbControlsToolBar.add(jsVolatilitySlider);
			jtxVolatilityField.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evtActionEvent){
					JTextField jtfVolatilityField = (JTextField)evtActionEvent.getSource();
					String sVolatility = jtfVolatilityField.getText();
					double dVolatility = -1.0;
					try{
						dVolatility = Double.parseDouble(sVolatility);
					}catch(Exception e){;}
					if(dVolatility >= 0.0)
						jsVolatilitySlider.setValue((int)(1000*dVolatility));
					else
						JOptionPane.showMessageDialog(jsVolatilitySlider,"Please enter positive number",
							"Error",JOptionPane.ERROR_MESSAGE);
				}
			});
			jtbControlsToolBar.addSeparator();

			// Add number of tree steps toolbar
			jtbNumberOfTreeStepsToolBar = new JToolBar();
			jtbNumberOfTreeStepsToolBar.setFloatable(false);
			jlNumberOfTreeSteps = new JLabel("S t e p s ",JLabel.LEFT);
			jlNumberOfTreeSteps.setFont(LabelFont);
			jtbNumberOfTreeStepsToolBar.add(jlNumberOfTreeSteps);
			jtxNumberOfTreeStepsField=new JTextField("5",1);
			jtxNumberOfTreeStepsField.setToolTipText("Number of Tree Steps");
			jtxNumberOfTreeStepsField.setMaximumSize(new Dimension(45,15));
			jtxNumberOfTreeStepsField.setHorizontalAlignment(JTextField.RIGHT);
			jtxNumberOfTreeStepsField.setFont(LabelFont);
			jtbNumberOfTreeStepsToolBar.add(jtxNumberOfTreeStepsField);
			jtbControlsToolBar.add(jtbNumberOfTreeStepsToolBar);
			// Steps are stored unscaled. The cap of 20 keeps the tree within the 232 slots the
			// graph allocates.
			jsNumberOfTreeStepsSlider = new JSlider(JSlider.HORIZONTAL,1,20,5);
			jsNumberOfTreeStepsSlider.addChangeListener(this);
			tbTitleBorder = new TitledBorder(new EtchedBorder());
			tbTitleBorder.setTitleFont(font);
			tbTitleBorder.setTitle(String.valueOf(demo.miNumberOfTreeSteps));
			jsNumberOfTreeStepsSlider.setBorder(tbTitleBorder);
			jsNumberOfTreeStepsSlider.setToolTipText("Number of Tree Steps");
			jsNumberOfTreeStepsSlider.setPreferredSize(new Dimension(85,40));
			jtbControlsToolBar.add(jsNumberOfTreeStepsSlider);
			// Integer parsing means a decimal such as 5.5 fails and shows the error. Zero passes
			// the check, but the slider clamps it to 1, so miNumberOfTreeSteps does not reach zero
			// through this path.
			jtxNumberOfTreeStepsField.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evtActionEvent){
					JTextField jtfNumberOfTreeStepsField = (JTextField)evtActionEvent.getSource();
					String sNumberOfTreeSteps = jtfNumberOfTreeStepsField.getText();
					int iNumberOfTreeSteps = -1;
					try{
						iNumberOfTreeSteps = Integer.parseInt(sNumberOfTreeSteps);
					}catch(Exception e){;}
					if(iNumberOfTreeSteps >= 0)
						jsNumberOfTreeStepsSlider.setValue(iNumberOfTreeSteps);
					else
						JOptionPane.showMessageDialog(jsNumberOfTreeStepsSlider,"Please enter positive number",
							"Error",JOptionPane.ERROR_MESSAGE);
				}
			});
			jtbControlsToolBar.addSeparator();
			jtbControlsToolBar.addSeparator();
			// BINOMIAL IMAGE IN VERTICAL :)
			jlTitleB = new JLabel("B");
			// Each letter is a separate label so the word reads top to bottom in the vertical
			// toolbar.
			jlTitleB.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleB);
			jlTitleI = new JLabel(" I");
			jlTitleI.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleI);
			jlTitleN = new JLabel("N");
			jlTitleN.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleN);
			jlTitleO = new JLabel("O");
			jlTitleO.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleO);
			jlTitleM = new JLabel("M");
			jlTitleM.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleM);
			jlTitleI2 = new JLabel(" I");
			jlTitleI2.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleI2);
			jlTitleA = new JLabel("A");
			jlTitleA.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleA);
			jlTitleL = new JLabel("L");
			jlTitleL.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleL);
			jlTitleT = new JLabel("T");
			jlTitleT.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleT);
			jlTitleR = new JLabel("R");
			jlTitleR.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleR);
			jlTitleE = new JLabel("E");
			jlTitleE.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleE);
			jlTitleE2 = new JLabel("E");
			jlTitleE2.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleE2);
			jlTitleS = new JLabel("S");
			jlTitleS.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleS);
			// to get the above in the center vertically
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

			// A click on the toolbar background toggles the option-type cycling thread on or off.
			jtbControlsToolBar.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e){
					if(thread == null) start();
					else stop();
			    }});

			//! Adds a margin around the toolbar
			jtbControlsToolBar.setBorder(new EmptyBorder(0,0,15,15));
			// The scroll pane lets the tall vertical toolbar scroll when the panel is shorter than
			// its content.
			jspToolBarScrollPane = new JScrollPane(jtbControlsToolBar);
			add(jspToolBarScrollPane);
			//End Controls Panel
		}
		/**
		 * The button text is the option code, and actionPerformed matches on that text, so a click
		 * changes sOptionType only if the code is EC, EP, AC or AP. Green marks the selected type
		 * and light grey the others.
		 */
		public void AddToOptionTypeToolBar(String newOptionType,String newOptionTypeTip,boolean bDown){
			JButton jbNewOptionTypeButton=(JButton)jtbOptionTypeToolBar.add(
				new JButton(newOptionType));
			jbNewOptionTypeButton.setFont(font);
			jbNewOptionTypeButton.setToolTipText(newOptionTypeTip);
			jbNewOptionTypeButton.setBackground(bDown ? Color.green : Color.lightGray);
			jbNewOptionTypeButton.addActionListener(this);
		}
		/**
		 * Reads row iPointIndex of the graph's price table, which the last paint filled: column 2
		 * is the node time, 0 the asset price and 1 the option value. Rates are shown as
		 * percentages, and values are rounded to three decimals by FormatNumber.
		 */
		public void ShowValuesForPoint(int iPointIndex){
			StringBuilder sbValues = new StringBuilder();

			sbValues.append("Strike= "+FormatNumber(demo.mdStrike,3)+"\n");
			sbValues.append("Matur.= "+FormatNumber(demo.mdTimeToMaturity,3)+"\n");
			sbValues.append("Intr.= "+FormatNumber(demo.mdInterestRate*100,3)+"\n");
			sbValues.append("Div.Y= "+FormatNumber(demo.mdDividendYield*100,3)+"\n");
			sbValues.append("Vol= "+FormatNumber(demo.mdVolatility*100,3)+"\n");
			sbValues.append("Steps= "+demo.miNumberOfTreeSteps+"\n");
			sbValues.append("nTime= "+FormatNumber(demo.Graph.mdaAssetAndOptionPrices[iPointIndex][2],3)+"\n");
			sbValues.append("Asset= "+FormatNumber(demo.Graph.mdaAssetAndOptionPrices[iPointIndex][0],3)+"\n");
			sbValues.append("Price= "+FormatNumber(demo.Graph.mdaAssetAndOptionPrices[iPointIndex][1],3)+"\n");

			String sValues = sbValues.toString();

			jtxaValues.setText(sValues);
		}
		/**
		 * Greys every option-type button, then selects the clicked one and turns it green. The two
		 * if-chains together set at most one type, since a button's text equals at most one code.
		 * The casts hold because this listener is added only to buttons, and only
		 * AddToOptionTypeToolBar adds components to the option toolbar.
		 */
		public void actionPerformed(ActionEvent evtActionEvent){
			JButton jbOptionTypeSelectedButton = (JButton)evtActionEvent.getSource();
			for(int iIndex=0;iIndex<jtbOptionTypeToolBar.getComponentCount();iIndex++)
				((JButton)jtbOptionTypeToolBar.getComponentAtIndex(iIndex)).setBackground(Color.lightGray);
			if(jbOptionTypeSelectedButton.getText().equals("EC")){
				demo.sOptionType="EC";
				jbOptionTypeSelectedButton.setBackground(Color.green);
			}else if(jbOptionTypeSelectedButton.getText().equals("EP")){
				demo.sOptionType="EP";
				jbOptionTypeSelectedButton.setBackground(Color.green);}
			if(jbOptionTypeSelectedButton.getText().equals("AC")){
				demo.sOptionType="AC";
				jbOptionTypeSelectedButton.setBackground(Color.green);
			}else if(jbOptionTypeSelectedButton.getText().equals("AP")){
				demo.sOptionType="AP";
				jbOptionTypeSelectedButton.setBackground(Color.green);}
			// A repaint is requested only while demo's thread field is null; that repaint rebuilds
			// the tree for the new type.
			if(demo.thread==null)demo.repaint();
		}
		/**
		 * Maps any slider move back to the shared fields by dividing the raw value by 1000. For
		 * example, 30000 on the volatility slider is shown as "30.0 %" and stored as 0.30; only
		 * the steps slider uses the raw integer. Setting a field's text here does not fire its
		 * action listener, which needs Enter, so the sliders and fields do not feed back into each
		 * other.
		 */
		public void stateChanged(ChangeEvent evtChangeEvent){
			JSlider jsSourceSlider = (JSlider) evtChangeEvent.getSource();
			TitledBorder tbSourceTitleBorder = (TitledBorder)jsSourceSlider.getBorder();
			int iProportion = jsSourceSlider.getValue();
			double dProportion = (double)iProportion / 1000;
			String sProportion = String.valueOf(dProportion);
			String sProportionInt = String.valueOf(iProportion);
			if(jsSourceSlider.equals(jsStrikeSlider)){
				tbSourceTitleBorder.setTitle("$USD "+sProportion);
				jtxStrikeField.setText(sProportion);
				demo.mdStrike = dProportion;
			}else if(jsSourceSlider.equals(jsAssetPriceSlider)){
				tbSourceTitleBorder.setTitle("$USD "+sProportion);
				jtxAssetPriceField.setText(sProportion);
				demo.mdAssetPrice = dProportion;
			}else if(jsSourceSlider.equals(jsTimeToMaturitySlider)){
				tbSourceTitleBorder.setTitle(sProportion+" Yrs.");
				jtxTimeToMaturityField.setText(sProportion);
				demo.mdTimeToMaturity = dProportion;
			}else if(jsSourceSlider.equals(jsInterestRateSlider)){
				tbSourceTitleBorder.setTitle(sProportion+" %");
				jtxInterestRateField.setText(sProportion);
				demo.mdInterestRate = dProportion / 100;
			}else if(jsSourceSlider.equals(jsDividendYieldSlider)){
				tbSourceTitleBorder.setTitle(sProportion+" %");
				jtxDividendYieldField.setText(sProportion);
				demo.mdDividendYield = dProportion / 100;
			}else if(jsSourceSlider.equals(jsVolatilitySlider)){
				tbSourceTitleBorder.setTitle(sProportion+" %");
				jtxVolatilityField.setText(sProportion);
				demo.mdVolatility = dProportion / 100;
			}else if(jsSourceSlider.equals(jsNumberOfTreeStepsSlider)){
				tbSourceTitleBorder.setTitle(sProportionInt);
				jtxNumberOfTreeStepsField.setText(sProportionInt);
				demo.miNumberOfTreeSteps = iProportion;
			}
			if(demo.thread == null)demo.repaint();
		}
		/**
		 * Returns at once if a cycling thread already exists; otherwise starts a new one at
		 * minimum priority.
		 */
		public void start(){
			if(thread != null) return;
			thread = new Thread(this);
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.start();
		}
		/**
		 * The interrupt ends a sleep in run immediately, and clearing thread makes run's while
		 * check fail for the old thread.
		 */
		public synchronized void stop() {
			if(thread != null) thread.interrupt();
			thread = null;
			notifyAll();
		}
		/**
		 * Every 4444 ms, clicks the next option-type button in toolbar order (EC, EP, AC, AP),
		 * then starts over. doClick is passed to the event thread through invokeLater because it
		 * changes Swing state and fires actionPerformed. The while condition is rechecked only
		 * after a full round of four clicks, so stopping depends on the interrupt ending the
		 * sleep.
		 */
		public void run() {
			Thread me = Thread.currentThread();
			while(thread == me){
				for (int iIndex = 0;iIndex < jtbOptionTypeToolBar.getComponentCount();iIndex++){
					try{
						Thread.sleep(4444);
					}catch(InterruptedException e){
						return;
					}
					SwingUtilities.invokeLater(((JButton)jtbOptionTypeToolBar.getComponentAtIndex(iIndex))::doClick);
				}
			}
			if(thread == me) thread = null;
		}
	}
	/**
	 * Computes the tree and its screen layout during paint, and turns mouse presses on the surface
	 * into node selection.
	 */
	public class BinTreesGraph implements MouseListener{

		/**
		 * 232 slots fit the largest tree: 20 steps give (21 × 22) / 2 = 231 nodes.
		 */
		protected int miMaximumNumberOfTreePoints;
		/**
		 * Node count of the last painted tree, (N+1)(N+2)/2. Drawing and hit testing loop only
		 * this far. The starting value 21 is the count for the default 5 steps.
		 */
		protected int miActualNumberOfTreePoints;
		/**
		 * One row per node in level order: level L occupies indices L(L+1)/2 to L(L+1)/2+L, top
		 * node first. The columns hold asset price, option value and node time.
		 */
		protected double mdaAssetAndOptionPrices[][];
		/**
		 * Refers to one element of maTreePoints and is compared by identity. Because the same
		 * Point2D objects are reused on every paint, the selection stays on the same index even
		 * after the tree changes.
		 */
		protected Point2D mSelectedPoint;
		/**
		 * Screen positions of the nodes, updated in place with setLocation on each paint and read
		 * by mousePressed.
		 */
		protected Point2D maTreePoints[];

		protected double mdPointDiameter;
		protected double mdUsedLengthOfX;
		protected double mdUsedLengthOfY;

		public BinTreesGraph(){
			super();
			miMaximumNumberOfTreePoints = 232;
			miActualNumberOfTreePoints = 21;
			mdaAssetAndOptionPrices = new double[miMaximumNumberOfTreePoints][3];
			maTreePoints = new Point2D[miMaximumNumberOfTreePoints];
			for(int iIndex=0;iIndex<miMaximumNumberOfTreePoints;iIndex++){
				maTreePoints[iIndex] = new Point2D.Double();
			}
			mSelectedPoint = null;
			mdPointDiameter = 0.0;
			mdUsedLengthOfX = 0.0;
			mdUsedLengthOfY = 0.0;
			// Registers on the enclosing surface, so presses anywhere on the drawing reach
			// mousePressed.
			BinTrees.this.addMouseListener(this);
		}
		public void paint(int iWidth,int iHeight,Graphics2D g2d){
			// The main area uses 90 % of each dimension inside a 5 % margin. The tree root sits 1
			// % of the width further right and at half the height, so up moves are drawn above it
			// and down moves below.
			double dMainGraphBeginX = iWidth * 0.05;
			double dMainGraphBeginY = iHeight * 0.05;
			double dMainGraphWidth = iWidth * 0.9;
			double dMainGraphHeight = iHeight * 0.9;

			// iWidth / 100 here and iWidth / 80 below are integer divisions done before
			// conversion: an 850-pixel width gives a margin of 8 and a diameter of 10.
			float fControlsMarginWidth = iWidth / 100;

			double dBinTreesGraphBeginX = dMainGraphBeginX + iWidth * 0.01;
			double dBinTreesGraphBeginY = dMainGraphBeginY + dMainGraphHeight / 2;

			mdPointDiameter = iWidth / 80;

			// The width is doubled here and halved again in dStepX, so the tree spans the main
			// width less one margin. At 800 pixels that is 1424 / 2 = 712 pixels, or 142.4 per
			// step with 5 steps.
			mdUsedLengthOfX = 2 * dMainGraphWidth - 2 * fControlsMarginWidth;
			mdUsedLengthOfY = dMainGraphHeight - 2 * fControlsMarginWidth;

			//Tree parameters for a single time step
			double dTimeStep = mdTimeToMaturity / miNumberOfTreeSteps;
			// Cox-Ross-Rubinstein factors: dDown equals 1/dUp, and dProb is the risk-neutral up
			// probability adjusted for dividend yield. With the defaults, dt = 0.5/5 = 0.1, dUp =
			// e^(0.3 × 0.3162) ≈ 1.0995, dDown ≈ 0.9095, dDiscount = e^−0.005 ≈ 0.9950 and dProb =
			// (e^0.005 − 0.9095) / 0.1900 ≈ 0.503.
			double dDiscount,dUp,dDown,dProb;
			dDiscount = Math.exp(-mdInterestRate * dTimeStep);
			dUp = Math.exp(mdVolatility * Math.sqrt(dTimeStep));
			dDown = Math.exp(- mdVolatility * Math.sqrt(dTimeStep));
			dProb = (Math.exp((mdInterestRate - mdDividendYield)*(dTimeStep)) - dDown) / (dUp - dDown);
			//The total of points.
			int iTotalNumberOfTreePoints = 0;
			// Adds 1 + 2 + … + (N+1) nodes across the levels; for 5 steps that is 21. This count
			// must equal the one CalculateTreeValues computes, since both index the same arrays.
			for(int iCalculatedPointIndex=0;iCalculatedPointIndex<miNumberOfTreeSteps+1;iCalculatedPointIndex++)
				iTotalNumberOfTreePoints += iCalculatedPointIndex + 1;
			miActualNumberOfTreePoints = iTotalNumberOfTreePoints;
			//The types of calculation.
			if(sOptionType.equals("EC")){
				// The first argument picks the exercise style (1 European, 2 American) and the
				// second the payoff (1 call, 2 put). At most one branch runs. dDown is not passed
				// because the tree rebuilds down moves as 1/dUp.
				CalculateTreeValues(1,1,miNumberOfTreeSteps,mdAssetPrice,mdStrike,dTimeStep,dDiscount,dUp,dProb,mdaAssetAndOptionPrices);
			}
			if(sOptionType.equals("EP")){
				CalculateTreeValues(1,2,miNumberOfTreeSteps,mdAssetPrice,mdStrike,dTimeStep,dDiscount,dUp,dProb,mdaAssetAndOptionPrices);
			}
			if(sOptionType.equals("AC")){
				CalculateTreeValues(2,1,miNumberOfTreeSteps,mdAssetPrice,mdStrike,dTimeStep,dDiscount,dUp,dProb,mdaAssetAndOptionPrices);
			}
			if(sOptionType.equals("AP")){
				CalculateTreeValues(2,2,miNumberOfTreeSteps,mdAssetPrice,mdStrike,dTimeStep,dDiscount,dUp,dProb,mdaAssetAndOptionPrices);
			}
			//And now we apply display specified translation to coordinates.
			double dStepX = mdUsedLengthOfX/2/miNumberOfTreeSteps;
			double dStepY = mdUsedLengthOfY/miNumberOfTreeSteps;
			// Offsets from the root, with x to the right and y upward, stored in the same level
			// order as the price table.
			double dPoints[][] = new double[miMaximumNumberOfTreePoints][2];
			dPoints[0][0] = 0;
			dPoints[0][1] = 0;
			int iCalculatedPointIndex = 1;
			// The top node of level i sits half a vertical step above the top node of level i−1,
			// which is i slots back; each further node in the level is one full step lower. Level
			// 2, for example, gets offsets dStepY, 0 and −dStepY, which centres every level on the
			// root's row.
			for(int iPointIndex=1;iPointIndex<miNumberOfTreeSteps+1;iPointIndex++){
				dPoints[iCalculatedPointIndex][0] = iPointIndex * dStepX;
				dPoints[iCalculatedPointIndex][1] = dPoints[iCalculatedPointIndex - iPointIndex][1] + dStepY/2;
				iCalculatedPointIndex++;
				for(int iHierarchyIndex=0;iHierarchyIndex<iPointIndex;iHierarchyIndex++){
					dPoints[iCalculatedPointIndex][0] = iPointIndex * dStepX;
					dPoints[iCalculatedPointIndex][1] = dPoints[iCalculatedPointIndex - 1][1] - dStepY;
					iCalculatedPointIndex++;
				}
			}
			//Everything's Ready,time to draw!!!!
			for(int iPointIndex=0;iPointIndex<miActualNumberOfTreePoints;iPointIndex++){
				dPoints[iPointIndex][0] = dBinTreesGraphBeginX + dPoints[iPointIndex][0];
				// y is subtracted because screen y grows downward, so positive offsets, which
				// belong to the higher asset prices, appear above the root.
				dPoints[iPointIndex][1] = dBinTreesGraphBeginY - dPoints[iPointIndex][1];
				// mousePressed and the selection colouring read these positions, so they must be
				// set before drawing and before any click.
				maTreePoints[iPointIndex].setLocation(dPoints[iPointIndex][0],dPoints[iPointIndex][1]);
			}
			//Draw curve between the points
			GeneralPath PriceLinesGraphPath = new GeneralPath();
			// Each node at level i, counted by iCalculatedPointIndex across levels 0..N−1, links
			// to index +i+1 (its up child, at the same position in the next level) and +i+2 (its
			// down child). For the root at 0 those are 1 and 2; for node 1 at level 1 they are 3
			// and 4.
			iCalculatedPointIndex = 0;
			for(int iPointIndex=0;iPointIndex<miNumberOfTreeSteps;iPointIndex++)
				for(int iHierarchyIndex=0;iHierarchyIndex<(iPointIndex+1);iHierarchyIndex++){
					PriceLinesGraphPath.moveTo((float)maTreePoints[iCalculatedPointIndex].getX(),(float)maTreePoints[iCalculatedPointIndex].getY());
					PriceLinesGraphPath.lineTo((float)maTreePoints[iCalculatedPointIndex+iPointIndex+1].getX(),
								(float)maTreePoints[iCalculatedPointIndex+iPointIndex+1].getY());
					PriceLinesGraphPath.moveTo((float)maTreePoints[iCalculatedPointIndex].getX(),(float)maTreePoints[iCalculatedPointIndex].getY());
					PriceLinesGraphPath.lineTo((float)maTreePoints[iCalculatedPointIndex+iPointIndex+2].getX(),
								(float)maTreePoints[iCalculatedPointIndex+iPointIndex+2].getY());
					iCalculatedPointIndex++;
				}
			g2d.setPaint(Color.blue);
			g2d.draw(PriceLinesGraphPath);
			//Draw points
			for(int iPointIndex=0;iPointIndex<miActualNumberOfTreePoints;iPointIndex++){
				// Identity comparison: the node whose Point2D object mousePressed stored is drawn
				// green, and all others red.
				if(maTreePoints[iPointIndex] == mSelectedPoint)
					g2d.setPaint(Color.green);
				else g2d.setPaint(Color.red);
				g2d.fill(getControlPoint(maTreePoints[iPointIndex]));
			}
		}
		/**
		 * A circle of the current diameter centred on the point. It is used both to draw nodes and
		 * to hit-test presses, so the drawn node and its clickable area always match.
		 */
		protected Shape getControlPoint(Point2D pControlPoint) {
			double dControlPointDiam = mdPointDiameter;
			double dControlPointX = pControlPoint.getX() - dControlPointDiam / 2;
			double dControlPointY = pControlPoint.getY() - dControlPointDiam / 2;
			return new Ellipse2D.Double(dControlPointX,dControlPointY,dControlPointDiam,dControlPointDiam);
		}
		/**
		 * Clears the selection, then picks the first node in level order whose circle contains the
		 * press and shows its values. A press outside every node only deselects; the text area
		 * keeps the last values shown.
		 */
		public void mousePressed(MouseEvent event){
			mSelectedPoint = null;
			for (int iPointIndex=0;iPointIndex<miActualNumberOfTreePoints;iPointIndex++){
				if(getControlPoint(maTreePoints[iPointIndex]).contains(event.getPoint())){
					mSelectedPoint = maTreePoints[iPointIndex];
					Controls.ShowValuesForPoint(iPointIndex);
					break;
				}
			}
			BinTrees.this.repaint();
		}
		public void mouseReleased(MouseEvent event){}
		public void mouseExited(MouseEvent event){}
		public void mouseEntered(MouseEvent event){}
		public void mouseClicked(MouseEvent event){}
		/**
		 * Fills dValueArray by backward induction. iGamma starts one past the last node and counts
		 * down, so the final level is written first and each earlier node finds both its children
		 * already priced.
		 */
		public int CalculateTreeValues(int iOptionExerciseType,int iOptionType,int iTreeSteps,double dAssetPrice,
				double dStrike,double dTimeStep,double dDiscount,double dUp,double dProb,double dValueArray[][]){
			int iP=0,iGamma=0;
			double dCurrentPrice=0;
			// Same triangular count as in paint: (N+1)(N+2)/2 nodes.
			for(int iStep=0;iStep<iTreeSteps+1;iStep++)iP += iStep + 1;
			iGamma=iP;
			for(int iUpState=iTreeSteps;iUpState>-1;iUpState--){
				int iUp=iUpState;
				int iDown=0;
				for(int iUpDownState=0;iUpDownState<iUpState+1;iUpDownState++){
					iGamma--;
					// The first node written in a level (its highest index) has iUp = L and iDown
					// = 0, the lowest price S·dUp^−L. Each move toward the top node raises the
					// price by a factor of dUp². Position j from the top of level L therefore
					// holds S·dUp^(L−2j).
					dValueArray[iGamma][0]=dAssetPrice*Math.pow((1/dUp),iUp)*Math.pow(dUp,iDown);
					if(iOptionType==1)
						dCurrentPrice=dValueArray[iGamma][0]-dStrike;
					else
						dCurrentPrice=dStrike-dValueArray[iGamma][0];
					// The intrinsic value is asset minus strike for a call, or strike minus asset
					// for a put. At maturity the option is worth that value floored at zero. With
					// the defaults, the top final asset price is 50 × 1.0995^5 ≈ 80.35, which
					// makes the call worth 40.35 there.
					if(iUpState==iTreeSteps)
						if(dCurrentPrice>0.0)
							dValueArray[iGamma][1] = dCurrentPrice;
						else
							dValueArray[iGamma][1] = 0.0;
					else{
						// The hold value is the discounted expectation of the two children:
						// iGamma+L+1 is the up child and iGamma+L+2 the down child, the same
						// indexing as the link-drawing loop in paint.
						double dHoldPrice=(dProb*dValueArray[iGamma+iUpState+1][1]+(1-dProb)*
							dValueArray[iGamma+iUpState+2][1])*dDiscount;
						// European nodes keep the hold value; American nodes take the larger of
						// exercising now and holding.
						if(iOptionExerciseType==1)dValueArray[iGamma][1] = dHoldPrice;
						else{
							if(dCurrentPrice>=dHoldPrice)
								dValueArray[iGamma][1] = dCurrentPrice;
							else
								dValueArray[iGamma][1] = dHoldPrice;}}
					iUp--;
					iDown++;
					// Node time is the level times dt, so the root is at 0 and the last level
					// equals the time to maturity.
					dValueArray[iGamma][2]=dTimeStep*iUpState;
				}
			}
			// Returns the node count, (N+1)(N+2)/2.
			return iP;
		}
	}
}
