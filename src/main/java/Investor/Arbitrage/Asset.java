/*
 * Builds an interactive profit chart for holding an asset. The user sets a purchase price, a sell
 * price and a price step, and the chart plots profit against 21 sell prices spaced by that step
 * around the chosen sell price; paint handles both a long and a short position. Asset owns the
 * shared model fields: AssetControls, a side panel of sliders and text fields, writes them, and
 * AssetGraph reads them on each paint to rebuild, scale and draw the points, then maps mouse
 * presses back to points so the panel can show their values. Prices travel as slider integers in
 * thousandths and are divided by 1000 in the change handler. An optional background thread,
 * started and stopped through CustomControlsThread or a click on the panel, presses the Rescale
 * and Reset buttons in turn.
 */
package Investor.Arbitrage;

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

public class Asset extends MemberSurface implements CustomControls {
	private AssetControls aControls;

	protected AssetGraph Graph;
	/**
	 * Purchase price in dollars; paint subtracts it from each sell price for a long position, or
	 * subtracts each sell price from it for a short one.
	 */
	protected double mdAssetGetPrice = 40.0;
	/**
	 * Sell price placed at the middle point, index 10 of 21; the other points step away from it on
	 * both sides.
	 */
	protected double mdAssetReturnPrice = 42.0;
	protected String sPositionInAsset = "Long";
	/**
	 * Gap in dollars between neighbouring sell prices on the curve.
	 */
	protected double mdAssetReturnPriceStep = 4.0;
	/**
	 * Sell price of the zero-profit point; paint overwrites it with the purchase price on every
	 * call.
	 */
	protected double mdNonProfitPointAssetPrice = 0;
	/**
	 * Set by RestoreInitialValues and consumed by the next paint, which resets prices and sliders
	 * and then clears it.
	 */
	protected boolean mbRestoreInitialValues = false;

	public Asset() {
		super();
		setBackground(Color.white);
		// Created before Graph; its constructor reads the model fields for the slider titles,
		// which the field initializers have already set.
		aControls = new AssetControls(this);
		// AssetGraph is an inner class, so its constructor registers it as a mouse listener on
		// this surface through the outer addMouseListener.
		Graph = new AssetGraph();
	}

	/**
	 * Both arrays hold a single element in the same order, placing the control panel on the east
	 * side.
	 */
	public String[] GetCustomControlsConstraints() {
		String[] saCustomControlsConstraints = { BorderLayout.EAST };
		return saCustomControlsConstraints;
	}

	public Component[] GetCustomControls() {
		Component[] caCustomControls = { aControls };
		return caCustomControls;
	}

	/**
	 * Mode 0 starts the panel's demo thread and mode 1 stops it; other values do nothing. start
	 * returns early while a thread runs, so repeated opens do not create a second one.
	 */
	public void CustomControlsThread(int iMode) {
		if (iMode == 0) { // open
			aControls.start();
		} else if (iMode == 1) { // close - stop thread
			aControls.stop();
		}
	}

	/**
	 * All drawing is delegated to the graph, which recomputes the points from the current model
	 * fields on each call.
	 */
	public void DrawOnMemberSurface(int iWidth, int iHeight, Graphics2D Surface) {
		Graph.paint(iWidth, iHeight, Surface);
	}

	/**
	 * Side panel: a vertical toolbar inside a scroll pane holding a values text area, three
	 * label/field/slider groups and the Rescale and Reset buttons. Being static, it reaches the
	 * surface only through demo.
	 */
	static class AssetControls extends JPanel implements ActionListener,ChangeListener, Runnable {
		Asset demo;
		/**
		 * The demo thread; volatile because run polls it on that thread while start and stop
		 * change it from others. Null means not running.
		 */
		volatile Thread thread;
		JScrollPane jspToolBarScrollPane;
		JToolBar jtbControlsToolBar;
		JLabel jlTitleA, jlTitleS, jlTitleS2, jlTitleE, jlTitleT;
		JLabel jlAssetGetPrice;
		JLabel jlAssetReturnPrice;
		JLabel jlAssetReturnPriceStep;
		JToolBar jtbAssetGetPriceToolBar;
		JToolBar jtbAssetReturnPriceToolBar;
		JToolBar jtbAssetReturnPriceStepToolBar;
		JSlider jsAssetGetPriceSlider;
		JSlider jsAssetReturnPriceSlider;
		JSlider jsAssetReturnPriceStepSlider;
		JTextField jtxAssetGetPriceField;
		JTextField jtxAssetReturnPriceField;
		JTextField jtxAssetReturnPriceStepField;
		TitledBorder tbTitleBorder;
		JToolBar jtbPositionInAssetToolBar;
		JToolBar jtbDrawToolBar;
		/**
		 * Shows the values of the last clicked point, filled by ShowValuesForPoint or
		 * ShowValuesForNonProfitPoint.
		 */
		JTextArea jtxaValues;
		Font font = new Font("serif", Font.PLAIN, 10);
		Font LabelFont = new Font("serif", Font.PLAIN, 11);
		Font TitleLabelFont = new Font("Helvetica", Font.BOLD, 12);

		public AssetControls(Asset demo) {
			this.demo = demo;
			setBackground(Color.gray);
			setLayout(new BorderLayout());
			jtbControlsToolBar = new JToolBar(JToolBar.VERTICAL);
			jtbControlsToolBar.setBackground(Color.white);
			jtbControlsToolBar.setFloatable(false);

		// Initial prompt text, replaced once a point is clicked.
		jtxaValues = new JTextArea("\n       Click\n         on\n       Graph\n       Point");
		jtxaValues.setMaximumSize(new Dimension(85,110));
		jtxaValues.setEditable(false);
        jtxaValues.setLineWrap(true);
        jtxaValues.setFont(LabelFont);
        jtxaValues.setToolTipText("asset purchase price, asset sell price, price step, profit");
        jtbControlsToolBar.add(jtxaValues);
		jtbControlsToolBar.addSeparator();
		jtbControlsToolBar.addSeparator();

			jtbAssetGetPriceToolBar = new JToolBar();
			jtbAssetGetPriceToolBar.setFloatable(false);
			jlAssetGetPrice = new JLabel("P. Price", JLabel.LEFT);
            jlAssetGetPrice.setFont(LabelFont);
            jtbAssetGetPriceToolBar.add(jlAssetGetPrice);
			jtxAssetGetPriceField = new JTextField("40.000",1);
			jtxAssetGetPriceField.setToolTipText("Asset purchase price");
			jtxAssetGetPriceField.setMaximumSize(new Dimension(45,15));
			jtxAssetGetPriceField.setHorizontalAlignment(JTextField.RIGHT);
            jtxAssetGetPriceField.setFont(LabelFont);
            jtbAssetGetPriceToolBar.add(jtxAssetGetPriceField);
			jtbControlsToolBar.add(jtbAssetGetPriceToolBar);
			// Range 100..999999 thousandths, that is 0.1 to 999.999 dollars; the start value 40000
			// matches mdAssetGetPrice of 40.0.
			jsAssetGetPriceSlider = new JSlider(100, 999999, 40000);  // 0.1 to 999.999
			jsAssetGetPriceSlider.addChangeListener(this);
			// Each slider gets its own TitledBorder; stateChanged casts the slider's border back
			// to TitledBorder to update the dollar title, so the border type must stay.
			tbTitleBorder = new TitledBorder(new EtchedBorder());
			tbTitleBorder.setTitleFont(font);
			tbTitleBorder.setTitle("$USD " + String.valueOf(demo.mdAssetGetPrice));
			jsAssetGetPriceSlider.setBorder(tbTitleBorder);
			jsAssetGetPriceSlider.setToolTipText("Asset purchase price");
			jsAssetGetPriceSlider.setPreferredSize(new Dimension(85, 40));
			jtbControlsToolBar.add(jsAssetGetPriceSlider);
			// Pressing Enter in the field moves the slider, whose change event then writes the
			// model; the field never writes the model directly.
			jtxAssetGetPriceField.addActionListener(
    		new ActionListener() {
    			public void actionPerformed(ActionEvent e) {
    				String strNumber = ((JTextField)e.getSource()).getText();
    				double dNumber = 0.0;
    				// Unparsable text becomes -1, so it falls into the error branch together with
    				// negative input.
    				try {dNumber = Double.parseDouble(strNumber);}
    				catch (Exception ee) {dNumber = -1.0;}
    				// Accepted text is multiplied by 1000 and truncated, so 42.5 gives 42500. The
    				// slider clamps to its range: 0 becomes 0.1 and 1500 becomes 999.999.
    				if(dNumber >= 0.0) {jsAssetGetPriceSlider.setValue((int)(1000.0 * dNumber));}
    				else {JOptionPane.showMessageDialog(jsAssetGetPriceSlider,"Please enter positive number","Error", JOptionPane.ERROR_MESSAGE);}
    			}
    		} // ActionListener()
			); // jtxAssetGetPriceField.addActionListener(
			jtbControlsToolBar.addSeparator();

			jtbAssetReturnPriceToolBar = new JToolBar();
			jtbAssetReturnPriceToolBar.setFloatable(false);
			jlAssetReturnPrice = new JLabel("S. Price",JLabel.LEFT);
            jlAssetReturnPrice.setFont(LabelFont);
            jtbAssetReturnPriceToolBar.add(jlAssetReturnPrice);
			jtxAssetReturnPriceField = new JTextField("42.000",1);
			jtxAssetReturnPriceField.setToolTipText("Asset sell price");
			jtxAssetReturnPriceField.setMaximumSize(new Dimension(45,15));
			jtxAssetReturnPriceField.setHorizontalAlignment(JTextField.RIGHT);
            jtxAssetReturnPriceField.setFont(LabelFont);
            jtbAssetReturnPriceToolBar.add(jtxAssetReturnPriceField);
			jtbControlsToolBar.add(jtbAssetReturnPriceToolBar);
			// Same scale as the purchase slider; the start value 42000 matches mdAssetReturnPrice
			// of 42.0.
			jsAssetReturnPriceSlider = new JSlider(100, 999999, 42000);  // 0.1 to 999.999
			jsAssetReturnPriceSlider.addChangeListener(this);
			tbTitleBorder = new TitledBorder(new EtchedBorder());
			tbTitleBorder.setTitleFont(font);
			tbTitleBorder.setTitle("$USD " + String.valueOf(demo.mdAssetReturnPrice));
			jsAssetReturnPriceSlider.setBorder(tbTitleBorder);
			jsAssetReturnPriceSlider.setToolTipText("Asset sell price");
			jsAssetReturnPriceSlider.setPreferredSize(new Dimension(85,40));
			jtbControlsToolBar.add(jsAssetReturnPriceSlider);
			jtxAssetReturnPriceField.addActionListener(
    		new ActionListener() {
    			public void actionPerformed(ActionEvent e) {
    				String strNumber = ((JTextField)e.getSource()).getText();
    				double dNumber = 0.0;
    				try {dNumber = Double.parseDouble(strNumber);}
    				catch (Exception ee) {dNumber = -1.0;}
    				// Same conversion as the purchase field: 43.25 becomes slider value 43250,
    				// clamped to 100..999999.
    				if(dNumber >= 0.0) {jsAssetReturnPriceSlider.setValue((int)(1000.0 * dNumber));}
    				else {JOptionPane.showMessageDialog(jsAssetReturnPriceSlider,"Please enter positive number","Error", JOptionPane.ERROR_MESSAGE);}
    			}
    		} // ActionListener()
			); // jtxAssetReturnPriceField.addActionListener(
			jtbControlsToolBar.addSeparator();

			jtbAssetReturnPriceStepToolBar = new JToolBar();
			jtbAssetReturnPriceStepToolBar.setFloatable(false);
			jlAssetReturnPriceStep = new JLabel("  S t e p ",JLabel.LEFT);
            jlAssetReturnPriceStep.setFont(LabelFont);
            jtbAssetReturnPriceStepToolBar.add(jlAssetReturnPriceStep);
			jtxAssetReturnPriceStepField = new JTextField("4.00",1);
			jtxAssetReturnPriceStepField.setToolTipText("Asset sell price step");
			jtxAssetReturnPriceStepField.setMaximumSize(new Dimension(45,15));
			jtxAssetReturnPriceStepField.setHorizontalAlignment(JTextField.RIGHT);
            jtxAssetReturnPriceStepField.setFont(LabelFont);
            jtbAssetReturnPriceStepToolBar.add(jtxAssetReturnPriceStepField);
			jtbControlsToolBar.add(jtbAssetReturnPriceStepToolBar);
			// Step range is 100..500000 thousandths, 0.1 to 500.0; the start value 4000 matches
			// mdAssetReturnPriceStep of 4.0.
			jsAssetReturnPriceStepSlider = new JSlider(100,500000, 4000);  // 0.1 to 500.00
			jsAssetReturnPriceStepSlider.addChangeListener(this);
			tbTitleBorder = new TitledBorder(new EtchedBorder());
			tbTitleBorder.setTitleFont(font);
			tbTitleBorder.setTitle("$USD " + String.valueOf(demo.mdAssetReturnPriceStep));
			jsAssetReturnPriceStepSlider.setBorder(tbTitleBorder);
			jsAssetReturnPriceStepSlider.setToolTipText("Asset sell price step");
			jsAssetReturnPriceStepSlider.setPreferredSize(new Dimension(85,40));
			jtbControlsToolBar.add(jsAssetReturnPriceStepSlider);
			jtxAssetReturnPriceStepField.addActionListener(
    		new ActionListener() {
    			public void actionPerformed(ActionEvent e) {
    				String strNumber = ((JTextField)e.getSource()).getText();
    				double dNumber = 0.0;
    				try {dNumber = Double.parseDouble(strNumber);}
    				catch (Exception ee) {dNumber = -1.0;}
    				// Values above 500 clamp to the maximum 500000 and 0 clamps to the minimum
    				// 100, so a step set here stays at least 0.1.
    				if(dNumber >= 0.0) {jsAssetReturnPriceStepSlider.setValue((int)(1000.0 * dNumber));}
    				else {JOptionPane.showMessageDialog(jsAssetReturnPriceStepSlider,"Please enter positive number","Error", JOptionPane.ERROR_MESSAGE);}
    			}
    		} // ActionListener()
			); // jtxAssetReturnPriceStepField.addActionListener(
			jtbControlsToolBar.addSeparator();
			jtbControlsToolBar.addSeparator();
			jtbControlsToolBar.addSeparator();
			jtbControlsToolBar.addSeparator();

			jtbDrawToolBar = new JToolBar();
			jtbDrawToolBar.setFloatable(false);
			// Button order matters: run clicks the draw buttons by index, so the demo presses
			// Rescale first and then Reset.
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
			// Five single-letter labels stacked in the vertical toolbar spell ASSET; the
			// surrounding separators only add spacing.
			jlTitleA = new JLabel("A");
			jlTitleA.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleA);
			jtbControlsToolBar.addSeparator();
			jlTitleS = new JLabel("S");
			jlTitleS.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleS);
			jtbControlsToolBar.addSeparator();
			jlTitleS2 = new JLabel("S");
			jlTitleS2.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleS2);
			jtbControlsToolBar.addSeparator();
			jlTitleE = new JLabel("E");
			jlTitleE.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleE);
			jtbControlsToolBar.addSeparator();
			jlTitleT = new JLabel("T");
			jlTitleT.setFont(TitleLabelFont);
			jtbControlsToolBar.add(jlTitleT);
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
			jtbControlsToolBar.addSeparator();
			jtbControlsToolBar.addSeparator();
			jtbControlsToolBar.addSeparator();

			// A click on the toolbar background toggles the demo thread: it starts one if none
			// runs, otherwise stops it.
			jtbControlsToolBar.addMouseListener(
			new MouseAdapter() { 
				public void mouseClicked(MouseEvent e) {
					if (thread == null) {start();}
					else {stop();}
				}
			} // end MouseAdapter()
			); // end jtbControlsToolBar.addMouseListener()

			// Extra bottom and right padding; the scroll pane lets the tall toolbar scroll when
			// the panel is short.
			jtbControlsToolBar.setBorder(new EmptyBorder(0, 0, 15, 15)); // top, left, bottom, right
			jspToolBarScrollPane = new JScrollPane(jtbControlsToolBar);
			add(jspToolBarScrollPane);
		}

		/**
		 * Adds a green button and routes its clicks to actionPerformed, which dispatches on the
		 * label text, so strLabel must match one of the names tested there.
		 */
		public void AddToDrawToolBar(String strLabel, String strHintMessage) {
			JButton jbButton;
			jbButton = (JButton)jtbDrawToolBar.add(new JButton(strLabel));
			jbButton.setFont(font);
			jbButton.setToolTipText(strHintMessage);
			jbButton.setBackground(Color.green);
			jbButton.addActionListener(this);
		}

		/**
		 * iPointNumber indexes the graph arrays filled by the last paint, so it must be 0..20, and
		 * the values shown are those of the last drawn curve, rounded to three decimals.
		 */
		public void ShowValuesForPoint(int iPointNumber) {
			String strValues = 
				"P. Price= "+Asset.FormatNumber(demo.mdAssetGetPrice, 3) +"\n"+ 
				"S. Price= "+Asset.FormatNumber(demo.Graph.mdaAssetReturnPrices[iPointNumber], 3) + "\n" + 
				"Step= "+Asset.FormatNumber(demo.mdAssetReturnPriceStep, 3) + "\n" + 
				"Profit= "+Asset.FormatNumber(demo.Graph.mdaProfits[iPointNumber], 3) + "\n";
			jtxaValues.setText(strValues);
		}

		/**
		 * The zero-profit point sits at the purchase price, so its sell price is
		 * mdNonProfitPointAssetPrice and its profit is written as a fixed 0.000.
		 */
		public void ShowValuesForNonProfitPoint() {
			String strValues = 
				"P. Price= "+Asset.FormatNumber(demo.mdAssetGetPrice, 3) +"\n"+ 
				"S. Price= "+Asset.FormatNumber(demo.mdNonProfitPointAssetPrice, 3) + "\n" + 
				"Step= "+Asset.FormatNumber(demo.mdAssetReturnPriceStep, 3) + "\n" + 
				"Profit= 0.000";
			jtxaValues.setText(strValues);
		}

		/**
		 * Rescale and Reset only set flags and request a repaint; the actual work happens during
		 * the next paint.
		 */
		public void actionPerformed(ActionEvent e) { // Draw toolbar buttons action performers
			JButton jbButton = (JButton) e.getSource();
			if (jbButton.getText().equals("Rescale")) {
				demo.Graph.RescaleGraph();
			}
			else if (jbButton.getText().equals("Reset")) {
				demo.Graph.RestoreInitialValues();
			}
			else if (jbButton.getText().equals("Long")) {
				demo.sPositionInAsset = "Long";
				jbButton.setBackground(Color.green);
				((JButton)(jtbPositionInAssetToolBar.getComponentAtIndex(1))).setBackground(Color.lightGray);
			}
			else if (jbButton.getText().equals("Short")) {
				demo.sPositionInAsset = "Short";
				jbButton.setBackground(Color.green);
				((JButton)(jtbPositionInAssetToolBar.getComponentAtIndex(0))).setBackground(Color.lightGray);
			}
			// Repaints right away only while the surface's thread field is null.
			if (demo.thread == null) {demo.repaint();}
		}

		/**
		 * Shared by all three sliders. Example: value 42500 becomes 42.5, giving the title $USD
		 * 42.5, field text 42.5 and model value 42.5. It also fires when paint restores defaults
		 * through setValue, keeping fields and titles in step.
		 */
		public void stateChanged(ChangeEvent e) {
			JSlider js = (JSlider) e.getSource();
			TitledBorder tb = (TitledBorder) js.getBorder();
			double dValue = js.getValue()/1000.0;
			String str = String.valueOf(dValue);
			if(js.equals(jsAssetGetPriceSlider)) {tb.setTitle("$USD " + str); jtxAssetGetPriceField.setText(str); demo.mdAssetGetPrice = dValue;}
			else {
				if(js.equals(jsAssetReturnPriceSlider)) {tb.setTitle("$USD " + str); jtxAssetReturnPriceField.setText(str); demo.mdAssetReturnPrice = dValue;}
				else if(js.equals(jsAssetReturnPriceStepSlider)) {tb.setTitle("$USD " + str); jtxAssetReturnPriceStepField.setText(str); demo.mdAssetReturnPriceStep = dValue;}
			}
			if(demo.thread == null) {demo.repaint();}
		}

		/**
		 * Minimum priority keeps the demo thread from competing with the user interface.
		 */
		public void start() {
			if (thread != null) {return;}
			thread = new Thread(this);
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.start();
		}

		/**
		 * The interrupt ends run's sleep, which then returns; clearing thread also makes run's
		 * loop condition fail.
		 */
		public synchronized void stop() {
			if (thread != null) {thread.interrupt();}
			thread = null;
			notifyAll();
		}

		/**
		 * Loops until stop replaces or clears thread. With two buttons, Rescale is pressed about
		 * 4.4 s after start and Reset 4.4 s later, repeating.
		 */
		public void run() {
			Thread me = Thread.currentThread();
			while (thread == me) {
				for (int i = 0; i < jtbDrawToolBar.getComponentCount(); i++) {
					try {Thread.sleep(4444L); } // delay in milliseconds
					catch(InterruptedException e) {return;}
					JButton jbButton = (JButton)jtbDrawToolBar.getComponentAtIndex(i);
					// The click is queued onto the event dispatch thread, where Swing components
					// must be used; doClick fires actionPerformed as a real press would.
					SwingUtilities.invokeLater(jbButton::doClick);
				}
			}
			// Clears the field only if no newer thread has taken its place.
			if (thread == me) {thread = null;}
		}
	} // static class AssetControls extends JPanel implements ActionListener,ChangeListener, Runnable 

	/**
	 * Turns the model fields into 21 screen points on each paint and draws axes, curve and points;
	 * mouse presses on the surface select a point. Hit tests use the layout of the last paint.
	 */
	public class AssetGraph implements MouseListener {
		protected int miNumberOfPoints = 21;
		/**
		 * (21 - 1) / 2 = 10: the user's sell price lands at index 10 with ten points on each side,
		 * and that point is drawn orange.
		 */
		protected int miUserEnteredValuesPointNumber = (miNumberOfPoints - 1) / 2; // Here the user enetered values will enter
		/**
		 * Field initializers run in order, so miNumberOfPoints must be declared above this array.
		 */
		protected Point2D[] maPoints = new Point2D[miNumberOfPoints];
		/**
		 * Compared by reference against maPoints entries and mNonProfitPoint; paint reuses the
		 * same Point2D objects, so the selection survives repaints.
		 */
		protected Point2D mSelectedPoint = null;
		protected Point2D mNonProfitPoint;
		protected double mdPointDiameter = 0;
		protected double mdUsedLengthOfX = 0;
		protected double mdUsedLengthOfY = 0;
		/**
		 * Pixels per dollar of price on X (index 0) and of profit on Y (index 1); recomputed only
		 * while mbScale is set, so moving sliders shifts points without rescaling.
		 */
		protected double[] mdaScale;
		/**
		 * True at start so the first paint computes a scale; RescaleGraph and RestoreInitialValues
		 * set it again.
		 */
		protected boolean mbScale;
		protected double[] mdaProfits;
		protected double[] mdaAssetReturnPrices;

		public AssetGraph() {
			mdaScale = new double[2];
			mbScale = true;
			mdaProfits = new double[miNumberOfPoints];
			mdaAssetReturnPrices = new double[miNumberOfPoints];
			for (int i = 0; i < miNumberOfPoints; i++) {
				maPoints[i] = new Point2D.Double();
			}
			mNonProfitPoint = new Point2D.Double();
			addMouseListener(this);
		}

		/**
		 * Computes the layout from the surface size, then the points, then draws. Example for
		 * 800x600: margins 40 and 30, axes 720 and 540 long, X axis at y=300, Y axis at x=48, head
		 * size 8, point diameter 10, usable lengths 1424 and 524.
		 */
		public void paint(int iWidth, int iHeight, Graphics2D g) {
			double dXOfOriginPos = iWidth * 0.05;   // | --------------I(0;0)--------x------------------
			double dYOfOriginPos = iHeight * 0.05;  // |                 V                            V
			double dAxisLengthX = iWidth * 0.9;     // |<-dXOfOriginPos->|<-------dAxisLengthX------>|
			double dAxisLengthY = iHeight * 0.9;
			// Integer division, so the head size moves in whole pixels: width 850 gives 8.
			float fAxisHeadSize = iWidth/100;  // Axis head size
			double dYOfXAxis = dYOfOriginPos + dAxisLengthY/2;  // for Position Y of X-Axis
			double dXOfYAxis = dXOfOriginPos + iWidth * 0.01;  // for Position X of Y-Axis
			mdPointDiameter = iWidth/80;  // Used Diametr on screen of some round point
			// Twice the axis span because CalculateScaleFactors maps the largest price to half of
			// this length, 712 pixels in the example.
			mdUsedLengthOfX = 2.00 * dAxisLengthX - 2.00F * fAxisHeadSize;
			// The Y scale also uses half of this, since the X axis sits mid-height and profits run
			// both up and down; 262 pixels in the example.
			mdUsedLengthOfY = dAxisLengthY - 2.00F * fAxisHeadSize;
			GeneralPath curve = new GeneralPath();
			GeneralPath AxesPath = PrepareAxesPath(
				dXOfOriginPos, dYOfOriginPos, dXOfYAxis, dYOfXAxis, 
				dAxisLengthX, dAxisLengthY, fAxisHeadSize);
			g.setPaint(Color.black);  // Draw Axes
			g.draw(AxesPath);
			// Draw marks on axes beginning
			float fMarkLength = iWidth/85;
			// Mark sizes use integer division of the surface size before conversion to float.
			float fMarkWidth = iHeight/50;
			float fOnScreenStep = iWidth/70;
			float fDelta = iHeight/70;

			GeneralPath Mark1Path = new GeneralPath();
			Mark1Path.moveTo((float)dXOfYAxis + fOnScreenStep, (float)dYOfOriginPos);
			Mark1Path.lineTo((float)dXOfYAxis + fOnScreenStep + fMarkLength/2, (float)dYOfOriginPos + fMarkWidth);
			Mark1Path.lineTo((float)dXOfYAxis + fOnScreenStep + fMarkLength, (float)dYOfOriginPos);
			g.setPaint(Color.blue);  // Draw mark on Y axe
			g.draw(Mark1Path);

			Mark1Path.moveTo((float)(dXOfOriginPos + dAxisLengthX), (float)dYOfXAxis - fDelta);
			Mark1Path.lineTo((float)(dXOfOriginPos + dAxisLengthX), (float)dYOfXAxis - fDelta - fMarkWidth);
			Mark1Path.moveTo((float)(dXOfOriginPos + dAxisLengthX), (float)dYOfXAxis - fDelta - fMarkWidth/2);
			Mark1Path.lineTo((float)(dXOfOriginPos + dAxisLengthX) - fMarkLength, (float)dYOfXAxis - fDelta - fMarkWidth/2);
			Mark1Path.moveTo((float)(dXOfOriginPos + dAxisLengthX) - fMarkLength, (float)dYOfXAxis - fDelta);
			Mark1Path.lineTo((float)(dXOfOriginPos + dAxisLengthX) - fMarkLength, (float)dYOfXAxis - fDelta - fMarkWidth);
			g.setPaint(Color.blue);  // Draw mark on X axe
			g.draw(Mark1Path);
			// Draw marks on axes end

			// Now make some calculations...
			if(mbRestoreInitialValues) {
				// A pending reset restores 40, 42 and 4 and moves the sliders to match; each
				// setValue that changes a value fires stateChanged, which rewrites titles, fields
				// and the same model values. The flag is cleared so only one paint does this.
				mdAssetGetPrice = 40;
				mdAssetReturnPrice = 42;
				mdAssetReturnPriceStep = 4;
				aControls.jsAssetGetPriceSlider.setValue(40000);
				aControls.jsAssetReturnPriceSlider.setValue(42000);
				aControls.jsAssetReturnPriceStepSlider.setValue(4000);
				mbRestoreInitialValues = false;
			}
			// With the defaults: 42 - 10 * 4 = 2, so prices run 2, 6, ..., 82 with 42 at index 10,
			// and long profits run -38 to 42.
			double dMinAssetReturnPrice = mdAssetReturnPrice - miUserEnteredValuesPointNumber * mdAssetReturnPriceStep;
			int i;
			for (i = 0; i < miNumberOfPoints; i++) {
				// Asset return prices
				mdaAssetReturnPrices[i] = dMinAssetReturnPrice + i * mdAssetReturnPriceStep;
				// Negative sell prices are floored at zero: with step 5, indices 0 and 1 (-8 and
				// -3) become 0 and index 2 is 2.
				if(mdaAssetReturnPrices[i] < 0) {mdaAssetReturnPrices[i] = 0;}
				// Profits according to asset position
				if(sPositionInAsset.equals("Long")) {mdaProfits[i] = mdaAssetReturnPrices[i] - mdAssetGetPrice;}
				else {mdaProfits[i] = mdAssetGetPrice - mdaAssetReturnPrices[i];}
			}
			// Profit is zero where the sell price equals the purchase price, for either position.
			mdNonProfitPointAssetPrice = mdAssetGetPrice;  // So far if mdaAssetReturnPrices[i] < mdAssetGetPrice for "Long" position and > mdAssetGetPrice for "Short" position - no flow
			// The flag is cleared after one scaling, so later value changes keep the old scale
			// until Rescale or Reset.
			if(mbScale) {CalculateScaleFactors(mdUsedLengthOfX, mdUsedLengthOfY , mdaAssetReturnPrices, mdaProfits, mdaScale); mbScale = false;}
			double dX, dY;
			for (i = 0; i < miNumberOfPoints; i++) {
				dX = mdaAssetReturnPrices[i] * mdaScale[0];
				dY = mdaProfits[i] * mdaScale[1];
				// Screen Y grows downward, so profit is subtracted from the X axis height and
				// positive profits plot above the axis.
				maPoints[i].setLocation(dXOfYAxis + dX, dYOfXAxis - dY);
			}
			// The break-even point is drawn on the X axis itself, at the purchase price scaled
			// like the other points.
			mNonProfitPoint.setLocation(dXOfYAxis + mdNonProfitPointAssetPrice * mdaScale[0], dYOfXAxis);
			// Draw the curve
			for (i = 0; i < miNumberOfPoints - 1; i++) {
				// Each segment is its own moveTo/lineTo pair, giving 20 segments between the 21
				// points.
				curve.moveTo((float)maPoints[i].getX(), (float)maPoints[i].getY()); 
				curve.lineTo((float)maPoints[i + 1].getX(), (float)maPoints[i + 1].getY());
			}
			g.setPaint(Color.blue);
			g.draw(curve);
			// Draw control points
			for (i = 0; i < maPoints.length; i++) {
				// The selection colour takes precedence over the orange middle point.
				if (maPoints[i] == mSelectedPoint) {g.setPaint(Color.green);}
				else if(i == miUserEnteredValuesPointNumber) {g.setPaint(Color.orange);}
				else {g.setPaint(Color.blue);}
				g.fill(getControlPoint(maPoints[i]));
			}
			// Draw non profit point
			if(mNonProfitPoint == mSelectedPoint) {g.setPaint(Color.green);}
			else {g.setPaint(Color.red);}
			g.fill(getControlPoint(mNonProfitPoint));
		}

		/**
		 * Only flags the next paint to rescale; repaint belongs to the surface.
		 */
		public void RescaleGraph() {
			mbScale = true;
			repaint();
		}

		/**
		 * Values are reset inside the next paint, not here; mbScale is also set so the restored
		 * curve is rescaled in that same paint, after the reset step.
		 */
		public void RestoreInitialValues() {
			mbRestoreInitialValues = true;
			mbScale = true;
			repaint();
		}

		/**
		 * Circle of the current point diameter centred on pt, used for both drawing and hit
		 * testing, so clicks match what the last paint drew.
		 */
		protected Shape getControlPoint(Point2D pt) {
			double dReductor = mdPointDiameter;  // as pretector of changing of the used mdPointDiameter value during the loop
			return new Ellipse2D.Double(pt.getX() - dReductor/2, pt.getY() - dReductor/2, dReductor, dReductor);
		}

		/**
		 * Clears the selection, then takes the first of the 21 points whose circle holds the click
		 * and shows its values. The break-even point is tested afterwards and takes precedence
		 * where circles overlap. A click on empty space leaves nothing selected but keeps the text
		 * area's last values.
		 */
		public void mousePressed(MouseEvent e) {
			mSelectedPoint = null;
			for (int i = 0; i < maPoints.length; i++) { // Search a clicked control point
				if (getControlPoint(maPoints[i]).contains(e.getPoint())) {
					mSelectedPoint = maPoints[i];
					aControls.ShowValuesForPoint(i);
					break;
				}
			}
			if(getControlPoint(mNonProfitPoint).contains(e.getPoint())) {mSelectedPoint = mNonProfitPoint; aControls.ShowValuesForNonProfitPoint();}
			repaint();
		} // mousePressed() ends

		// This methods are not used in current program. They are implemented to satisfy the interface!!!
		public void mouseReleased(MouseEvent e) {} 
		public void mouseExited(MouseEvent e) {}
		public void mouseEntered(MouseEvent e) {} 
		public void mouseClicked(MouseEvent e) {}

		/**
		 * Builds both axes and their arrow heads in one path. The X axis spans dX0 to dX0 +
		 * AxisLengthX at height dYOfXAxis; the Y axis spans dY0 to dY0 + AxisLengthY at dXOfYAxis.
		 * Each arrow is two strokes from the tip, back by AxisHeadSize and sideways by half of it.
		 */
		public GeneralPath PrepareAxesPath(double dX0, double dY0, 
			double dXOfYAxis, double dYOfXAxis, 
			double AxisLengthX, double AxisLengthY, float AxisHeadSize) {
			// PrepareAxesPath(I(0;0)--------x----------------)
			GeneralPath gpAxes = new GeneralPath();
			float fAxisLengthX = (float)(dX0 + AxisLengthX);  // X
			float fAxisLengthY = (float)(dY0 + AxisLengthY);  // Y
			// Prepare an X axis
			gpAxes.moveTo((float)dX0, (float)dYOfXAxis);
			gpAxes.lineTo(fAxisLengthX, (float)dYOfXAxis);
			// Prepare Y axis
			gpAxes.moveTo((float)dXOfYAxis, (float)dY0);
			gpAxes.lineTo((float)dXOfYAxis, fAxisLengthY);

			// Prepare arrow for X axis 
			gpAxes.moveTo(fAxisLengthX, (float)dYOfXAxis);
			gpAxes.lineTo(fAxisLengthX - AxisHeadSize, (float)dYOfXAxis - AxisHeadSize/2);  
			gpAxes.moveTo(fAxisLengthX, (float)dYOfXAxis);
			gpAxes.lineTo(fAxisLengthX - AxisHeadSize, (float)dYOfXAxis + AxisHeadSize/2);
			// Prepare arrow for Y axis 
			gpAxes.moveTo((float)dXOfYAxis, (float)dY0);
			gpAxes.lineTo((float)dXOfYAxis - AxisHeadSize/2, (float)dY0 + AxisHeadSize);
			gpAxes.moveTo((float)dXOfYAxis, (float)dY0);
			gpAxes.lineTo((float)dXOfYAxis + AxisHeadSize/2, (float)dY0 + AxisHeadSize);
			return gpAxes;
		} // public GeneralPath PrepareAxesPath() ends

		/**
		 * Finds the largest positive and negative extents of prices and of profits and writes
		 * pixels per unit into daScale. Min and max start at zero, so zero always lies within the
		 * measured range.
		 */
		public void CalculateScaleFactors(double dLengthOfUsedX, double dLengthOfUsedY , 
			double[] daPrices, double[] daProfits, double[] daScale) {  // I() = 0;0
			double dMinSavedPrice = 0.00;
			double dMaxSavedPrice = 0.00;
			double dMinSavedProfit = 0.00;
			double dMaxSavedProfit = 0.00;
			double dMaxSavedPricePlus, dMaxSavedPriceMinus, dMaxSavedProfitPlus, dMaxSavedProfitMinus;
			int i, j;
			for (i = 0; i < daPrices.length; i++) { // I() = 0;0 -------> max saved price>=0
				if (daPrices[i] > dMaxSavedPrice) {dMaxSavedPrice = daPrices[i];}
				// I() = 0;0 <------- min saved price<=0
				if (daPrices[i] < dMinSavedPrice) {dMinSavedPrice = daPrices[i];}
			}
			for (j = 0; j < daProfits.length; j++) { // I() = 0;0 -------> max saved profit>=0
				if (daProfits[j] > dMaxSavedProfit) {dMaxSavedProfit = daProfits[j];}
				// I() = 0;0 <------- min saved profit<=0
				if (daProfits[j] < dMinSavedProfit) {dMinSavedProfit = daProfits[j];}
			}
			// Zero extents become 0.001 so the divisions below never divide by zero.
			dMaxSavedPricePlus = Math.abs(dMaxSavedPrice);
			if(dMaxSavedPricePlus == 0.00) {dMaxSavedPricePlus = 0.001;}
			dMaxSavedPriceMinus = Math.abs(dMinSavedPrice);
			if(dMaxSavedPriceMinus == 0.00) {dMaxSavedPriceMinus = 0.001;}
			dMaxSavedProfitPlus = Math.abs(dMaxSavedProfit);
			if(dMaxSavedProfitPlus == 0.00) {dMaxSavedProfitPlus = 0.001;}
			dMaxSavedProfitMinus = Math.abs(dMinSavedProfit);
			if(dMaxSavedProfitMinus == 0.00) {dMaxSavedProfitMinus = 0.001;}
			// Set both scale factors
			daScale[0] = 0.00; daScale[1] = 0.00;
			// Same-sign values: the larger extent fills half the length. Prices are floored at
			// zero, so this branch applies; with max 82 and length 1424 the X scale is 712 / 82,
			// about 8.68.
			if((dMaxSavedPrice >= 0.0 && dMinSavedPrice >= 0.0) || (dMaxSavedPrice <= 0.0 && dMinSavedPrice <= 0.0)) {
				if (dMaxSavedPricePlus >= dMaxSavedPriceMinus) {daScale[0] = 0.5 * dLengthOfUsedX / dMaxSavedPricePlus;}
				else {daScale[0] = 0.5 * dLengthOfUsedX / dMaxSavedPriceMinus;}
			}
			else {daScale[0] = 0.5 * dLengthOfUsedX / (dMaxSavedPricePlus + dMaxSavedPriceMinus);}
			// Mixed signs: the two extents together fill half the length. With profits from -38 to
			// 42 and length 524 the Y scale is 262 / 80 = 3.275.
			if((dMaxSavedProfit >= 0.0 && dMinSavedProfit >= 0.0) || (dMaxSavedProfit <= 0.0 && dMinSavedProfit <= 0.0)) {
				if (dMaxSavedProfitPlus >= dMaxSavedProfitMinus) {daScale[1] = 0.5 * dLengthOfUsedY / dMaxSavedProfitPlus;}
				else {daScale[1] = 0.5 * dLengthOfUsedY / dMaxSavedProfitMinus;}
			}
			else {daScale[1] = 0.5 * dLengthOfUsedY / (dMaxSavedProfitPlus + dMaxSavedProfitMinus);}
		} // public void CalculateScaleFactors()
	} // public class AssetGraph implements MouseListener

	/**
	 * Rounds to iNumbersAfterComma decimals with Math.round's half-up rule. Example with 3:
	 * 12.34567 * 1000 = 12345.67, which rounds to 12346 and divides back to 12.346.
	 */
	public static double FormatNumber(double dSourceNumber, int iNumbersAfterComma) {
 		long lTenPowerX = (long)Math.pow(10, iNumbersAfterComma);
 		// Multiplying by 1.00 makes the division by the long power of ten floating point, so
 		// decimals are kept.
 		double dFormattedNumber = 1.00 * Math.round(dSourceNumber * lTenPowerX)/lTenPowerX;
 		return dFormattedNumber;
	}
} // public class Asset extends MemberSurface implements CustomControls
